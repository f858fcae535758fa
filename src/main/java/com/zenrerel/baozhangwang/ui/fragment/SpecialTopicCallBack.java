/*
 * Receives the special-topic data for HomePageFragment1. It hands the raw result to
 * showSpecialActivities and caches it in preferences under LoadzhuanTi.
 */
package com.zenrerel.baozhangwang.ui.fragment;

import android.text.TextUtils;

import com.zenrerel.baozhangwang.util.LogUtils;
import com.zenrerel.baozhangwang.util.PreferenceUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class SpecialTopicCallBack extends RequestCallBack<String> {
	final HomePageFragment1 fragment;

	SpecialTopicCallBack(HomePageFragment1 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		// Status 0 is accepted alongside 200. Any other status is neither shown nor cached.
		if (responseInfo.statusCode == 200 || responseInfo.statusCode == 0) {
			LogUtils.info("HomePageFragment1", "result------------" + responseInfo.result);
			if (!TextUtils.isEmpty(responseInfo.result)) {
			}
			// Display happens before caching, and both receive the unparsed response string.
			fragment.showSpecialActivities(responseInfo.result);
			PreferenceUtils.putString(fragment.getActivity(),"LoadzhuanTi",responseInfo.result);

		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {

	}
}
