/*
 * Click handler for a button shown in an AlertDialog of Service1Fragment; one listener object both
 * closes that dialog and hands off to the fragment's share.
 */
package com.zenrerel.baozhangwang.ui.fragment;

import android.app.AlertDialog;
import android.view.View;

class Service1ShareListener implements View.OnClickListener {
	final Service1Fragment fragment;
	private final AlertDialog dialog;
	
	Service1ShareListener(Service1Fragment fragment, AlertDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		// Dismisses the dialog first, then calls shareApp on the fragment.
		dialog.dismiss();
		fragment.shareApp();
	}
}
