/*
 * Response handler for CompanyBoonActivity's paged offers list; the body is parsed into NewsList
 * and written straight into the activity's fields.
 */
package com.zenrerel.baozhangwang.ui.activity;

import com.zenrerel.baozhangwang.domain.NewsList;
import com.zenrerel.baozhangwang.util.CommonUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * Appends a fetched page of a company's offers and advances pageIndex only when data came back; a
 * failure still ends the refresh.
 */
class BoonCallback extends RequestCallBack<String> {
	final CompanyBoonActivity activity;

	BoonCallback(CompanyBoonActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		NewsList list = CommonUtils.fromJson(responseInfo.result, NewsList.class);
		// A data array that is present but empty still advances pageIndex.
		if (list != null && list.data != null && activity.newsList != null) {
			activity.newsList.addAll(list.data);
			activity.newsAdapter.notifyDataSetChanged();
			activity.pageIndex++;
		}
		// Runs on every success path, so the pull-to-refresh indicator stops whether or not rows
		// were added.
		activity.listView.onRefreshComplete();
	}

	@Override
	public void onFailure(HttpException e, String s) {
		activity.listView.onRefreshComplete();
	}
}
