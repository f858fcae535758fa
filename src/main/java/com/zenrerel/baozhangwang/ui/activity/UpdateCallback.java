/*
 * Handles a profile update from UpdateActivity. When the parsed UserDetailInfo reports success, it
 * stores the returned name under the NAME preference, posts FlagHolder(true) on EventBus and
 * finishes. A false flag or a network failure shows the same toast and keeps the screen open.
 */
package com.zenrerel.baozhangwang.ui.activity;

import com.zenrerel.baozhangwang.domain.UserDetailInfo;
import com.zenrerel.baozhangwang.event.FlagHolder;
import com.zenrerel.baozhangwang.util.CommonUtils;
import com.zenrerel.baozhangwang.util.LogUtils;
import com.zenrerel.baozhangwang.util.PreferenceUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

class UpdateCallback extends RequestCallBack<String> {
    final UpdateActivity activity;

    UpdateCallback(UpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        LogUtils.info("UpdateActivity", responseInfo.result);
        UserDetailInfo userInfo = CommonUtils.fromJson(responseInfo.result, UserDetailInfo.class);
        if(userInfo.success) {
            // The stored name is taken from the response's data, so the preference holds what the
            // server returned.
            PreferenceUtils.putString(this.activity.getApplicationContext(), "NAME", userInfo.data.Name);
            // The preference is written before the event is posted, so a subscriber handling the
            // event already finds the new NAME.
            EventBus.getDefault().post(new FlagHolder(true));
            this.activity.finish();
        } else {
            this.activity.showToast(this.activity.getApplicationContext(), "修改失败");
        }

    }

    @Override
    public void onFailure(HttpException error, String message) {
        this.activity.showToast(this.activity.getApplicationContext(), "修改失败");
    }
}
