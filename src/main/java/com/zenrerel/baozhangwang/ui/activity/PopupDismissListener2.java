package com.zenrerel.baozhangwang.ui.activity;

import android.widget.PopupWindow;

/**
 * Empties the reply field each time the popup is dismissed.
 */
class PopupDismissListener2 implements PopupWindow.OnDismissListener {
    final TenderLiveActivity activity;

    PopupDismissListener2(TenderLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        this.activity.replyEdit.setText("");
    }
}
