/*
 * Stand-in for Umeng's share SDK: the QQ share handler (no QQ app or server is reached).
 */
package com.umeng.socialize.sso;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMQQSsoHandler extends UMSsoHandler {

	/**
	 * The app id and key are ignored here; Umeng uses them for QQ login.
	 */
	public UMQQSsoHandler(Activity activity, String appId, String appKey) {
	}

	@Override
	protected SHARE_MEDIA getPlatform() {
		return SHARE_MEDIA.QQ;
	}
}
