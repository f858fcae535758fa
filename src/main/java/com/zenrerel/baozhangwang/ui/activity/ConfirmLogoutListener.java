package com.zenrerel.baozhangwang.ui.activity;

import android.content.DialogInterface;

import com.zenrerel.baozhangwang.BzwApp;
import com.zenrerel.baozhangwang.event.BooleanHolder;
import com.zenrerel.baozhangwang.util.PreferenceUtils;

import de.greenrobot.event.EventBus;

/**
 * Confirm button of the logout dialog. It clears the login flag and the saved user, posts BooleanHolder(false) to
 * subscribers and closes settings.
 */
class ConfirmLogoutListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;

    ConfirmLogoutListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // This key must match exactly wherever the login flag is read.
        PreferenceUtils.putBoolean(this.activity.getApplicationContext(), "ISLGOIN", false);
        PreferenceUtils.putString(this.activity.getApplicationContext(), "UserJson", null);
        BzwApp.userInfo = null;
        EventBus.getDefault().post(new BooleanHolder(false));
        this.activity.showToast(this.activity.getApplicationContext(), "成功退出");
        this.activity.finish();
    }
}
