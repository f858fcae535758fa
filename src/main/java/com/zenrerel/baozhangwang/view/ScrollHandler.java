/*
 * On any message, moves the slideshow's pager to the slideshow's current index; the message's
 * contents are ignored and a missing pager is skipped.
 */
package com.zenrerel.baozhangwang.view;

import android.os.Handler;
import android.os.Message;

/**
 * 轮播图翻页：把 SlideShowView 的页码交给 ViewPager
 */
class ScrollHandler extends Handler {
	final SlideShowView view;

	ScrollHandler(SlideShowView view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		if (view.viewPager != null) {
			view.viewPager.setCurrentItem(view.currentIndex);
		}
	}
}
