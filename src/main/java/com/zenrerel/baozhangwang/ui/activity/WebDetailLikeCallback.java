/*
 * Handles a like request for WebDetailActivity: a network failure shows an error toast, and a
 * response parsed as ResultInfo with success true shows a success toast and marks the support
 * button selected.
 */
package com.zenrerel.baozhangwang.ui.activity;

import com.zenrerel.baozhangwang.domain.ResultInfo;
import com.zenrerel.baozhangwang.util.CommonUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class WebDetailLikeCallback extends RequestCallBack<String> {
	final WebDetailActivity activity;

	WebDetailLikeCallback(WebDetailActivity webDetailActivity) {
		activity = webDetailActivity;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		activity.showToast(activity.getApplicationContext(), "点赞失败");
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		ResultInfo reqInfo = CommonUtils.fromJson(responseInfo.result, ResultInfo.class);
		// A null parse or success false leaves the button unchanged and shows no toast.
		if (reqInfo != null && reqInfo.success) {
			activity.showToast(activity.getApplicationContext(), "点赞成功");
			activity.btnSupport.setSelected(true);
		}
	}
}
