/*
 * Confirm-button handler for the city picker dialog: it passes the picker to
 * PersonalDetailsActivity.submitCity, then cancels the dialog.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.app.AlertDialog;
import android.view.View;

import com.zenrerel.baozhangwang.view.CityPicker3;

class CityPickerConfirmListener implements View.OnClickListener {
    private final CityPicker3 picker;
    final PersonalDetailsActivity activity;
    private final AlertDialog dialog;

    CityPickerConfirmListener(PersonalDetailsActivity activity, CityPicker3 picker, AlertDialog dialog) {
        this.activity = activity;
        this.picker = picker;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        activity.submitCity(picker);
        // Cancel runs as soon as submitCity returns, without waiting on any outcome it reports.
        dialog.cancel();
    }
}
