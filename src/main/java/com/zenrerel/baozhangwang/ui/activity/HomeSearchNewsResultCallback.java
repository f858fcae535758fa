/*
 * Handles the first page of a news search. An empty result clears the list with a toast. A
 * non-empty one replaces news, builds a new BoonNewsAdapter and resets pageIndex, and
 * HomeSearchNewsCallback later appends to this list.
 */
package com.zenrerel.baozhangwang.ui.activity;

import com.zenrerel.baozhangwang.adapter.BoonNewsAdapter;
import com.zenrerel.baozhangwang.domain.NewsList;
import com.zenrerel.baozhangwang.util.CommonUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class HomeSearchNewsResultCallback extends RequestCallBack<String> {
	final HomeSearchActivity activity;

	HomeSearchNewsResultCallback(HomeSearchActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		NewsList info = CommonUtils.fromJson(responseInfo.result,
				NewsList.class);
		// A present but empty list shows a "not found" toast and empties the result list. Null
		// data changes nothing but ends the refresh.
		if (info != null && info.data != null && info.data.size() == 0) {
			activity.showToast(activity.getApplicationContext(), "未查询到您搜索的资讯");
			activity.resultList.setAdapter(null);// 清空结果
		} else {
			if (info != null && info.data != null) {
				// News and newsAdapter are replaced together so that HomeSearchNewsCallback's
				// addAll and notifyDataSetChanged act on the list now shown.
				activity.news = info.data;
				activity.newsAdapter = new BoonNewsAdapter(activity.getApplicationContext(),
						activity.news);
				activity.resultList.setAdapter(activity.newsAdapter);
				// Page 1 is shown, so the next page is 2.
				activity.pageIndex = 2;
			}
		}
		// 通知刷新
		activity.resultList.onRefreshComplete();
	}


	@Override
	public void onFailure(HttpException error, String msg) {
		// Failure keeps whatever results were shown.
		activity.resultList.onRefreshComplete();
	}
}
