package com.zenrerel.baozhangwang.ui.activity;

import android.view.View;

import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.adapter.DesignAdapter;

/**
 * Item click handler for the design list.
 */
class AdapterClickListener implements DesignAdapter.ItemClickListener {
    final TenderLiveActivity activity;

    AdapterClickListener(TenderLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(int position, View view) {
        // commentPosition is set to the clicked position on every click, before the view check, so the
        // popup sees the current item.
        this.activity.commentPosition = position;
        switch(view.getId()) {
            case R.id.iv_mess:
                if(this.activity.popupWindow == null || !this.activity.popupWindow.isShowing()) {
                    this.activity.showPopup(view);
                }
            default:
        }
    }
}
