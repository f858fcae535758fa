/*
 * Works like the plain news click, but also puts the news WebUrl under url on the fragment's
 * shared detailIntent before starting it.
 */
package com.zenrerel.baozhangwang.ui.fragment;

import com.zenrerel.baozhangwang.domain.News;
import com.zenrerel.baozhangwang.view.SubjectCard;

/**
 * 新闻点击监听
 */
class HomeNewsUrlClickListener implements SubjectCard.CardClickListener {
	final HomePageFragment fragment;

	HomeNewsUrlClickListener(HomePageFragment homePageFragment) {
		this.fragment = homePageFragment;
	}

	@Override
	public void onCardClick(Object object, int position) {
		News news = (News) object;
		fragment.detailIntent.putExtra("ID", news.ID);
		fragment.detailIntent.putExtra("FromGUID", news.GUID);
		// Because detailIntent is shared, this url extra stays on it for any later start that does
		// not overwrite it.
		fragment.detailIntent.putExtra("url", news.WebUrl);
		fragment.startActivity(fragment.detailIntent);
	}
}
