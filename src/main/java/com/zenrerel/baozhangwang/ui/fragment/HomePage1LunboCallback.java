/*
 * Handles the banner response for HomePageFragment1. On status 200 or 0 it logs the JSON, shows
 * the banner from it, and stores it in preferences under LunBo. A failure does nothing, so the
 * current banner stays.
 */
package com.zenrerel.baozhangwang.ui.fragment;

import com.zenrerel.baozhangwang.util.LogUtils;
import com.zenrerel.baozhangwang.util.PreferenceUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 轮播图回调
 */
class HomePage1LunboCallback extends RequestCallBack<String> {
	final HomePageFragment1 fragment;

	HomePage1LunboCallback(HomePageFragment1 homePageFragment1) {
		this.fragment = homePageFragment1;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		if (responseInfo.statusCode == 200 || responseInfo.statusCode == 0) {
			LogUtils.info("HomePageFragment1", "----------Lunbo"
					+ responseInfo.result);
			fragment.showBanner(responseInfo.result);
			// HomePageLunboCallback writes the same LunBo key, so whichever response arrives last
			// is the cached one.
			PreferenceUtils.putString(fragment.getActivity(), "LunBo",
					responseInfo.result);
		}
	}

	@Override
	public void onFailure(HttpException e, String s) {
	}
}
