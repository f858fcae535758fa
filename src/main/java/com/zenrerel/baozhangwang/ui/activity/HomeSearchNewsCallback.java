/*
 * Appends a further page of news search results to HomeSearchActivity's existing news list and
 * adapter. It then ends the refresh and moves the page counter on.
 */
package com.zenrerel.baozhangwang.ui.activity;

import com.zenrerel.baozhangwang.domain.NewsList;
import com.zenrerel.baozhangwang.util.CommonUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class HomeSearchNewsCallback extends RequestCallBack<String> {
	
	final HomeSearchActivity activity;

	HomeSearchNewsCallback(HomeSearchActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {

		NewsList info = CommonUtils.fromJson(responseInfo.result,
				NewsList.class);
		
		// While news is still null, the page is dropped.
		if (info != null && info.data != null && activity.news != null) {
			activity.news.addAll(info.data);
			activity.newsAdapter.notifyDataSetChanged();
		}
		activity.resultList.onRefreshComplete();

		// Any parsed or unparsed response moves the counter, e.g. from 2 to 3; only onFailure
		// leaves it.
		activity.pageIndex++;// 页码加一

	}

	@Override
	public void onFailure(HttpException error, String msg) {
		activity.resultList.onRefreshComplete();
	}
}
