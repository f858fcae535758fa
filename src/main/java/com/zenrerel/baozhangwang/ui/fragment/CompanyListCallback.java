/*
 * Handles the response to a company list page request for CompanyFragment. The JSON is parsed into
 * CompanyData, and any rows are appended to the fragment's list and adapter before its page index
 * advances. The refresh indicator is ended on both success and failure.
 */
package com.zenrerel.baozhangwang.ui.fragment;

import com.zenrerel.baozhangwang.domain.CompanyData;
import com.zenrerel.baozhangwang.util.CommonUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 公司列表 数据加载结果回调
 */
class CompanyListCallback extends RequestCallBack<String> {
	final CompanyFragment fragment;

	CompanyListCallback(CompanyFragment companyFragment) {
		this.fragment = companyFragment;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		CompanyData data = CommonUtils.fromJson(responseInfo.result,
				CompanyData.class);
		if (data != null && data.data != null && data.data.size() != 0
				&& fragment.companies != null) {
			fragment.companies.addAll(data.data);
			fragment.companyAdapter.notifyDataSetChanged();
			// Advances only after a non-empty page. For example, pageIndex 2 with 10 rows returned
			// becomes 3, while an empty page leaves it at 2 so the same page is requested again.
			fragment.pageIndex++;
		}
		fragment.listView.onRefreshComplete();
		fragment.resetPage = false;
	}

	@Override
	public void onFailure(HttpException e, String s) {
		fragment.listView.onRefreshComplete();
	}

}
