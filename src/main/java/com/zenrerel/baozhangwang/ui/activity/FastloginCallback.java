/*
 * Handles the login response for FastloginActivity. The dialog is dismissed and the server message
 * shown. On success the login flag, role, GUID and user JSON go to preferences and
 * BzwApp.userInfo. Then fetchUserInfo receives the parsed Login and the activity finishes.
 */
package com.zenrerel.baozhangwang.ui.activity;

import com.zenrerel.baozhangwang.BzwApp;
import com.zenrerel.baozhangwang.domain.Login;
import com.zenrerel.baozhangwang.util.CommonUtils;
import com.zenrerel.baozhangwang.util.LogUtils;
import com.zenrerel.baozhangwang.util.PreferenceUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class FastloginCallback extends RequestCallBack<String> {
	final FastloginActivity activity;

	FastloginCallback(FastloginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		LogUtils.info("FastloginActivity", responseInfo.result);
		Login info = CommonUtils.fromJson(responseInfo.result, Login.class);
		activity.loginDialog.dismiss();
		// A body that does not parse only closes the dialog; no message is shown.
		if (info == null) {
			return;
		}
		
		activity.showToast(activity.getApplicationContext(), info.message);
		activity.loginDialog.dismiss();
		// When success is false only the toast appears and the activity stays open for another
		// try.
		if(info.success==true){
			PreferenceUtils.putBoolean(activity.getApplicationContext(), "ISLGOIN", true);
			LogUtils.info("FastloginActivity", "info.data.MarkName----"+info.data.MarkName);
			PreferenceUtils.putString(activity.getApplicationContext(), "MarkName", info.data.MarkName);
			// The user GUID is saved under ENTERPRISE_GUID whatever the role.
			PreferenceUtils.putString(activity.getApplicationContext(), "ENTERPRISE_GUID", info.data.UserGUID);
			PreferenceUtils.putString(activity.getApplicationContext(), "UserJson", info.data.toString());
			BzwApp.userInfo = info.data;
			// The role, GUID and user data are stored before this call, and finish() follows
			// straight after it.
			activity.fetchUserInfo(info);
			activity.finish();
		}
		
	}
	@Override
	public void onFailure(HttpException error, String msg) {
		LogUtils.info("FastlLoginActivity", msg);
		// The failure text from the HTTP library is shown as it is.
		activity.showToast(activity.getApplicationContext(), msg);
		activity.loginDialog.dismiss();
		
	}
}
