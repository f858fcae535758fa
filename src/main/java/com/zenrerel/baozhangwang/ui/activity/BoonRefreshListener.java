/*
 * Routes both pull gestures of BoonActivity's list to the activity's own loading methods; the
 * refreshView argument is ignored.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pulling down reloads the 优惠 list through loadNews, and pulling up fetches the following page
 * through loadMoreNews.
 */
class BoonRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final BoonActivity activity;

	BoonRefreshListener(BoonActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.loadNews();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Paging state lives in BoonActivity; this listener keeps none.
		activity.loadMoreNews();
	}
}
