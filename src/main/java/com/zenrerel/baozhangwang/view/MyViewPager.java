/*
 * Only onInterceptTouchEvent is overridden. An IllegalArgumentException from ViewPager is
 * swallowed and answered as not intercepting, so the touch goes on to the child; other exceptions
 * still propagate.
 */
package com.zenrerel.baozhangwang.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/** The photo pager; a zoomed photo's pinch may throw inside ViewPager's touch code, so that is ignored. */
public class MyViewPager extends ViewPager {

	public MyViewPager(Context context) {
		super(context);
	}

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			return false;
		}
	}
}
