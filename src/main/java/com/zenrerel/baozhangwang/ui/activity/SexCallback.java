/*
 * Handles the reply to a sex change. When the success flag is set, the Sex value from the reply's
 * data is stored under the USER_SEX preference. The stored value therefore comes from the server,
 * not from the code the dialog sent.
 */
package com.zenrerel.baozhangwang.ui.activity;

import com.zenrerel.baozhangwang.domain.UserDetailInfo;
import com.zenrerel.baozhangwang.util.CommonUtils;
import com.zenrerel.baozhangwang.util.LogUtils;
import com.zenrerel.baozhangwang.util.PreferenceUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class SexCallback extends RequestCallBack<String> {
    final PersonalDetailsActivity activity;

    SexCallback(PersonalDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> info) {
        LogUtils.info("PersonalDetailsActivity", "sex--------" + info.result);
        UserDetailInfo fromJson = CommonUtils.fromJson(info.result,
                UserDetailInfo.class);
        // A false flag or an HTTP error leaves the preference unchanged, and this callback never
        // touches the sex text view.
        if (fromJson.success) {
            PreferenceUtils.putString(activity.getApplicationContext(),
                    "USER_SEX", fromJson.data.Sex);
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
    }

}
