package com.zenrerel.baozhangwang.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.zenrerel.baozhangwang.domain.CompanyData;

/**
 * Opens a QQ chat with the company through the mqqwpa URI scheme, passing its QQ number as uin.
 * Without QQ on the device, a toast says so.
 */
class CompanyQqClickListener implements View.OnClickListener {
    private final CompanyData.CompanyInfo info;
    final NearCompanyMarkerClickListener owner;

    CompanyQqClickListener(NearCompanyMarkerClickListener owner, CompanyData.CompanyInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        // With no QQ number, the click does nothing.
        if (!TextUtils.isEmpty(info.QQ)) {
            String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + info.QQ;
            try {
                owner.activity.startActivity(new Intent(
                        Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                owner.activity.showToast(owner.activity.getApplicationContext(), "请先安装QQ");
            }
        }
    }

}
