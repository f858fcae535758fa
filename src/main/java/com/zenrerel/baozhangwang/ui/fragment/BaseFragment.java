/*
 * Gives every fragment its own HTTP client, a request template with the app's fixed headers, a
 * loading dialog and the social share handlers. All of them are built in onCreate, so subclasses
 * can use them from onCreateView on.
 */
package com.zenrerel.baozhangwang.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zenrerel.baozhangwang.view.LoadingDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;

public abstract class BaseFragment extends Fragment {
	public HttpUtils httpUtils;
	public RequestParams requestParams;
	public LoadingDialog loadingDialog;
	public UMSocialService shareService;
	public UMWXHandler wxHandler;
	public UMWXHandler wxCircleHandler;
	public UMQQSsoHandler qqHandler;
	public QZoneSsoHandler qzoneHandler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		httpUtils = new HttpUtils();
		// Cached GET replies expire after 5000 ms, so repeated reads within five seconds may be
		// served from the cache.
		httpUtils.configDefaultHttpCacheExpiry(5000L);
		requestParams = new RequestParams();
		requestParams.setHeader("Token", null);
		requestParams.setHeader("Version", "1.0");
		requestParams.setHeader("AppAgent", "ANDROID_BZW_Ver.1.0");
		// Token and Hash start out null; callers set Hash for each request just before sending it.
		requestParams.setHeader("Hash", null);
		loadingDialog = new LoadingDialog(getActivity());

		shareService = UMServiceFactory.getUMSocialService("com.umeng.share");
		wxHandler = new UMWXHandler(getActivity(), "WX_APP_ID", "WX_APP_SECRET");
		wxHandler.addToSocialSDK();
		wxCircleHandler = new UMWXHandler(getActivity(), "WX_APP_ID", "WX_APP_SECRET");
		// This handler differs from the first WeChat handler only by setToCircle, which targets
		// WeChat Moments instead of a chat.
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
		qqHandler = new UMQQSsoHandler(getActivity(), "QQ_APP_ID", "QQ_APP_KEY");
		qqHandler.addToSocialSDK();
		qzoneHandler = new QZoneSsoHandler(getActivity(), "QQ_APP_ID", "QQ_APP_KEY");
		qzoneHandler.addToSocialSDK();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// A dialog still showing when the fragment is destroyed is closed here, so its window is
		// not left attached.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}
}
