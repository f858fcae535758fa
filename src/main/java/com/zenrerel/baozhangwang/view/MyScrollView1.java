/*
 * Adds nothing to ScrollView: both constructors only pass through, so it behaves as a plain
 * ScrollView.
 */
package com.zenrerel.baozhangwang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** The home page's scroll view. */
public class MyScrollView1 extends ScrollView {

	public MyScrollView1(Context context) {
		super(context);
	}

	public MyScrollView1(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
