/*
 * Handles the result of sending feedback from SuggestActivity. When the parsed SuggestInfo reports
 * success, a toast is shown and the screen closes. A false flag or a network failure shows a toast
 * and leaves the screen open.
 */
package com.zenrerel.baozhangwang.ui.activity;

import com.zenrerel.baozhangwang.domain.SuggestInfo;
import com.zenrerel.baozhangwang.util.CommonUtils;
import com.zenrerel.baozhangwang.util.LogUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

    class SendSuggestCallback extends RequestCallBack<String> {
        final SuggestActivity activity;

        SendSuggestCallback(SuggestActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
            LogUtils.info("SuggestActivity", responseInfo.result);
            // A rejected send and a network failure use different toast texts, so the two cases
            // can be told apart.
            if(CommonUtils.fromJson(responseInfo.result, SuggestInfo.class).success) {
                this.activity.showToast(this.activity.getApplicationContext(), "发送成功");
                this.activity.finish();
            } else {
                this.activity.showToast(this.activity.getApplicationContext(), "反馈失败");
            }

        }

        @Override
        public void onFailure(HttpException error, String message) {
            this.activity.showToast(this.activity.getApplicationContext(), "发送失败");
        }
    }
