/*
 * Click listener that dismisses the AlertDialog passed to its constructor whenever the view it is
 * attached to is clicked.
 */
package com.zenrerel.baozhangwang.ui.fragment;

import android.app.AlertDialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
	final HomePageFragment1 fragment;
	private final AlertDialog dialog;

	DialogDismissListener(HomePageFragment1 fragment, AlertDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
