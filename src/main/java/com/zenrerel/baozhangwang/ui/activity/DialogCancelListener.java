/*
 * Cancel-button handler that only cancels the dialog it was built with; the stored activity is not
 * read here.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.app.AlertDialog;
import android.view.View;

class DialogCancelListener implements View.OnClickListener{
    final PersonalDetailsActivity activity;
    private final AlertDialog dialog;

    DialogCancelListener(PersonalDetailsActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.cancel();
    }
}
