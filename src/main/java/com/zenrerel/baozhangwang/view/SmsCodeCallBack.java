/*
 * Parses the response body as a ResultInfo and shows its message through the button's toast
 * helper; a network failure shows one fixed text instead.
 */
package com.zenrerel.baozhangwang.view;

import android.content.Context;

import com.zenrerel.baozhangwang.domain.ResultInfo;
import com.zenrerel.baozhangwang.util.CommonUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * Answer of Sms/SendSmsCode for a Conde button: shows the server's message (sent, or why not).
 */
class SmsCodeCallBack extends RequestCallBack<String> {
	private final Conde button;
	private final Context context;

	SmsCodeCallBack(Conde button, Context context) {
		this.button = button;
		this.context = context;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		ResultInfo info = CommonUtils.fromJson(responseInfo.result, ResultInfo.class);
		// A null parse result shows no toast at all.
		if (info != null) {
			button.showToast(context, info.message);
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		// The same fixed text is shown whatever error and msg hold; neither reaches the user.
		button.showToast(context, "验证码发送失败,请检查网络");
	}
}
