/*
 * Copies the picker's city string into PublishTenderActivity's cityEdit and address, then cancels
 * the dialog. It reads the package-visible fields cityEdit, cityPicker and address directly, so
 * they must be set before the dialog is shown.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.app.AlertDialog;
import android.view.View;

import com.zenrerel.baozhangwang.util.LogUtils;

class PublishTenderCityConfirmListener implements View.OnClickListener {

    final PublishTenderActivity activity;
    private final AlertDialog dialog;

    PublishTenderCityConfirmListener(PublishTenderActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The chosen city string fills both the visible field and address.
        this.activity.cityEdit.setText(this.activity.cityPicker.getCity_string());
        this.activity.address = this.activity.cityPicker.getCity_string();
        // The city code is only logged, not stored.
        LogUtils.info("PublishTenderActivity", "cityid--------" + this.activity.cityPicker.getCity_code_string());
        // Cancelled last, after both fields are written.
        this.dialog.cancel();
    }
}
