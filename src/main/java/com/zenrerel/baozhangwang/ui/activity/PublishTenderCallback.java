/*
 * Handles the server reply to publishing a tender. The body is logged and parsed into ReqInfo, and
 * its string success field picks the outcome. "true" posts BoolHolder(true) on the default
 * EventBus, toasts success and closes the activity. "false" toasts that five have already been
 * published. Network failures and unreadable replies toast a failure.
 */
package com.zenrerel.baozhangwang.ui.activity;

import com.zenrerel.baozhangwang.domain.ReqInfo;
import com.zenrerel.baozhangwang.event.BoolHolder;
import com.zenrerel.baozhangwang.util.CommonUtils;
import com.zenrerel.baozhangwang.util.LogUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

class PublishTenderCallback extends RequestCallBack<String> {

    final PublishTenderActivity activity;

    PublishTenderCallback(PublishTenderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException e, String s) {
        LogUtils.info("PublishTenderActivity", "onFailure---" + s);
        this.activity.showToast(this.activity.getApplicationContext(), "发布失败");
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        LogUtils.info("PublishTenderActivity", responseInfo.result);
        ReqInfo info = CommonUtils.fromJson(responseInfo.result, ReqInfo.class);
        if (info == null || info.success == null) {
            // A reply that does not parse, or has no success, is a failed publish.
            this.activity.showToast(this.activity.getApplicationContext(), "发布失败");
            return;
        }
        if (info.success.equals("true")) {
            // The event is posted before finish, so subscribers hear of the new tender while this
            // screen closes.
            EventBus.getDefault().post(new BoolHolder(true));
            this.activity.showToast(this.activity.getApplicationContext(), "发布成功");
            this.activity.finish();
        } else if(info.success.equals("false")) {
            // Any success value other than "true" or "false" matches neither branch and shows
            // nothing.
            this.activity.showToast(this.activity.getApplicationContext(), "您已发布5条，请联系客服");
        }
    }
}
