/*
 * Handles a tap on the company option of the search type dialog. The dialog closes, the tapped
 * option's text becomes the search type label, and the activity's searchMode switches to the
 * company search.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

/**
 * Picking the first option sets searchMode 1, the company search, and copies the option's label
 * into the search type view.
 */
class SearchCompanyTypeClickListener implements View.OnClickListener {

	final HomeSearchActivity activity;
	private final AlertDialog dialog;
	private final TextView typeView;

	SearchCompanyTypeClickListener(HomeSearchActivity activity, AlertDialog dialog, TextView typeView) {
		this.activity = activity;
		this.dialog = dialog;
		this.typeView = typeView;
	}

	@Override
	public void onClick(View v) {
		
		dialog.dismiss();
		activity.searchTypeView.setText(typeView.getText().toString());
		activity.searchMode = HomeSearchActivity.MODE_COMPANY;
	}
}
