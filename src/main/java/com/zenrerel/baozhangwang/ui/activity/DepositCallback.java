/*
 * Handles the reply to a deposit submission. The response is logged and parsed, and the server's
 * own message is shown as a toast whether the success flag is true or false.
 */
package com.zenrerel.baozhangwang.ui.activity;

import com.zenrerel.baozhangwang.domain.SuggestInfo;
import com.zenrerel.baozhangwang.util.CommonUtils;
import com.zenrerel.baozhangwang.util.LogUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 提交保证金回调
 */
class DepositCallback extends RequestCallBack<String> {
    final DepositActivity activity;

    DepositCallback(DepositActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        LogUtils.info("DepositActivity", responseInfo.result);
        SuggestInfo info = CommonUtils.fromJson(responseInfo.result, SuggestInfo.class);
        // An unparsable reply shows nothing, and a failed request is ignored, so neither case
        // gives the user any feedback.
        if (info != null) {
            if (info.success) {
                activity.showToast(activity.getApplicationContext(), info.message);
            } else {
                activity.showToast(activity.getApplicationContext(), info.message);
            }
        }
    }

    @Override
    public void onFailure(HttpException e, String s) {

    }
}
