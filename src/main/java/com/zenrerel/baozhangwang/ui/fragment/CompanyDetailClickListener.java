/*
 * Click handler that opens CompanyDetailActivity for one company. It passes the GUID captured at
 * construction as the GUID extra and starts the activity from the fragment.
 */
package com.zenrerel.baozhangwang.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.zenrerel.baozhangwang.ui.activity.CompanyDetailActivity;

/**
 * 公司详情点击事件监听
 */
class CompanyDetailClickListener implements View.OnClickListener {
	final HomePageFragment1 fragment;

	CompanyDetailClickListener(HomePageFragment1 homePageFragment1,
			String guid) {
		this.fragment = homePageFragment1;
		this.guid = guid;
	}

	/**
	 * Fixed for the listener's lifetime, so each company view needs its own instance.
	 */
	private final String guid;

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.getActivity(),
				CompanyDetailActivity.class);
		intent.putExtra("GUID", guid);
		fragment.startActivity(intent);
	}
}
