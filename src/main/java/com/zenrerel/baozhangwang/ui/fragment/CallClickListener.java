/*
 * Opens the dialer with a fixed hotline number through ACTION_CALL, which places the call directly
 * and needs the CALL_PHONE permission.
 */
package com.zenrerel.baozhangwang.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * 拨打客服热线
 */
class CallClickListener implements View.OnClickListener {
	final BaseFragment fragment;

	CallClickListener(BaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:4001234567")));
	}
}
