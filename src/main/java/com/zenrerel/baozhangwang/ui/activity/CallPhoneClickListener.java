/*
 * Dials the order's mobile number when the phone row of the company service dialog is tapped,
 * starting the call from the activity that the dialog's listener holds; an empty number does
 * nothing.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.zenrerel.baozhangwang.domain.OrderDetailsBean;

/**
 * 打电话的监听器
 */
class CallPhoneClickListener implements View.OnClickListener {
    final CompanyServiceDialogListener parent;
    private final OrderDetailsBean bean;

    CallPhoneClickListener(CompanyServiceDialogListener parent, OrderDetailsBean bean) {
        this.parent = parent;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(bean.data.Mobile)) {
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + bean.data.Mobile));
            parent.activity.startActivity(intent);
        }
    }
}
