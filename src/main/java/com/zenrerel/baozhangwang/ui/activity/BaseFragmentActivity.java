/*
 * Gives FragmentActivity screens the same setup as BaseActivity. It creates a loading dialog, an
 * HTTP client and the default request headers once in onCreate, and reports resume and pause to
 * Tencent statistics.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.zenrerel.baozhangwang.view.LoadingDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.tencent.stat.StatService;

public class BaseFragmentActivity extends FragmentActivity {
	public HttpUtils httpUtils;
	public RequestParams requestParams;
	public LoadingDialog loadingDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this);
		}
		initRequestDefaults();
	}

	/**
	 * Fields that are already set, for example by a subclass before super.onCreate, are left
	 * untouched.
	 */
	private void initRequestDefaults() {
		if (httpUtils == null) {
			httpUtils = new HttpUtils();
			// Unlike BaseActivity, the 5-second cache expiry is set only when the client is
			// created here.
			httpUtils.configDefaultHttpCacheExpiry(5000L);
		}
		if (requestParams == null) {
			requestParams = new RequestParams();
			requestParams.setHeader("Token", null);
			requestParams.setHeader("Version", "1.0");
			requestParams.setHeader("AppAgent", "ANDROID_BZW_Ver.1.0");
			requestParams.setHeader("Hash", null);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
}
