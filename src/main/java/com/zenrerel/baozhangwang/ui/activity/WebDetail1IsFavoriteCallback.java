/*
 * Applies the server's answer to an is-favorite query to WebDetail1Activity: the response is
 * logged, parsed as FavoritetInfo, and its success flag sets the favorite checkbox.
 */
package com.zenrerel.baozhangwang.ui.activity;

import com.zenrerel.baozhangwang.domain.FavoritetInfo;
import com.zenrerel.baozhangwang.util.CommonUtils;
import com.zenrerel.baozhangwang.util.LogUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

@SuppressWarnings("restriction")
class WebDetail1IsFavoriteCallback extends RequestCallBack<String> {
	final WebDetail1Activity activity;

	WebDetail1IsFavoriteCallback(WebDetail1Activity webDetail1Activity) {
		activity = webDetail1Activity;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		LogUtils.info("WebDetail1Activity", "islogin---------" + responseInfo.result);
		FavoritetInfo favoritetInfo = CommonUtils.fromJson(responseInfo.result, FavoritetInfo.class);
		// A null parse leaves the checkbox unchanged instead of clearing it.
		if (favoritetInfo != null) {
			activity.favCheckBox.setChecked(favoritetInfo.success);
		}
	}
}
