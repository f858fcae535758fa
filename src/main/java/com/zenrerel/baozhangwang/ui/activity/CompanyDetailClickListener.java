/*
 * Opens CompanyDetailActivity for one company, passing its GUID as the "GUID" intent extra.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.content.Intent;
import android.view.View;

import com.zenrerel.baozhangwang.domain.CompanyData;

class CompanyDetailClickListener implements View.OnClickListener {
    private final CompanyData.CompanyInfo info;
    final NearCompanyMarkerClickListener owner;

    CompanyDetailClickListener(NearCompanyMarkerClickListener owner,CompanyData.CompanyInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
	public void onClick(View view) {
		// The intent is built from the application context, but the owning activity starts it, so
		// the new screen joins that activity's task.
		Intent intent = new Intent(owner.activity.getApplicationContext(),
				CompanyDetailActivity.class);
		intent.putExtra("GUID", info.GUID);
		owner.activity.startActivity(intent);
	}
}
