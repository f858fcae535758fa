/*
 * Handles the verification-code check for password recovery. On success it opens SetPawdActivity
 * with the code and phone number and closes itself; otherwise it shows the server's message.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.content.Intent;

import com.zenrerel.baozhangwang.domain.Login;
import com.zenrerel.baozhangwang.util.CommonUtils;
import com.zenrerel.baozhangwang.util.LogUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class FindPasswordCallback extends RequestCallBack<String> {
	final FindPasswordActivity activity;
	/**
	 * Code and phone are passed in when the request is built, so the values sent on are the ones
	 * given then, not what the fields hold later.
	 */
	private final String code;
	private final String phone;

	FindPasswordCallback(FindPasswordActivity activity, String code,
			String phone) {
		this.activity = activity;
		this.code = code;
		this.phone = phone;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {

		LogUtils.info("FindPasswordActivity", responseInfo.result);
		Login info = CommonUtils.fromJson(responseInfo.result, Login.class);
		// The dialog is closed before the null check, so it also closes when the body does not
		// parse.
		activity.loadingDialog.dismiss();
		if (info == null) {
			return;
		}
		// 接下去设置新密码的界面
		if (info.success) {
			Intent intent = new Intent(activity, SetPawdActivity.class);
			intent.putExtra("code", code);
			intent.putExtra("phone", phone);
			activity.startActivity(intent);
			// Finishing after the start means going back from the new screen skips this one.
			activity.finish();
		} else {
			activity.showToast(activity, info.message);
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		activity.showToast(activity, msg);
		activity.loadingDialog.dismiss();
	}

}
