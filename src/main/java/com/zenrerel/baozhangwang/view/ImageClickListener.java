/*
 * There is one instance per page, holding that page's position. The adapter's clickListener is
 * read at click time, so a listener set after the page was built still receives the click.
 */
package com.zenrerel.baozhangwang.view;

import android.view.View;

/**
 * 轮播图某一页的点击，交给适配器的 ItemClickListener
 */
class ImageClickListener implements View.OnClickListener {
	final SlideShowView.ImagePagerAdapter adapter;
	private final int position;

	ImageClickListener(SlideShowView.ImagePagerAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (adapter.clickListener != null) {
			adapter.clickListener.onClick(position);
		}
	}
}
