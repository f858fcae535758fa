/*
 * Opens a QQ chat through the mqqwpa URI scheme when CommonUtils reports QQ as installed, and
 * otherwise shows a one-second toast.
 */
package com.zenrerel.baozhangwang.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zenrerel.baozhangwang.util.CommonUtils;
import com.zenrerel.baozhangwang.util.ToastUtil;

class Service1QqClickListener implements View.OnClickListener {
	final Service1Fragment fragment;
	
	Service1QqClickListener(Service1Fragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		// The install check guards startActivity, which throws when no app can handle the mqqwpa
		// URI.
		if (CommonUtils.isQqInstalled(fragment.getActivity())) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=4000000000"));
			fragment.startActivity(intent);
		} else {
			ToastUtil.show(fragment.getActivity(), "你还未安装QQ", 1000);
		}
	}
}
