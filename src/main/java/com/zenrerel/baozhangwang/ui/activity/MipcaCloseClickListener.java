/*
 * Close-button handler that finishes the MipcaActivityCapture it was built with.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.view.View;

class MipcaCloseClickListener implements View.OnClickListener {
    final MipcaActivityCapture capture;

    MipcaCloseClickListener(MipcaActivityCapture capture){
        this.capture = capture;
    }

    @Override
    public void onClick(View view) {
        capture.finish();
    }
}
