/*
 * Share button handler for a dialog. It dismisses the dialog first, then calls the fragment's
 * share method; any exception from sharing becomes a failure toast shown for 1000 ms.
 */
package com.zenrerel.baozhangwang.ui.fragment;

import android.app.AlertDialog;
import android.view.View;

import com.zenrerel.baozhangwang.util.ToastUtil;

/**
 * 分享弹窗监听
 */
class ShareClickListener implements View.OnClickListener {
	final HomePageFragment1 fragment;

	ShareClickListener(HomePageFragment1 homePageFragment1,
			AlertDialog dialog) {
		this.fragment = homePageFragment1;
		this.dialog = dialog;
	}

	private final AlertDialog dialog;

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		try {
			fragment.share();
		} catch (Exception e) {
			ToastUtil.showToastDuration(fragment.getActivity(), "分享失败", 1000);
		}
	}
}
