/*
 * Takes the recommended-companies response for HomePageFragment1 and parses it into CompanyData.
 * When the list is non-empty, it caches the raw JSON under RecommendCompany and passes the list to
 * showCompanies. Failures are ignored.
 */
package com.zenrerel.baozhangwang.ui.fragment;

import com.zenrerel.baozhangwang.domain.CompanyData;
import com.zenrerel.baozhangwang.util.CommonUtils;
import com.zenrerel.baozhangwang.util.PreferenceUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;

/**
 * 推荐公司回调
 */
class RecommendCompanyCallback extends RequestCallBack<String> {
	final HomePageFragment1 fragment;

	RecommendCompanyCallback(HomePageFragment1 homePageFragment1) {
		this.fragment = homePageFragment1;
	}

	@Override
	public void onFailure(HttpException e, String s) {
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		ArrayList<CompanyData.CompanyInfo> list = CommonUtils.fromJson(responseInfo.result,
				CompanyData.class).data;
		if (list != null && list.size() != 0) {
			// An empty or missing list neither overwrites the cache nor changes the display, so
			// the companies shown before stay in place.
			PreferenceUtils.putString(fragment.getActivity(),
					"RecommendCompany", responseInfo.result);
			fragment.showCompanies(list);
		}
	}

}
