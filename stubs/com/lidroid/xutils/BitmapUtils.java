// Stand-in for xUtils 2's com.lidroid.xutils.BitmapUtils: display(view, uri) loads an http(s) URL or a local file path on a
// worker thread, decodes it with BitmapFactory and sets it on the view on the main looper (an ImageView's image, another
// view's background). The configured loading image shows meanwhile, the failed image when the uri is empty or fails.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.io.IOException;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

public class BitmapUtils {

	/** The last uri asked for each view (main thread only): a late answer for an earlier uri, as in a recycled row, is dropped. */
	private static final Map<View, String> WANTED = new WeakHashMap<View, String>();

	private int loadingImage;
	private int loadFailedImage;
	private Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;

	public BitmapUtils(Context context) {
	}

	/** The stand-in keeps no disk cache; the path is accepted. */
	public BitmapUtils(Context context, String diskCachePath) {
	}

	public BitmapUtils configDefaultLoadingImage(int resId) {
		loadingImage = resId;
		return this;
	}

	public BitmapUtils configDefaultLoadFailedImage(int resId) {
		loadFailedImage = resId;
		return this;
	}

	public BitmapUtils configDefaultBitmapConfig(Bitmap.Config config) {
		bitmapConfig = config;
		return this;
	}

	public <T extends View> void display(final T container, final String uri) {
		WANTED.put(container, uri);
		if (uri == null || uri.isEmpty()) {
			show(container, null, loadFailedImage);
			return;
		}
		show(container, null, loadingImage);
		// The library keeps decoded bitmaps in a memory cache and scales them down to a maximum
		// size; here every call decodes the full image again.
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = bitmapConfig;
		// One new daemon thread per call, where the library loads on a fixed pool of threads.
		Thread worker = new Thread(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap;
				try {
					if (uri.startsWith("http://") || uri.startsWith("https://")) {
						byte[] bytes = HttpUtils.readAll(new URL(uri).openStream());
						bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
					} else {
						bitmap = BitmapFactory.decodeFile(uri, options);
					}
				} catch (IOException | RuntimeException e) {
					bitmap = null;
				}
				final Bitmap result = bitmap;
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						if (uri.equals(WANTED.get(container))) {
							WANTED.remove(container);
							show(container, result, loadFailedImage);
						}
					}
				});
			}
		}, "BitmapUtils " + uri);
		worker.setDaemon(true);
		worker.start();
	}

	private static void show(View view, Bitmap bitmap, int resId) {
		if (bitmap == null && resId == 0) {
			return;
		}
		if (view instanceof ImageView && bitmap != null) {
			((ImageView) view).setImageBitmap(bitmap);
		} else if (view instanceof ImageView) {
			((ImageView) view).setImageResource(resId);
		} else if (bitmap != null) {
			view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
		} else {
			view.setBackgroundResource(resId);
		}
	}
}
