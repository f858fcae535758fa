/*
 * Handles a next-page reply for the case list. Parsed items are appended to caseContents and the
 * adapter is notified. Then the refresh indicator is ended, pageIndex advances and searched is
 * cleared.
 */
package com.zenrerel.baozhangwang.ui.fragment;

import com.zenrerel.baozhangwang.domain.CaseContentInfo;
import com.zenrerel.baozhangwang.util.CommonUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class CaseLoadMoreCallback extends RequestCallBack<String> {
	
	final CaseFragment fragment;
	
	CaseLoadMoreCallback(CaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(ResponseInfo<String> info) {
		CaseContentInfo caseContentInfo = CommonUtils.fromJson(info.result, CaseContentInfo.class);
		if (caseContentInfo != null && caseContentInfo.data != null && fragment.caseContents != null) {
			// Appends to the existing list and adapter; with no first page loaded there is nothing
			// to append to.
			fragment.caseContents.addAll(caseContentInfo.data);
			fragment.contentAdapter.notifyDataSetChanged();
		}
		fragment.caseListView.onRefreshComplete();
		// pageIndex advances on every successful reply, even one that did not parse or had no
		// data; a failure only ends the refresh.
		fragment.pageIndex++;
		fragment.searched = false;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		fragment.caseListView.onRefreshComplete();
	}
}
