/*
 * Handles the reply to a logo upload. The parsed URL is stored under the HEAD_URL preference, and
 * then activity.uploadLogo() is called. A null parse result skips both steps.
 */
package com.zenrerel.baozhangwang.ui.activity;

import com.zenrerel.baozhangwang.domain.UploadInfo;
import com.zenrerel.baozhangwang.util.CommonUtils;
import com.zenrerel.baozhangwang.util.LogUtils;
import com.zenrerel.baozhangwang.util.PreferenceUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class LogoUploadCallback extends RequestCallBack<String> {
    final PersonalDetailsActivity activity;

    LogoUploadCallback(PersonalDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> info) {
        LogUtils.info("PersonalDetailsActivity", info.result);
        UploadInfo upload = CommonUtils.fromJson(info.result, UploadInfo.class);
        if (upload != null) {
            LogUtils.info("PersonalDetailsActivity",
                    "upLoadLogo()+ info.url-------------" + upload.url);
            PreferenceUtils.putString(activity.getApplicationContext(),
                    "HEAD_URL", upload.url);

            // uploadLogo runs only after a parsed upload reply, with HEAD_URL already written;
            // swapping these two steps would call it before the new URL is saved.
            activity.uploadLogo();
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
    }

}
