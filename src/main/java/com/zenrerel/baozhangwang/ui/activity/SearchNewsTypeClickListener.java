/*
 * Handles a tap on the news option of the search type dialog. The dialog closes, the tapped
 * option's text becomes the search type label, and the activity's searchMode switches to the news
 * search.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

/**
 * Picking the second option sets searchMode 2, the news search, and copies the option's label into
 * the search type view.
 */
class SearchNewsTypeClickListener implements View.OnClickListener {
	
	final HomeSearchActivity activity;
	private final AlertDialog dialog;
	private final TextView typeView;

	SearchNewsTypeClickListener(HomeSearchActivity activity, AlertDialog dialog, TextView typeView) {
		this.activity = activity;
		this.dialog = dialog;
		this.typeView = typeView;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.searchTypeView.setText(typeView.getText().toString());
		activity.searchMode = HomeSearchActivity.MODE_NEWS;
	}
}
