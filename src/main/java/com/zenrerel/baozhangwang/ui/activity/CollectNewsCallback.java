package com.zenrerel.baozhangwang.ui.activity;

import com.zenrerel.baozhangwang.adapter.NewsAdapter;
import com.zenrerel.baozhangwang.domain.NewsList;
import com.zenrerel.baozhangwang.util.CommonUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * Handles the first-page response of a collected-news refresh started by CollectRefreshListener. A
 * parsed list replaces the activity's collected items and adapter, and the page counter is reset.
 */
class CollectNewsCallback extends RequestCallBack<String> {
	final CollectRefreshListener listener;

	CollectNewsCallback(CollectRefreshListener listener) {
		this.listener = listener;
	}
	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		NewsList info = CommonUtils.fromJson(responseInfo.result,
				NewsList.class);

		// When parsing gives null, or data is null, the old list and adapter stay in place.
		if (info != null && info.data != null) {
			listener.activity.collectedNews = info.data;
			listener.activity.collectAdapter = new NewsAdapter(
					listener.activity.getApplicationContext(),
					listener.activity.collectedNews);

			listener.activity.collectList
					.setAdapter(listener.activity.collectAdapter);

			// Page 1 is now on screen, so the next page to fetch is 2.
			listener.activity.pageIndex = 2;

		}
		// The refresh ends in every case; a failed request leaves the list as it was.
		listener.activity.collectList.onRefreshComplete();
	}
	
	@Override
	public void onFailure(HttpException error, String msg) {
		// The refresh is ended before the toast so the list does not stay in its refreshing state
		// after a network error.
		listener.activity.collectList.onRefreshComplete();
		listener.activity.showToast(listener.activity.getApplicationContext(), "网络错误");
	}
}
