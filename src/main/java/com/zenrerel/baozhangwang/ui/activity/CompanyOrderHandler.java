/*
 * Sets the order detail activity's replyMode from the message code, so callers switch modes by
 * sending an empty message with what set to 0 or 1.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 公司订单详情的handler
 */
class CompanyOrderHandler extends Handler{
    final CompanyOrderDetailActivity activity;

    CompanyOrderHandler(CompanyOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Any other code is ignored.
        switch (msg.what) {
            case 0:
                activity.replyMode = 0;
                break;
            case 1:
                activity.replyMode = 1;
                break;
        }
    }
}
