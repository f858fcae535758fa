/*
 * Click listener that dismisses the AlertDialog it was built with.
 */
package com.zenrerel.baozhangwang.ui.fragment;

import android.app.AlertDialog;
import android.view.View;

class Service1DismissListener implements View.OnClickListener {
	final Service1Fragment fragment;
	/**
	 * The dialog is fixed at construction, so each dialog needs its own listener instance.
	 */
	private final AlertDialog dialog;
	
	Service1DismissListener(Service1Fragment fragment, AlertDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
