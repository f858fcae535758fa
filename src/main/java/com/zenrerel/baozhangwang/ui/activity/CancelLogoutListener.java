/*
 * Cancel button of SettingActivity's logout dialog. Its onClick does nothing, so login state stays
 * untouched, unlike ConfirmLogoutListener.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.content.DialogInterface;

class CancelLogoutListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;

    CancelLogoutListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
