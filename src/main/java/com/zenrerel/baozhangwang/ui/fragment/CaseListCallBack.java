/*
 * Receives the case list for CaseFragment. It caches the raw response string in preferences under
 * CASELIST, then hands the same string to the fragment for parsing.
 */
package com.zenrerel.baozhangwang.ui.fragment;

import com.zenrerel.baozhangwang.util.LogUtils;
import com.zenrerel.baozhangwang.util.PreferenceUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class CaseListCallBack extends RequestCallBack<String> {
	final CaseFragment fragment;

	CaseListCallBack(CaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {

		// 缓存案例列表
		PreferenceUtils.putString(fragment.getActivity(), "CASELIST",responseInfo.result);
		// Caching runs first, so the stored copy is the raw body whether or not parsing it
		// succeeds.
		fragment.parseCaseList(responseInfo.result);
		LogUtils.info("CaseFragment","----------------" +responseInfo.result);
	}

	@Override
	public void onFailure(HttpException error, String msg) {

	}
}
