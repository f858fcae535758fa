/*
 * Forwards every scroll position change to one optional listener, after ScrollView has handled the
 * change itself.
 */
package com.zenrerel.baozhangwang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.zenrerel.baozhangwang.callback.ScrollChangedListener;

/** A scroll view that tells its listener where it scrolled to. */
public class ObservableScrollView extends ScrollView {
	/**
	 * Holds only one listener: setting a new one replaces the old, and null turns reporting off.
	 */
	private ScrollChangedListener listener;

	public ObservableScrollView(Context context) {
		super(context);
	}

	public ObservableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollChangedListener(ScrollChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (listener != null) {
			// Passes this view along with the positions, so one listener can serve several scroll
			// views and tell them apart.
			listener.onScrollChanged(this, l, t, oldl, oldt);
		}
	}
}
