/*
 * Starts a QQ chat through the mqqwpa URI scheme when QQ is installed; otherwise it shows a toast
 * saying QQ is not installed.
 */
package com.zenrerel.baozhangwang.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zenrerel.baozhangwang.util.CommonUtils;
import com.zenrerel.baozhangwang.util.ToastUtil;

class QqContactClickListener implements View.OnClickListener {
	final HomePageFragment1 fragment;

	QqContactClickListener(HomePageFragment1 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {

		// The check comes first because startActivity with an ACTION_VIEW intent that no app can
		// handle throws ActivityNotFoundException.
		if (CommonUtils.isQqInstalled(fragment.getActivity())) {
			Intent qqIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=1000000000"));
			fragment.startActivity(qqIntent);
		} else {
			ToastUtil.showToast(fragment.getActivity(), "你还未安装QQ", 1000);
		}
	}
}
