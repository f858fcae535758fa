/*
 * Opens the company's location in a map app through a geo:lat,lng URI built from the raw GisLat
 * and GisLng strings. The owner here is the info window adapter, whose activity starts the intent.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zenrerel.baozhangwang.domain.CompanyData;

class NearCompanyMapClickListener implements View.OnClickListener{
    private final CompanyData.CompanyInfo info;
    final NearCompanyActivity.CompanyInfoWindowAdapter owner;

    NearCompanyMapClickListener(NearCompanyActivity.CompanyInfoWindowAdapter owner,CompanyData.CompanyInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
	public void onClick(View view) {
		Uri uri = Uri.parse("geo:" + info.GisLat
				+ "," + info.GisLng);
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		owner.activity.startActivity(it);
	}

}
