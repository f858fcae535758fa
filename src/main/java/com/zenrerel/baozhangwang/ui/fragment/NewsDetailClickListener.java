/*
 * Opens WebDetailActivity for a tapped news item in a SubjectCard1. Each click builds a fresh
 * intent carrying the item's ID, GUID and Title as the ID, FromGUID and FromTitle extras.
 */
package com.zenrerel.baozhangwang.ui.fragment;

import android.content.Intent;

import com.zenrerel.baozhangwang.domain.News;
import com.zenrerel.baozhangwang.ui.activity.WebDetailActivity;
import com.zenrerel.baozhangwang.view.SubjectCard1;

/**
 * 新闻点击事件监听
 */
class NewsDetailClickListener implements SubjectCard1.SubjectCard1ClickListener {
	final HomePageFragment1 fragment;

	NewsDetailClickListener(HomePageFragment1 homePageFragment1) {
		this.fragment = homePageFragment1;
	}

	@Override
	public void onItemClick(Object object, int position) {
		Intent intent = new Intent(fragment.getActivity(),
				WebDetailActivity.class);
		// The clicked object must be a News; the position argument is not used.
		News news = (News) object;
		intent.putExtra("ID", news.ID);
		intent.putExtra("FromGUID", news.GUID);
		intent.putExtra("FromTitle", news.Title);
		fragment.startActivity(intent);
	}

}
