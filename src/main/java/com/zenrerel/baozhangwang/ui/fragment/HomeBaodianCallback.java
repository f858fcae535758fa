/*
 * Receives the home feed for HomePageFragment. On status 200 or 0 it renders the cards with
 * showBaodianCards and caches the raw JSON in preferences under loadBaoDian. A failure does
 * nothing, so whatever is on screen stays.
 */
package com.zenrerel.baozhangwang.ui.fragment;

import com.zenrerel.baozhangwang.util.PreferenceUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 宝典 回调
 */
class HomeBaodianCallback extends RequestCallBack<String> {
	final HomePageFragment fragment;

	HomeBaodianCallback(HomePageFragment homePageFragment) {
		this.fragment = homePageFragment;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		if (responseInfo.statusCode == 200 || responseInfo.statusCode == 0) {
			fragment.showBaodianCards(responseInfo.result);
			// Caching runs after rendering, so the stored copy is the one just shown.
			PreferenceUtils.putString(fragment.getActivity(), "loadBaoDian",
					responseInfo.result);
		}
	}

	@Override
	public void onFailure(HttpException e, String s) {
	}

}
