/*
 * Handles the response of a case collect request for LoginFragment. A successful body is parsed
 * into a CaseCollectListBean. When that holds at least one entry, it is added to the fragment's
 * favoritesDb under the key given at construction.
 */
package com.zenrerel.baozhangwang.ui.fragment;

import com.zenrerel.baozhangwang.domain.CaseCollectListBean;
import com.zenrerel.baozhangwang.util.CommonUtils;
import com.zenrerel.baozhangwang.util.LogUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class CaseCollectCallBack extends RequestCallBack<String> {
	final LoginFragment fragment;
	private final String collectKey;

	CaseCollectCallBack(LoginFragment fragment, String collectKey) {
		this.fragment = fragment;
		this.collectKey = collectKey;
	}

	@Override
	public void onFailure(HttpException error, String msg) {

	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		LogUtils.info("LoginFragment", "requestCaseCollect-------------" + responseInfo.result);
		CaseCollectListBean caseCollectListBean = CommonUtils.fromJson(responseInfo.result, CaseCollectListBean.class);
		// A failed parse, a null data list or an empty one all skip the write, so nothing is
		// stored for an empty or unparseable reply.
		if (caseCollectListBean != null && caseCollectListBean.data != null && caseCollectListBean.data.size() != 0) {//服务器同步成功
			// collectKey comes from the caller and selects which collection the entries are added
			// under.
			fragment.favoritesDb.addCollects(collectKey, caseCollectListBean);
		}
	}
}
