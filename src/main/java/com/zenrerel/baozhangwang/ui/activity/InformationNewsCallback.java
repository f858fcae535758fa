/*
 * Appends a further page of news to InformationActivity's list, moves the page counter on and ends
 * the refresh.
 */
package com.zenrerel.baozhangwang.ui.activity;

import com.zenrerel.baozhangwang.domain.NewsList;
import com.zenrerel.baozhangwang.util.CommonUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class InformationNewsCallback extends RequestCallBack<String> {
	final InformationActivity activity;

	InformationNewsCallback(InformationActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		NewsList info = CommonUtils.fromJson(responseInfo.result,
				NewsList.class);

		// pageIndex moves only when a page was added, so a body that does not parse leaves the
		// same page number for the next pull.
		if (info != null && info.data != null && activity.news != null) {
			activity.news.addAll(info.data);
			activity.newsAdapter.notifyDataSetChanged();

			activity.pageIndex++;// 页码加一
		}
		activity.newsList.onRefreshComplete();
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		
		// Failure only ends the refresh; list and counter stay as they were.
		activity.newsList.onRefreshComplete();
	}
}
