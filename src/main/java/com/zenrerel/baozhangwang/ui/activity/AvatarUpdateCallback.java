/*
 * Handles the server reply to an avatar change for PersonalDetailsActivity: a parsed reply with
 * its success flag set posts a ToggleHolder(true) on the default EventBus, and a reply with the
 * flag unset shows a failure toast.
 */
package com.zenrerel.baozhangwang.ui.activity;

import com.zenrerel.baozhangwang.domain.ResultInfo;
import com.zenrerel.baozhangwang.event.ToggleHolder;
import com.zenrerel.baozhangwang.util.CommonUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

class AvatarUpdateCallback extends RequestCallBack<String> {
    final PersonalDetailsActivity activity;

    AvatarUpdateCallback(PersonalDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> info) {
        ResultInfo reqInfo = CommonUtils.fromJson(info.result, ResultInfo.class);
        if (reqInfo.success) {
            // Only true is ever posted from here; a failed reply posts no event.
            EventBus.getDefault().post(new ToggleHolder(true));
        } else {
            activity.showToast(activity.getApplicationContext(), "修改图像失败");
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
    }

}
