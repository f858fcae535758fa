/*
 * Opens the tapped banner item's page in WebActivity. The listener is built with the host fragment
 * and the banner data bean, and onClick maps the clicked position into bean.ItemList to fetch that
 * item's Url.
 */
package com.zenrerel.baozhangwang.ui.fragment;

import android.content.Intent;

import com.zenrerel.baozhangwang.callback.ItemClickListener;
import com.zenrerel.baozhangwang.domain.LunBoBean;
import com.zenrerel.baozhangwang.ui.activity.WebActivity;
import com.zenrerel.baozhangwang.util.LogUtils;

class BannerClickListener implements ItemClickListener {
	final HomePageFragment1 fragment;
	private final LunBoBean bean;

	BannerClickListener(HomePageFragment1 fragment, LunBoBean bean) {
		this.fragment = fragment;
		this.bean = bean;
	}

	@Override
	public void onClick(int position) {
		LogUtils.info("HomePageFragment1", "position-------" + position);
		Intent intent = new Intent(fragment.getActivity(), WebActivity.class);
		// position must be a valid index into ItemList. The page address travels under the WEB_URL
		// extra key.
		intent.putExtra("WEB_URL", bean.ItemList.get(position).Url);
		fragment.startActivity(intent);
	}
}
