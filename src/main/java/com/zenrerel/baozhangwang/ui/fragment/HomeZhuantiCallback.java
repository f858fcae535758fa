/*
 * Handles the topic-card response for HomePageFragment. A status of 200 or 0 logs the JSON,
 * renders it with showSubjectCards, and caches it under LoadzhuanTi in preferences. A failure
 * leaves both the screen and the cache untouched.
 */
package com.zenrerel.baozhangwang.ui.fragment;

import com.zenrerel.baozhangwang.util.LogUtils;
import com.zenrerel.baozhangwang.util.PreferenceUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 专题
 */
class HomeZhuantiCallback extends RequestCallBack<String> {
	final HomePageFragment fragment;

	HomeZhuantiCallback(HomePageFragment homePageFragment) {
		this.fragment = homePageFragment;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		// Any other status is dropped silently, just like the failure path.
		if (responseInfo.statusCode == 200 || responseInfo.statusCode == 0) {
			LogUtils.info("HomePageFragment", "result------------"
					+ responseInfo.result);
			fragment.showSubjectCards(responseInfo.result);
			PreferenceUtils.putString(fragment.getActivity(), "LoadzhuanTi",
					responseInfo.result);
		}
	}

	@Override
	public void onFailure(HttpException e, String s) {
	}

}
