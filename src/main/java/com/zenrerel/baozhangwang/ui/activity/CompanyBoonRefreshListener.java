/*
 * A thin adapter from the pull-to-refresh widget's two-way listener to CompanyBoonActivity. It
 * keeps only the activity reference and ignores the refreshView argument, so loadFirstPage and
 * loadNextPage alone decide what each gesture requests.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pulling down reloads a company's offers through loadFirstPage, and pulling up fetches the
 * following page through loadNextPage.
 */
class CompanyBoonRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final CompanyBoonActivity activity;

	CompanyBoonRefreshListener(CompanyBoonActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.loadFirstPage();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.loadNextPage();
	}
}
