/*
 * Parses the next page with CommonUtils.fromJson into CaseContentInfo and writes straight into
 * CompanyCaseActivity's package-visible cases list, caseAdapter and pageIndex.
 */
package com.zenrerel.baozhangwang.ui.activity;

import com.zenrerel.baozhangwang.domain.CaseContentInfo;
import com.zenrerel.baozhangwang.util.CommonUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * Appends the next page of a company's cases, the answer of loadNextPage.
 */
class CompanyCaseMoreCallback extends RequestCallBack<String> {
	final CompanyCaseActivity activity;

	CompanyCaseMoreCallback(CompanyCaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		CaseContentInfo caseInfo = CommonUtils.fromJson(responseInfo.result, CaseContentInfo.class);
		if (caseInfo != null && caseInfo.data != null && activity.cases != null) {
			activity.cases.addAll(caseInfo.data);
			activity.caseAdapter.notifyDataSetChanged();
			// Advanced only after data was appended, so a failed or empty parse leaves the counter
			// where it was.
			activity.pageIndex++;
		}
		// Runs on every success path, and onFailure does the same, so the pull-up indicator always
		// stops.
		activity.listView.onRefreshComplete();
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		activity.listView.onRefreshComplete();
	}
}
