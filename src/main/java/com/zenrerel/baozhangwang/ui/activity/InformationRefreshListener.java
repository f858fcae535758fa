/*
 * Connects pull gestures on InformationActivity's news list: pull down reloads through loadNews,
 * pull up fetches the next page through loadNextNewsPage.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class InformationRefreshListener implements
		PullToRefreshBase.OnRefreshListener2<ListView> {
	final InformationActivity activity;

	InformationRefreshListener(InformationActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		activity.loadNews();

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

		activity.loadNextNewsPage();

	}
}
