/*
 * Choosing female submits sex code "0", shows 女 in the sex text view and dismisses the dialog;
 * MaleClickListener mirrors this with "1".
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.app.AlertDialog;
import android.view.View;

class FemaleClickListener implements View.OnClickListener {
    final PersonalDetailsActivity activity;
    private final AlertDialog dialog;

    FemaleClickListener(PersonalDetailsActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        activity.submitSex("0");
        activity.sexText.setText("女");
        dialog.dismiss();
    }
}
