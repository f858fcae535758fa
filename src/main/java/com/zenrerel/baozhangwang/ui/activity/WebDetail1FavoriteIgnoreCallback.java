/*
 * Handles the response of a favorite request for WebDetail1Activity without user feedback:
 * failures are ignored and a successful body is only parsed as FavoritetInfo.
 */
package com.zenrerel.baozhangwang.ui.activity;

import com.zenrerel.baozhangwang.domain.FavoritetInfo;
import com.zenrerel.baozhangwang.util.CommonUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class WebDetail1FavoriteIgnoreCallback extends RequestCallBack<String> {
	final WebDetail1Activity activity;

	WebDetail1FavoriteIgnoreCallback(WebDetail1Activity webDetail1Activity) {
		activity = webDetail1Activity;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		FavoritetInfo favoritetInfo = CommonUtils.fromJson(responseInfo.result, FavoritetInfo.class);
	}
}
