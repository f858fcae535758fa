/*
 * Opens the web page behind a tapped banner slide. The click position picks an entry from the
 * banner data's item list, and that entry's Url is passed to WebActivity as the WEB_URL extra,
 * started from the fragment.
 */
package com.zenrerel.baozhangwang.ui.fragment;

import android.content.Intent;

import com.zenrerel.baozhangwang.domain.LunBoBean;
import com.zenrerel.baozhangwang.callback.ItemClickListener;
import com.zenrerel.baozhangwang.ui.activity.WebActivity;
import com.zenrerel.baozhangwang.util.LogUtils;

/**
 * 轮播图点击监听
 */
class BannerItemClickListener implements ItemClickListener {
	final HomePageFragment fragment;

	BannerItemClickListener(HomePageFragment homePageFragment,
			LunBoBean lunBoBean) {
		this.fragment = homePageFragment;
		this.bean = lunBoBean;
	}

	private final LunBoBean bean;

	@Override
	public void onClick(int position) {
		LogUtils.info("HomePageFragment", "position-------" + position);
		Intent intent = new Intent(fragment.getActivity(), WebActivity.class);
		// position is used directly as an index into bean.ItemList, so it must be in range for the
		// list captured at construction.
		intent.putExtra("WEB_URL", bean.ItemList.get(position).Url);
		fragment.startActivity(intent);
	}

}
