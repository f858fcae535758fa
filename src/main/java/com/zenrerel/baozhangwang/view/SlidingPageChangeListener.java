/*
 * Records drag state on the sliding view: 1 while the user drags a page, then 2 once the pager is
 * idle after that drag.
 */
package com.zenrerel.baozhangwang.view;

import android.support.v4.view.ViewPager;

/**
 * 用户拖动时暂停自动轮播，停下后恢复
 */
class SlidingPageChangeListener implements ViewPager.OnPageChangeListener {
	final KoySliding sliding;

	SlidingPageChangeListener(KoySliding sliding) {
		this.sliding = sliding;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (state == ViewPager.SCROLL_STATE_DRAGGING) {
			sliding.state = 1;
		} else if (state == ViewPager.SCROLL_STATE_IDLE && sliding.state == 1) {
			sliding.state = 2;
		}
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
	}
}
