/*
 * Appends a further page of company search results to HomeSearchActivity. New items go into the
 * existing companies list and adapter, the refresh ends, and the page counter moves on.
 */
package com.zenrerel.baozhangwang.ui.activity;

import com.zenrerel.baozhangwang.domain.CompanyData;
import com.zenrerel.baozhangwang.util.CommonUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class HomeSearchCompanyCallback extends RequestCallBack<String> {
	final HomeSearchActivity activity;

	HomeSearchCompanyCallback(HomeSearchActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		CompanyData info = CommonUtils.fromJson(responseInfo.result,
				CompanyData.class);
		// While companies is still null, the page is dropped.
		if (info != null && info.data != null && activity.companies != null) {
			activity.companies.addAll(info.data);
			activity.companyAdapter.notifyDataSetChanged();
		}
		activity.resultList.onRefreshComplete();
		// pageIndex advances even when parsing gives null. In that case the list is untouched.
		activity.pageIndex++;// 页码加一
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		// Failure leaves pageIndex as it is, so the same page number stays in place for the next
		// load.
		activity.resultList.onRefreshComplete();
	}
}
