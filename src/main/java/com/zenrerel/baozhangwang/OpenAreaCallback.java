/*
 * HTTP callback for the open-area request. It caches a non-empty body under "OPENAREALIST" and
 * posts code 1, so AppHandler calls loadCities and parses that cached copy.
 */
package com.zenrerel.baozhangwang;

import android.os.Message;
import android.text.TextUtils;

import com.zenrerel.baozhangwang.util.PreferenceUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class OpenAreaCallback extends RequestCallBack<String> {
	
	final BzwAppApplication app;
	
	OpenAreaCallback(BzwAppApplication app) {
		this.app = app;
	}
	

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		// 接口访问成功，缓存到本地
		if (!TextUtils.isEmpty(responseInfo.result)) {
			// 将接口返回结果存入本地
			PreferenceUtils.putString(app.getApplicationContext(),
					"OPENAREALIST", responseInfo.result);
			Message msg = new Message();
			msg.what = 1;
			msg.obj = responseInfo.result;
			app.handler.sendMessage(msg);
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
	}
}
