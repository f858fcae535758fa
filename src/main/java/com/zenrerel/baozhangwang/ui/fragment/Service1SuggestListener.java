/*
 * Starts SuggestActivity from the fragment, then dismisses the dialog the listener was built with.
 */
package com.zenrerel.baozhangwang.ui.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.zenrerel.baozhangwang.ui.activity.SuggestActivity;

class Service1SuggestListener implements View.OnClickListener {
	final Service1Fragment fragment;
	private final AlertDialog dialog;
	
	Service1SuggestListener(Service1Fragment fragment, AlertDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.getActivity(), SuggestActivity.class);
		fragment.startActivity(intent);
		// The dialog is dismissed only after startActivity returns, so a launch that throws leaves
		// it open.
		dialog.dismiss();
	}
}
