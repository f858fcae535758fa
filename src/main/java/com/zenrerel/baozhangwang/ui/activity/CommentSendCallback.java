/*
 * Handles the response to a comment post from SendCommentActivity. When the parsed ResultInfo
 * reports success, it saves the comment under the COMMENT preference, posts a StringHolder with it
 * on EventBus, returns result code 0 with ISCOMMENT set to true, and finishes. A false flag or a
 * network failure only shows a toast and keeps the screen open.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.content.Intent;

import com.zenrerel.baozhangwang.domain.ResultInfo;
import com.zenrerel.baozhangwang.event.StringHolder;
import com.zenrerel.baozhangwang.util.CommonUtils;
import com.zenrerel.baozhangwang.util.LogUtils;
import com.zenrerel.baozhangwang.util.PreferenceUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

class CommentSendCallback extends RequestCallBack<String> {
    final SendCommentActivity activity;
    /**
     * The text that was sent, kept so the success path can store and broadcast exactly what was
     * posted.
     */
    private final String comment;

    CommentSendCallback(SendCommentActivity activity, String comment) {
        this.activity = activity;
        this.comment = comment;
    }

    @Override
    public void onFailure(HttpException error, String message) {
        this.activity.showToast(this.activity.getApplicationContext(), "评论失败");
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        LogUtils.info("SendCommentActivity", "-----------"+responseInfo.result);
        if(CommonUtils.fromJson(responseInfo.result, ResultInfo.class).success) {
            this.activity.showToast(this.activity.getApplicationContext(), "评论成功");
            Intent intent = new Intent();
            intent.putExtra("ISCOMMENT", true);
            PreferenceUtils.putString(this.activity.getApplicationContext(), "COMMENT", this.comment);
            EventBus.getDefault().post(new StringHolder(this.comment));
            // setResult is called before finish so the caller receives the ISCOMMENT extra; a
            // result set after finish would not reach it.
            this.activity.setResult(0, intent);
            this.activity.finish();
        } else {
            this.activity.showToast(this.activity.getApplicationContext(), "评论失败");
        }

    }
}
