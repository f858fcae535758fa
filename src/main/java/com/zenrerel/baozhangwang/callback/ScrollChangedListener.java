package com.zenrerel.baozhangwang.callback;

import com.zenrerel.baozhangwang.view.ObservableScrollView;

/**
 * The view itself is passed along, so one listener can serve several ObservableScrollView
 * instances.
 */
public interface ScrollChangedListener {
	/**
	 * @param l
	 *            Current horizontal scroll origin.
	 * @param t
	 *            Current vertical scroll origin.
	 * @param oldl
	 *            Previous horizontal scroll origin.
	 * @param oldt
	 *            Previous vertical scroll origin.
	 */
	public void onScrollChanged(ObservableScrollView scrollView, int l, int t, int oldl, int oldt);
}
