/*
 * Handles the full company list reply. The body is parsed into companyData. On success, the
 * company list, a cached copy of the raw body under CompanyData, and a new CompanyAdapter built
 * with the fragment's latitude and longitude replace what was shown.
 */
package com.zenrerel.baozhangwang.ui.fragment;

import com.zenrerel.baozhangwang.adapter.CompanyAdapter;
import com.zenrerel.baozhangwang.domain.CompanyData;
import com.zenrerel.baozhangwang.util.CommonUtils;
import com.zenrerel.baozhangwang.util.PreferenceUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class CompanyDataCallback extends RequestCallBack<String> {
	final CompanyFragment fragment;
	
	CompanyDataCallback(CompanyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(ResponseInfo<String> info) {
		// companyData is overwritten even when parsing yields null, so code that reads it later
		// must check for null.
		fragment.companyData = CommonUtils.fromJson(info.result, CompanyData.class);
		// Only a parsed response with success true replaces companies and the adapter. Any other
		// response leaves them unchanged. Every answer ends the refresh.
		if (fragment.companyData != null && fragment.companyData.success) {
			fragment.companies = fragment.companyData.data;
			PreferenceUtils.putString(fragment.getActivity(), "CompanyData", info.result);// 缓存, loadCachedCompanies 读取
			fragment.companyAdapter = new CompanyAdapter(fragment.getActivity(), fragment.companies, 
					fragment.latitude, fragment.longitude);
			fragment.listView.setAdapter(fragment.companyAdapter);
			// CompanyHandler handles message 0 by setting pageIndex to 2.
			fragment.handler.sendEmptyMessage(0);
		}
		fragment.listView.onRefreshComplete();
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		// A failed request keeps the current list and adapter and only ends the refresh.
		fragment.listView.onRefreshComplete();
	}
}
