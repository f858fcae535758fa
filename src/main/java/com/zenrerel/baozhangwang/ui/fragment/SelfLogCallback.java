/*
 * Request callback for SelfFragment that only logs a successful response body; failures are
 * ignored, and no fragment state is changed in either case.
 */
package com.zenrerel.baozhangwang.ui.fragment;

import com.zenrerel.baozhangwang.util.LogUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class SelfLogCallback extends RequestCallBack<String> {
	final SelfFragment fragment;
	
	SelfLogCallback(SelfFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(ResponseInfo<String> info) {
		LogUtils.info("SelfFragment", info.result);
	}

	@Override
	public void onFailure(HttpException error, String msg) {
	}
}
