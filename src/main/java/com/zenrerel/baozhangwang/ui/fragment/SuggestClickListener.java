/*
 * Suggestion button handler for a dialog. It starts SuggestActivity from the fragment and then
 * dismisses the dialog given at construction.
 */
package com.zenrerel.baozhangwang.ui.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.zenrerel.baozhangwang.ui.activity.SuggestActivity;

/**
 * 意见弹窗监听
 */
class SuggestClickListener implements View.OnClickListener {
	final HomePageFragment1 fragment;

	SuggestClickListener(HomePageFragment1 homePageFragment1,
			AlertDialog dialog) {
		this.fragment = homePageFragment1;
		this.dialog = dialog;
	}

	private final AlertDialog dialog;

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.getActivity(), SuggestActivity.class);
		fragment.startActivity(intent);
		// The dialog is closed only after the activity start has been requested.
		dialog.dismiss();
	}

}
