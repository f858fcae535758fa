/*
 * Opens the news detail screen for a tapped card. It writes the News ID and GUID onto the
 * fragment's shared detailIntent and then starts that intent.
 */
package com.zenrerel.baozhangwang.ui.fragment;

import com.zenrerel.baozhangwang.domain.News;
import com.zenrerel.baozhangwang.view.SubjectCard;

/**
 * 新闻点击监听
 */
class HomeNewsClickListener implements SubjectCard.CardClickListener {
	final HomePageFragment fragment;

	HomeNewsClickListener(HomePageFragment homePageFragment) {
		this.fragment = homePageFragment;
	}

	@Override
	public void onCardClick(Object object, int position) {
		News news = (News) object;
		// detailIntent is reused across clicks, so these puts overwrite the previous card's
		// values.
		fragment.detailIntent.putExtra("ID", news.ID);
		fragment.detailIntent.putExtra("FromGUID", news.GUID);
		fragment.startActivity(fragment.detailIntent);
	}

}
