/*
 * Launches the manifest's launcher activity under Robolectric against the local test server, then
 * repeatedly advances the main looper, draws the screen and compares a signature of visible texts
 * and image count until it stays unchanged for three seconds or sixty seconds pass. It then prints
 * the visible texts and saves the last frame as a PNG. The server starts once per class, before
 * the activity, so requests made during setup reach it.
 */
package com.zenrerel.baozhangwang;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrerel.baozhangwang.testutil.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (not a test; the normal test run skips it):
 * {@code mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false}.
 * Acts as the device: starts the API server stand-in, launches the manifest's MAIN/LAUNCHER
 * activity, runs the main looper until the screen stops changing, prints the visible texts and
 * writes the screen to target/app-start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

	@BeforeClass
	public static void server() {
		TestServer.start();
	}

	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// The intent comes from the manifest, so the run follows whichever activity is declared as
		// launcher.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		// setup() creates, starts and resumes the activity and makes its window visible, so the
		// decor view has a size for the bitmap.
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		View screen = activity.getWindow().getDecorView().getRootView();

		// Settled: the same texts and images for 3 s (answers and images arrive from worker
		// threads); at most 60 s. As on a device, the clock runs and frames are drawn: scrolls and
		// animations (the banner's pager) advance only in draw, by the clock.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// last starts empty, so the first poll counts as a change and restarts the quiet period.
		String last = "";
		long since = System.currentTimeMillis();
		long end = since + 60000;
		// Two limits: three quiet seconds measured from the last change, and the absolute end
		// sixty seconds after the start.
		while (System.currentTimeMillis() - since < 3000 && System.currentTimeMillis() < end) {
			// Advances the looper's clock 50 ms and runs the tasks that fall due, so posted work
			// and timed animations progress.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			screen.draw(canvas);
			// The signature joins the text list and the image count; any difference restarts the
			// three-second wait.
			String now = visibleTexts(screen) + "|" + imagesShown(screen);
			if (!now.equals(last)) {
				last = now;
				since = System.currentTimeMillis();
			}
			// The real sleep gives worker threads time to deliver answers; the looper's clock does
			// not move meanwhile.
			Thread.sleep(50);
		}

		System.out.println("== " + launcher.getName() + ": visible texts");
		for (String text : visibleTexts(screen)) {
			System.out.println(text);
		}
		// A final draw, so the PNG shows the state after the last idle.
		screen.draw(canvas);
		File png = new File(System.getProperty("user.dir"), "target/app-start.png");
		// Creates target if absent; closing in finally releases the file even if compression
		// fails.
		png.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(png);
		try {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			out.close();
		}
		System.out.println("== screen: " + png.getAbsolutePath());
	}

	private static List<String> visibleTexts(View view) {
		List<String> texts = new ArrayList<String>();
		collect(view, texts, new int[1]);
		return texts;
	}

	/**
	 * Collects the texts too but discards them; only the counter is returned.
	 */
	private static int imagesShown(View view) {
		// A one-element array lets the recursive collect add to one shared count.
		int[] images = new int[1];
		collect(view, new ArrayList<String>(), images);
		return images[0];
	}

	/** Texts and images of the views that are on screen (not hidden, not on an off-screen page). */
	private static void collect(View view, List<String> texts, int[] images) {
		// A hidden view or one with no on-screen rectangle is skipped with its whole subtree,
		// which leaves out pager pages off screen.
		if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
			images[0]++;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), texts, images);
			}
		}
	}
}
