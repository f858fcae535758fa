/*
 * Handles the registration reply. Gson parses it into a Login, and the dialog is dismissed before
 * the result is examined, so it closes even when the body parses to nothing. On success the
 * returned message is toasted, MainActivity is started and the current activity is finished, so
 * Back does not return to registration.
 */
package com.zenrerel.baozhangwang.ui.fragment;

import android.content.Intent;

import com.zenrerel.baozhangwang.domain.Login;
import com.zenrerel.baozhangwang.ui.activity.MainActivity;
import com.zenrerel.baozhangwang.util.LogUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * Handles the registration response for RegisterFragment. Both outcomes dismiss registerDialog and
 * show a toast.
 */
class RegisterCallback extends RequestCallBack<String> {
	final RegisterFragment fragment;
	
	RegisterCallback(RegisterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(ResponseInfo<String> info) {
		LogUtils.info("RegisterFragment", info.result);
		Login login = new com.google.gson.Gson().fromJson(info.result, Login.class);
		fragment.registerDialog.dismiss();
		// An empty body makes Gson return null, which ends here without a toast.
		if (login == null) {
			return;
		}
		fragment.showToast(fragment.getActivity(), login.message);
		if (login.success) {
			Intent intent = new Intent(fragment.getActivity(), MainActivity.class);
			fragment.startActivity(intent);
			fragment.getActivity().finish();
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		LogUtils.info("RegisterFragment", msg);
		// On failure, msg is both logged and shown as a toast.
		fragment.showToast(fragment.getActivity(), msg);
		fragment.registerDialog.dismiss();
	}
}
