/*
 * Holds no state of its own and ignores refreshView; each gesture only delegates to the
 * CommentListActivity passed in. Page counting, and what each pull requests, are decided entirely
 * by that activity's two load methods.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-down reloads the first page of comments, pull-up fetches the next one.
 */
class CommentRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final CommentListActivity activity;

	CommentRefreshListener(CommentListActivity activity) {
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
