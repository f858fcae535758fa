/*
 * Handles the banner response for HomePageFragment. On status 200 or 0 it logs the JSON, passes it
 * to showBanner, and caches it under LunBo in preferences. Failures are ignored, leaving the
 * banner unchanged.
 */
package com.zenrerel.baozhangwang.ui.fragment;

import com.zenrerel.baozhangwang.util.LogUtils;
import com.zenrerel.baozhangwang.util.PreferenceUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 轮播图 回调
 */
class HomePageLunboCallback extends RequestCallBack<String> {
	final HomePageFragment fragment;

	HomePageLunboCallback(HomePageFragment homePageFragment) {
		this.fragment = homePageFragment;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		if (responseInfo.statusCode == 200 || responseInfo.statusCode == 0) {
			LogUtils.info("HomePageFragment", responseInfo.result);
			fragment.showBanner(responseInfo.result);
			// HomePage1LunboCallback uses the same LunBo key, so the two fragments overwrite each
			// other's cached banner.
			PreferenceUtils.putString(fragment.getActivity(), "LunBo",
					responseInfo.result);
		}
	}

	@Override
	public void onFailure(HttpException e, String s) {
	}

}
