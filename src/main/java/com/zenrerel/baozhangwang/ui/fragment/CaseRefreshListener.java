/*
 * Routes the case list's pull gestures to CaseFragment: pulling down calls loadCachedContent and
 * pulling up calls loadNextPage.
 */
package com.zenrerel.baozhangwang.ui.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CaseRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final CaseFragment fragment;
	
	CaseRefreshListener(CaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.loadCachedContent();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.loadNextPage();
	}
}
