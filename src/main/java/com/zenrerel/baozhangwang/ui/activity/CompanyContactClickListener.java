/*
 * Click handler that calls the owner's showContactDialog with the company captured at
 * construction, so each panel opens contacts for its own company.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.view.View;

import com.zenrerel.baozhangwang.domain.CompanyData;

class CompanyContactClickListener implements View.OnClickListener{
    private final CompanyData.CompanyInfo info;
    final NearCompanyMarkerClickListener owner;

    CompanyContactClickListener(NearCompanyMarkerClickListener owner,CompanyData.CompanyInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
	public void onClick(View view) {
		owner.showContactDialog(info);
	}
}
