/*
 * Routes both pull gestures of the case list to CompanyCaseActivity, and resets that activity's
 * pageIndex on pull-down.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-down reloads the company's first page of cases, pull-up fetches the next one.
 */
class CompanyCaseRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final CompanyCaseActivity activity;

	CompanyCaseRefreshListener(CompanyCaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Reset to 2 before reloading, so later pull-ups count again from 2;
		// CompanyCaseMoreCallback raises it by one after each appended page.
		activity.pageIndex = 2;
		activity.loadFirstPage();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.loadNextPage();
	}
}
