/*
 * Places a call to the company's LinkPhone through an ACTION_CALL intent with a tel: URI; a null
 * or empty number makes the click do nothing.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.zenrerel.baozhangwang.domain.CompanyData;

class CompanyPhoneClickListener implements View.OnClickListener{
    private final CompanyData.CompanyInfo info;
    final NearCompanyMarkerClickListener owner;

    CompanyPhoneClickListener(NearCompanyMarkerClickListener owner,CompanyData.CompanyInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        if (!TextUtils.isEmpty(info.LinkPhone)) {
            // ACTION_CALL dials at once instead of opening the dialer, which Android allows only
            // with the CALL_PHONE permission.
            Intent intent = new Intent(Intent.ACTION_CALL,
                    Uri.parse("tel:" + info.LinkPhone));
            owner.activity.startActivity(intent);
        }
    }
}
