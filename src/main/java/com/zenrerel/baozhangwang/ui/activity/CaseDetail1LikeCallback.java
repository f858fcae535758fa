/*
 * Handles a like request for CaseDetail1Activity: failure shows an error toast, and a response
 * parsed as ResultInfo with success true shows a success toast, selects the support button and
 * shows the incremented like count.
 */
package com.zenrerel.baozhangwang.ui.activity;

import com.zenrerel.baozhangwang.domain.ResultInfo;
import com.zenrerel.baozhangwang.util.CommonUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class CaseDetail1LikeCallback extends RequestCallBack<String> {
	final CaseDetail1Activity activity;

	CaseDetail1LikeCallback(CaseDetail1Activity caseDetail1Activity) {
		activity = caseDetail1Activity;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		activity.showToast(activity.getApplicationContext(), "点赞失败");
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		ResultInfo reqInfo = CommonUtils.fromJson(responseInfo.result, ResultInfo.class);
		if (reqInfo != null && reqInfo.success) {
			activity.showToast(activity.getApplicationContext(), "点赞成功");
			activity.supportButton.setSelected(true);
			// Integer addition runs before string concatenation, so NumGood 5 shows as "6";
			// caseItemInfo must already be set.
			activity.supportButton.setText(activity.caseItemInfo.NumGood + 1
					+ "");
		}
	}
}
