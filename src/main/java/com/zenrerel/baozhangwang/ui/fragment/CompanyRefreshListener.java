/*
 * Routes the company list's two pull gestures to CompanyFragment and keeps no state beyond the
 * fragment it was given.
 */
package com.zenrerel.baozhangwang.ui.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CompanyRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final CompanyFragment fragment;
	
	CompanyRefreshListener(CompanyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-down calls requestList and pull-up calls loadNextPage.
		fragment.requestList();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.loadNextPage();
	}
}
