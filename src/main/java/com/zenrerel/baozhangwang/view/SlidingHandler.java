/*
 * Each message advances the pager one page, wrapping to the first after the last; nothing happens
 * with no adapter or no pages.
 */
package com.zenrerel.baozhangwang.view;

import android.os.Handler;
import android.os.Message;

/**
 * 轮播翻到下一页，最后一页之后回到第一页
 */
class SlidingHandler extends Handler {
	final KoySliding sliding;

	SlidingHandler(KoySliding sliding) {
		this.sliding = sliding;
	}

	@Override
	public void handleMessage(Message msg) {
		int count = sliding.viewPager.getAdapter() == null ? 0 : sliding.viewPager.getAdapter().getCount();
		if (count > 0) {
			// Example: with 4 pages, page 3 goes to (3 + 1) % 4 = 0.
			sliding.viewPager.setCurrentItem((sliding.viewPager.getCurrentItem() + 1) % count);
		}
	}
}
