/*
 * Opens the company customer service dialog when clicked. It inflates the dialog layout, fills in
 * the order's mobile number, attaches a call listener to the phone row and shows a centred alert
 * dialog sized to the screen width.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.domain.OrderDetailsBean;

/**
 * 客服中心弹出框点击事件的监听器
 */
class CompanyServiceDialogListener implements View.OnClickListener {
    final CompanyOrderDetailActivity activity;
    private final OrderDetailsBean bean;

    CompanyServiceDialogListener(CompanyOrderDetailActivity activity, OrderDetailsBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        Context context = activity.getApplicationContext();
        View serviceLayout = LayoutInflater.from(context)
                .inflate(R.layout.dialog_service_company, null);
        TextView mLinkPhoneTv = (TextView) serviceLayout.findViewById(R.id.tv_service_company_linkphone);
        // With no mobile number the text view keeps its layout text, yet the phone row still gets
        // its listener, which itself skips empty numbers.
        if (!TextUtils.isEmpty(bean.data.Mobile)) {
            mLinkPhoneTv.setText("电话:" + bean.data.Mobile);
        }
        serviceLayout.findViewById(R.id.ll_service_company_phone).setOnClickListener(new
                CallPhoneClickListener(this, bean));
        final AlertDialog serviceSelecterDialog = new AlertDialog.Builder(activity, R.style
                .Theme_dialog).create();
        // The content view is set after show(), because showing the alert builds its own content
        // and would overwrite a layout set earlier.
        serviceSelecterDialog.show();
        serviceSelecterDialog.getWindow().setContentView(serviceLayout); // 设置窗口的布局文件
        Window dialogWindow = serviceSelecterDialog.getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);

        WindowManager manager = activity.getWindowManager();
        Display dis = manager.getDefaultDisplay();
        Point size = new Point();
        dis.getSize(size);
        // The dialog takes 60 percent of the display width, so a 1080-pixel-wide screen gives 648
        // pixels.
        params.width = (int) (size.x * 0.6);
        dialogWindow.setAttributes(params); // 设置窗口的参数
    }
}
