/*
 * Handles the password-reset response for SetPawdActivity, parsing the body as a Login. On success
 * the server's message is shown and the screen closes. On failure a message is shown and the user
 * stays on the screen.
 */
package com.zenrerel.baozhangwang.ui.activity;

import com.zenrerel.baozhangwang.domain.Login;
import com.zenrerel.baozhangwang.util.CommonUtils;
import com.zenrerel.baozhangwang.util.LogUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class ResetPasswordCallback extends RequestCallBack<String> {
    final SetPawdActivity activity;

    ResetPasswordCallback(SetPawdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        LogUtils.info("SetPawdActivity", responseInfo.result);
        Login login = CommonUtils.fromJson(responseInfo.result, Login.class);
        // The dialog is dismissed before the null check, so an unparsable body still clears it and
        // then returns with no message.
        this.activity.loadingDialog.dismiss();
        if(login == null) {
            return;
        }
        if(login.success) {
            this.activity.showToast(this.activity, login.message);
            this.activity.finish();
        } else if(login.message.startsWith("账号不存在")) {
            this.activity.showToast(this.activity, "您的手机号暂未注册");
        } else {
            this.activity.showToast(this.activity, login.message);
        }

    }

    @Override
    public void onFailure(HttpException error, String message) {
        // The failure text from the HTTP layer is logged and also shown to the user as is.
        LogUtils.info("SetPawdActivity", message);
        this.activity.showToast(this.activity.getApplicationContext(), message);
        this.activity.loadingDialog.dismiss();
    }
}
