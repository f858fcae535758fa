/*
 * A PopupWindow dismiss listener that writes an empty string into TenderDesignActivity's
 * replyInput; it keeps the activity and no other state.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.widget.PopupWindow;

/**
 * Clears the reply input whenever the popup closes, so old text is not shown next time.
 */
class TenderDesignPopupDismissListener implements PopupWindow.OnDismissListener {
    final TenderDesignActivity activity;

    TenderDesignPopupDismissListener(TenderDesignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        this.activity.replyInput.setText("");
    }
}
