/*
 * HTTP callback for the hot-city request. It caches a non-empty body under "HOTAREALIST" and posts
 * it to the application handler as code 2.
 */
package com.zenrerel.baozhangwang;

import android.os.Message;
import android.text.TextUtils;

import com.zenrerel.baozhangwang.util.PreferenceUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class HotAreaCallback extends RequestCallBack<String> {

	final BzwAppApplication app;

	HotAreaCallback(BzwAppApplication app) {
		this.app = app;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		// 接口访问成功，缓存到本地
		if (!TextUtils.isEmpty(responseInfo.result)) {
			// 将热门城市数据接口存入本地
			PreferenceUtils.putString(app.getApplicationContext(),
					"HOTAREALIST", responseInfo.result);
			Message msg = new Message();
			msg.what = 2;
			msg.obj = responseInfo.result;
			app.handler.sendMessage(msg);
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
	}
}
