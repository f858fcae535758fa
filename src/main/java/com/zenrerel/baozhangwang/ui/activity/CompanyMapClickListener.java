/*
 * Hands a company's coordinates to whatever app handles geo: URIs, building the URI from the raw
 * GisLat and GisLng strings.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zenrerel.baozhangwang.domain.CompanyData;

class CompanyMapClickListener implements View.OnClickListener {
    private final CompanyData.CompanyInfo info;
    final NearCompanyMarkerClickListener owner;

    CompanyMapClickListener(NearCompanyMarkerClickListener owner,CompanyData.CompanyInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
	public void onClick(View view) {
		// Example: GisLat "31.2" and GisLng "121.5" give geo:31.2,121.5; the strings are joined
		// without parsing.
		Uri uri = Uri.parse("geo:" + info.GisLat
				+ "," + info.GisLng);
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		owner.activity.startActivity(it);
	}
}
