/*
 * Routes pull-to-refresh on the search result list by activity.searchMode. A pull down reruns the
 * search with the current input, and a pull up loads the next page, for companies or news; other
 * modes do nothing.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class HomeSearchRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final HomeSearchActivity activity;

	HomeSearchRefreshListener(HomeSearchActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The keyword is read at each pull, so edits since the last search take effect.
		String keyword = activity.searchInput.getText().toString();
		switch (activity.searchMode) {
		case HomeSearchActivity.MODE_COMPANY:
			// 搜索装修公司
			activity.searchCompanies(keyword);

			break;
		case HomeSearchActivity.MODE_NEWS:
			// 搜索资讯
			activity.searchNews(keyword);
			break;
		default:
			break;
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

		// Unlike pull down, pull up passes no keyword to the activity.
		switch (activity.searchMode) {
		case HomeSearchActivity.MODE_COMPANY:
			// 搜索装修公司
			activity.loadMoreCompanies();

			break;
		case HomeSearchActivity.MODE_NEWS:
			// 搜索资讯
			activity.loadMoreNews();
			break;
		default:
			break;
		}
	
	
		
		
	}
	
}
