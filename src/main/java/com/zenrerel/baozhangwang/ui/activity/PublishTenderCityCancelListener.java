/*
 * Each instance is tied to one AlertDialog given at construction, and clicking cancels that
 * dialog; PublishTenderCityConfirmListener also applies the picked city.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.app.AlertDialog;
import android.view.View;

class PublishTenderCityCancelListener implements View.OnClickListener {

    final PublishTenderActivity activity;
    private final AlertDialog dialog;

    PublishTenderCityCancelListener(PublishTenderActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Only closes the dialog; no picker value is applied.
        dialog.cancel();
    }
}
