/*
 * Handles the reply to CaseFragment's case list refresh. The parsed list replaces caseContents,
 * and an adapter for the checked tab is built and set. In every outcome the pull-to-refresh ends
 * and the loading dialog closes.
 */
package com.zenrerel.baozhangwang.ui.fragment;

import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.adapter.CaseContentAdapter;
import com.zenrerel.baozhangwang.domain.CaseContentInfo;
import com.zenrerel.baozhangwang.util.CommonUtils;
import com.zenrerel.baozhangwang.util.PreferenceUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class CaseRefreshCallback extends RequestCallBack<String> {
	final CaseFragment fragment;
	
	CaseRefreshCallback(CaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(ResponseInfo<String> info) {
		CaseContentInfo caseContentInfo = CommonUtils.fromJson(info.result, CaseContentInfo.class);
		// A reply that parses to null leaves the list and the adapter as they were.
		if (caseContentInfo != null) {
			// Replaces the whole list with this response. CaseLoadMoreCallback appends to it
			// instead.
			fragment.caseContents = caseContentInfo.data;
			// The tab is read when the reply arrives, not when the request was sent.
			switch (fragment.typeGroup.getCheckedRadioButtonId()) {
			// Only the family tab's raw response is cached under CaseContentList. The adapter mode
			// is 1 for family and 2 for public.
			case R.id.rb_case_family:
				PreferenceUtils.putString(fragment.getActivity(),"CaseContentList", info.result);
				fragment.contentAdapter = new CaseContentAdapter(fragment.getActivity(), fragment.caseContents, 1);
				break;
			case R.id.rb_case_public:
				fragment.contentAdapter = new CaseContentAdapter(fragment.getActivity(), fragment.caseContents, 2);
				break;
			}
			
			// If neither tab is checked, the previous contentAdapter is set again.
			fragment.caseListView.setAdapter(fragment.contentAdapter);
		}
		// The dialog is dismissed and the refresh ended even when parsing fails.
		fragment.caseListView.onRefreshComplete();
		fragment.loadingDialog.dismiss();
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		// A failed request leaves caseContents and the adapter untouched; only the refresh and the
		// dialog are ended.
		fragment.caseListView.onRefreshComplete();
		fragment.loadingDialog.dismiss();
	}
}
