/*
 * Common base for the app's activities. onCreate prepares a loading dialog, an HTTP client with a
 * 5-second default cache expiry and one shared set of request headers. Resume and pause are
 * reported to Tencent statistics. Subclasses send requests through these public fields, override
 * onClick for views bound with setClickListeners or findViewAndBind, and the dialog is dismissed
 * on destroy.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.zenrerel.baozhangwang.util.ToastUtil;
import com.zenrerel.baozhangwang.view.LoadingDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.tencent.stat.StatService;

public abstract class BaseActivity extends Activity implements View.OnClickListener{
	public LoadingDialog loadingDialog;
	public HttpUtils httpUtils;
	/**
	 * Shared by every request this activity sends; subclasses such as BoonActivity overwrite the
	 * Hash header before each send, so these headers are mutable shared state.
	 */
	public RequestParams requestParams;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this);
		}
		
		if (httpUtils == null) {
			httpUtils = new HttpUtils();
		}
		
		httpUtils.configDefaultHttpCacheExpiry(5000L);
		if (requestParams == null) {
			requestParams = new RequestParams();
			// Token and Hash start out as null values and are meant to be replaced per request.
			requestParams.setHeader("Token", null);
			requestParams.setHeader("Version", "1.0");
			requestParams.setHeader("AppAgent", "ANDROID_BZW_Ver.1.0");
			requestParams.setHeader("Hash", null);
		}
	}
	
	@Override
	public void onClick(View v) {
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
	
	public void setClickListeners(int... ids){
		for(int id : ids){
			// Every id must exist in the current content view; findViewById returns null otherwise
			// and this call throws.
			findViewById(id).setOnClickListener(this);
		}
	}
	
	public View findViewAndBind(int id, boolean hasClickListener){
		View view = findViewById(id);
		if(hasClickListener)
			view.setOnClickListener(this);
		
		return view;
	}
	
	public void showToastDuration(Context context, String msg ,int duration){
		Toast.makeText(context, msg, duration).show();
	}
	
	public void showToast(Context context, String msg){
		// Shows the toast through ToastUtil with a duration of 1000, using the passed context
		// rather than this activity.
		ToastUtil.show(context, msg,1000);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The dialog is dismissed only while it is showing, so its window is not left attached to
		// a destroyed activity.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}
}
