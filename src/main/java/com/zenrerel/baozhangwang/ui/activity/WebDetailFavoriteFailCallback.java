/*
 * Reports the outcome of a favorite request for WebDetailActivity: a network failure shows a toast
 * on the activity, and a successful response body is parsed as FavoritetInfo.
 */
package com.zenrerel.baozhangwang.ui.activity;

import com.zenrerel.baozhangwang.domain.FavoritetInfo;
import com.zenrerel.baozhangwang.util.CommonUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class WebDetailFavoriteFailCallback extends RequestCallBack<String> {


	final WebDetailActivity activity;

	WebDetailFavoriteFailCallback(WebDetailActivity webDetailActivity) {
		activity = webDetailActivity;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		activity.showToast(activity.getApplicationContext(),"收藏失败");
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		 FavoritetInfo favoritetInfo= CommonUtils.fromJson(responseInfo.result,FavoritetInfo.class);
	}
}
