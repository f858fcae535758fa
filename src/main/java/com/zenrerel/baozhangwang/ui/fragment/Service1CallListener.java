package com.zenrerel.baozhangwang.ui.fragment;

import android.app.AlertDialog;
import android.view.View;

class Service1CallListener implements View.OnClickListener {
	final Service1Fragment fragment;
	private final AlertDialog dialog;
	
	Service1CallListener(Service1Fragment fragment, AlertDialog dialog) {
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
