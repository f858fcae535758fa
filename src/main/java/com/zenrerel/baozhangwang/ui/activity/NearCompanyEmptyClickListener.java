/*
 * Click handler with an empty body; when attached to the case layout, a tap there has no effect.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.view.View;

class NearCompanyEmptyClickListener implements View.OnClickListener{
    final NearCompanyMarkerClickListener owner;

    NearCompanyEmptyClickListener(NearCompanyMarkerClickListener owner) {
        this.owner = owner;
    }

    @Override
	public void onClick(View view) {
	}



}
