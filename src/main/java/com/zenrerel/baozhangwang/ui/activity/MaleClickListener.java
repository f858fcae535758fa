/*
 * Choosing male submits sex code "1", shows 男 and dismisses the dialog; the text changes at once,
 * without waiting on any result from submitSex.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.app.AlertDialog;
import android.view.View;

class MaleClickListener implements View.OnClickListener{
    final PersonalDetailsActivity activity;
    private final AlertDialog dialog;

    MaleClickListener(PersonalDetailsActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        activity.submitSex("1");
        activity.sexText.setText("男");
        dialog.dismiss();
    }
}
