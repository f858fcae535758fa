/*
 * Handles the login response for LoginFragment and chains the follow-up profile request. onSuccess
 * parses the body into a Login and closes the fragment's loginDialog. On success it stores the
 * user id, account JSON, MarkName and UserGUID in preferences and sets BzwApp.userInfo. It then
 * calls requestUserInfo, which picks the profile endpoint by MarkName and sends it through the
 * fragment's httpUtils with a UserInfoCallBack, and it starts favorites syncing. A network failure
 * shows a toast and closes the dialog.
 */
package com.zenrerel.baozhangwang.ui.fragment;

import com.zenrerel.baozhangwang.BzwApp;
import com.zenrerel.baozhangwang.domain.Login;
import com.zenrerel.baozhangwang.util.CommonUtils;
import com.zenrerel.baozhangwang.util.Md5Utils;
import com.zenrerel.baozhangwang.util.PreferenceUtils;
import com.zenrerel.baozhangwang.util.ToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

class LoginCallBack extends RequestCallBack<String> {
	final LoginFragment fragment;

	LoginCallBack(LoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		Login login = CommonUtils.fromJson(responseInfo.result, Login.class);
		// The dialog is dismissed before the null check, so it closes even when the body cannot be
		// parsed.
		fragment.loginDialog.dismiss();
		if (login == null) {
			return;
		}
		if (login.success) {
			// login.data is expected to be present whenever success is true, since every line in
			// this branch reads it.
			PreferenceUtils.putInt(fragment.getActivity(), "USER_ID", login.data.UserID);
			PreferenceUtils.putString(fragment.getActivity(), "UserJson", login.data.toString());
			BzwApp.userInfo = login.data;
			PreferenceUtils.putString(fragment.getActivity(), "MarkName", login.data.MarkName);
			PreferenceUtils.putString(fragment.getActivity(), "ENTERPRISE_GUID", login.data.UserGUID);
			// Both calls use the UserGUID stored just above. The profile request's callback later
			// decides whether the login screen is finished.
			requestUserInfo(login);
			fragment.syncFavorites(login.data.UserGUID);

		} else {
			ToastUtil.showToast(fragment.getActivity(), "账号或密码错误", 1000);
		}
	}

	/**
	 * 根据Guid来获取用户信息
	 *
	 */
	private void requestUserInfo(final Login login) {
		String userInfoUrl = null;
		// A fresh RequestParams replaces the fragment's shared field, so headers set for an
		// earlier request are not carried over.
		fragment.requestParams = new RequestParams();
		fragment.requestParams.setHeader("Token",null);
		fragment.requestParams.setHeader("Version","1.0");
		fragment.requestParams.setHeader("AppAgent","ANDROID_APP_Ver.1.0");
		// The same timestamp goes into both the signed string and the request URL, so the Hash
		// matches the exact query sent. For example, UserGUID g1 at time 123 signs
		// /api/User/GetUserInfoEnterprise?UserGUID=g1&time=123 followed by the fixed suffix.
		String timeSpamp = "&time="+ System.currentTimeMillis();
		if ("ENTERPRISE".equals(login.data.MarkName)) {
			// The hash input is the path without host plus the query and the constant suffix,
			// MD5-hashed and upper-cased by md5Upper. Only the path segment differs between the
			// three account types.
			fragment.requestParams.setHeader("Hash", Md5Utils.md5Upper("/api/User/GetUserInfoEnterprise?UserGUID=" + login.data.UserGUID + timeSpamp + "YOUR_HASH_SALT"));
			userInfoUrl = "http://api.portal.example/api/User/GetUserInfoEnterprise?UserGUID=" + login.data.UserGUID + timeSpamp;
		} else if ("PERSONAL".equals(login.data.MarkName)) {
			fragment.requestParams.setHeader("Hash", Md5Utils.md5Upper("/api/User/GetUserInfoPersonal?UserGUID=" + login.data.UserGUID + timeSpamp + "YOUR_HASH_SALT"));
			userInfoUrl = "http://api.portal.example/api/User/GetUserInfoPersonal?UserGUID=" + login.data.UserGUID + timeSpamp;
		} else if ("DESIGNER".equals(login.data.MarkName)) {
			fragment.requestParams.setHeader("Hash", Md5Utils.md5Upper("/api/User/GetUserInfoDesigner?UserGUID=" + login.data.UserGUID + timeSpamp + "YOUR_HASH_SALT"));
			userInfoUrl = "http://api.portal.example/api/User/GetUserInfoDesigner?UserGUID="+login.data.UserGUID + timeSpamp;
		}

		fragment.httpUtils.send(HttpRequest.HttpMethod.GET, userInfoUrl, fragment.requestParams, new UserInfoCallBack(this,login));
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		ToastUtil.showToast(fragment.getActivity(),"登录失败,请检查网络",1000);
		fragment.loginDialog.dismiss();
	}
}
