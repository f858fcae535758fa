/*
 * Handles the reply to a logo upload for Self1Fragment. The body is logged and parsed into
 * UploadInfo, and its url is saved in the activity's preferences under HEAD_URL before the
 * fragment's uploadLogo runs. A failed request does nothing, so the stored value keeps whatever it
 * held before.
 */
package com.zenrerel.baozhangwang.ui.fragment;

import com.zenrerel.baozhangwang.domain.UploadInfo;
import com.zenrerel.baozhangwang.util.CommonUtils;
import com.zenrerel.baozhangwang.util.LogUtils;
import com.zenrerel.baozhangwang.util.PreferenceUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class UploadCallback extends RequestCallBack<String> {
	final Self1Fragment fragment;
	
	UploadCallback(Self1Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(ResponseInfo<String> info) {
		LogUtils.info("Self1Fragment", info.result);
		// A null parse result skips both the stored URL and the reload.
		UploadInfo uploadInfo = CommonUtils.fromJson(info.result, UploadInfo.class);
		if (uploadInfo != null) {
			LogUtils.info("Self1Fragment", "upLoadLogo()+ info.url-------------" + uploadInfo.url);
			// The new URL is written under HEAD_URL before uploadLogo is called. Keep this order.
			PreferenceUtils.putString(fragment.getActivity(), "HEAD_URL", uploadInfo.url);
			fragment.uploadLogo();
		} 
	}

	@Override
	public void onFailure(HttpException error, String msg) {
	}
}
