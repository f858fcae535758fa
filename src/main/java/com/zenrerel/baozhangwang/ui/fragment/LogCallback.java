/*
 * Request callback for Self1Fragment whose reply matters only as a log entry under the tag
 * Self1Fragment; info.result is the body as text because RequestCallBack is typed on String.
 */
package com.zenrerel.baozhangwang.ui.fragment;

import com.zenrerel.baozhangwang.util.LogUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * Only logs the response body. Failures are ignored and the fragment is not changed.
 */
class LogCallback extends RequestCallBack<String> {
	final Self1Fragment fragment;
	
	LogCallback(Self1Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(ResponseInfo<String> info) {
		LogUtils.info("Self1Fragment", info.result);
	}

	@Override
	public void onFailure(HttpException error, String msg) {
	}
}
