package com.zenrerel.baozhangwang.ui.activity;

import com.zenrerel.baozhangwang.adapter.CompanyAdapter;
import com.zenrerel.baozhangwang.domain.CompanyData;
import com.zenrerel.baozhangwang.util.CommonUtils;
import com.zenrerel.baozhangwang.util.LogUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * Handles the first page of a company search. It replaces the list and adapter instead of
 * appending to them.
 */
class HomeSearchCompanyResultCallback extends RequestCallBack<String> {
	final HomeSearchActivity activity;

	HomeSearchCompanyResultCallback(HomeSearchActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		CompanyData info = CommonUtils.fromJson(responseInfo.result,
				CompanyData.class);
		// A present but empty list shows a "not found" toast and empties the result list. A body
		// that does not parse, or null data, leaves the list as it was. Each answer ends the refresh.
		if (info != null && info.data != null && info.data.size() == 0) {
			activity.showToast(activity.getApplicationContext(), "未查询到您搜索的装修公司");
			activity.resultList.setAdapter(null);// 清空结果
		} else {
			if (info != null && info.data != null) {
				// Later page callbacks append to this same list and notify this adapter.
				activity.companies = info.data;
				
				LogUtils.info("HomeSearchActivity", "latitude-----------"+activity.latitude+"longitude---------------"+activity.longitude);
				// The adapter is built with the activity's current latitude and longitude.
				activity.companyAdapter = new CompanyAdapter(activity.getApplicationContext(),
						activity.companies,activity.latitude,activity.longitude);
				activity.resultList.setAdapter(activity.companyAdapter);
			}
		}
		// 通知刷新
		activity.resultList.onRefreshComplete();
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		activity.resultList.onRefreshComplete();
	}
}
