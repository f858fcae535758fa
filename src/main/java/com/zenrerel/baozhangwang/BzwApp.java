/*
 * Application subclass that adds a cached login user on top of the base application's startup.
 */
package com.zenrerel.baozhangwang;

import com.zenrerel.baozhangwang.domain.UserInfo;
import com.zenrerel.baozhangwang.util.CommonUtils;
import com.zenrerel.baozhangwang.util.PreferenceUtils;

public class BzwApp extends BzwAppApplication {
	public static UserInfo userInfo;

	@Override
	public void onCreate() {
		// The base class starts networking, the city lists and push before the user is restored.
		super.onCreate();
		this.loadUserInfo();
	}

	public void loadUserInfo() {

		String json = PreferenceUtils.getString(getApplicationContext(),
				"UserJson", null);
		if (json != null) {
			userInfo = CommonUtils
					.fromJson(json, UserInfo.class);
		}
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
	}

}
