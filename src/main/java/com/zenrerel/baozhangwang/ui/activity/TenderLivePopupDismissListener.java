/*
 * Set on TenderLiveActivity's reply popup in onCreate. Emptying replyEdit on every dismiss means a
 * sent or abandoned reply does not reappear.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.widget.PopupWindow;

/**
 * Empties the reply field each time the popup is dismissed.
 */
class TenderLivePopupDismissListener implements PopupWindow.OnDismissListener {
    final TenderLiveActivity activity;

    TenderLivePopupDismissListener(TenderLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        this.activity.replyEdit.setText("");
    }
}
