/*
 * Adds no behavior: both constructors pass straight to CircleImg, so either class name gives the
 * same round image.
 */
package com.zenrerel.baozhangwang.view;

import android.content.Context;
import android.util.AttributeSet;

/** The round avatar of the "我的" tab; the same view as CircleImg. */
public class CircleImageView extends CircleImg {

	public CircleImageView(Context context) {
		super(context);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
