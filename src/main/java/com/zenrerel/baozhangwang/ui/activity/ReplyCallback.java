/*
 * Handles the reply to a return visit submitted from ReplyActivity. A ResultInfo with success true
 * toasts success, hands ISREPLY=true back to the caller and closes the screen. A false success or
 * a network failure toasts a failure, and the screen stays open.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.content.Intent;

import com.zenrerel.baozhangwang.domain.ResultInfo;
import com.zenrerel.baozhangwang.util.CommonUtils;
import com.zenrerel.baozhangwang.util.LogUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class ReplyCallback extends RequestCallBack<String> {

    final ReplyActivity activity;

    ReplyCallback(ReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException e, String s) {
        this.activity.showToast(this.activity.getApplicationContext(), "回访失败");
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {

        LogUtils.info("ReplyActivity", "-----------" + responseInfo.result);
        ResultInfo result = CommonUtils.fromJson(responseInfo.result, ResultInfo.class);
        // In ResultInfo, success is a boolean, unlike the string field in ReqInfo.
        if(result.success) {
            this.activity.showToast(this.activity.getApplicationContext(), "提交成功");
            Intent intent = new Intent();
            intent.putExtra("ISREPLY", true);
            // Result code 0 is Activity.RESULT_CANCELED, so the ISREPLY extra, not the code, is
            // what marks a submitted reply.
            this.activity.setResult(0, intent);
            this.activity.finish();
        } else {
            this.activity.showToast(this.activity.getApplicationContext(), "回访失败");
        }
    }
}
