/*
 * Reports the outcome of submitting a complaint. The reply is logged and parsed into a success
 * flag, and the activity shows a sent toast when the flag is true and a failure toast when it is
 * false or the request fails.
 */
package com.zenrerel.baozhangwang.ui.activity;

import com.zenrerel.baozhangwang.domain.SuggestInfo;
import com.zenrerel.baozhangwang.util.CommonUtils;
import com.zenrerel.baozhangwang.util.LogUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 提交投诉批评的回调
 */
class ComplaintSubmitCallback extends RequestCallBack<String> {
    final ComplaintsActivity activity;

    ComplaintSubmitCallback(ComplaintsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        LogUtils.info("SuggestActivity", responseInfo.result);
        SuggestInfo info = CommonUtils.fromJson(responseInfo.result, SuggestInfo.class);
        // A false flag and a network failure give the same message.
        if (info.success) {
            activity.showToast(activity.getApplicationContext(), "发送成功");
        } else {
            activity.showToast(activity.getApplicationContext(), "反馈失败");
        }
    }

    @Override
    public void onFailure(HttpException e, String s) {
        activity.showToast(activity.getApplicationContext(), "反馈失败");
    }
}
