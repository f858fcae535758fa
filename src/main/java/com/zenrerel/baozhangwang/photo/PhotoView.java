/*
 * ImageView subclass that hands all zoom and pan handling to a PhotoViewAttacher created in its
 * constructor.
 */
package com.zenrerel.baozhangwang.photo;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An ImageView that fits its photo and lets the user pinch-zoom, drag and fling it. */
public class PhotoView extends ImageView {
	private final PhotoViewAttacher attacher;

	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		attacher = new PhotoViewAttacher(this);
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// The ImageView constructor can set a drawable from attributes before attacher is
		// assigned, so the field may still be null here.
		if (attacher != null) {
			attacher.update();
		}
	}

	@Override
	public void setOnLongClickListener(OnLongClickListener l) {
		// super is not called, so the listener lives only on the attacher.
		attacher.mLongClickListener = l;
	}
}
