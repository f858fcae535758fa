/*
 * Handles the server reply to confirming an order's contract. A failed request shows a toast,
 * while a reply parsed as successful switches the activity's handler to reply mode 1, reloads the
 * order detail and relabels the reply button.
 */
package com.zenrerel.baozhangwang.ui.activity;

import com.zenrerel.baozhangwang.domain.ResultInfo;
import com.zenrerel.baozhangwang.util.CommonUtils;
import com.zenrerel.baozhangwang.util.ToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 确认合同的回调
 */
class CompanyOrderConfirmCallback extends RequestCallBack<String> {
    final CompanyOrderDetailActivity activity;

    CompanyOrderConfirmCallback(CompanyOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException e, String s) {
        ToastUtil.show(activity.getApplicationContext(), "确认失败", 2000);
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        ResultInfo info = CommonUtils.fromJson(responseInfo.result, ResultInfo.class);
        // A null parse or a false success flag leaves the screen unchanged.
        if (info != null && info.success) {
            activity.handler.sendEmptyMessage(1);
            activity.loadOrderDetail();
            activity.replyButton.setText("添加回访");
        }
    }
}
