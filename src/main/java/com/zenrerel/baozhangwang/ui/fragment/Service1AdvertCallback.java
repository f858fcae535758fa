package com.zenrerel.baozhangwang.ui.fragment;

import com.zenrerel.baozhangwang.domain.AdvertBean;
import com.zenrerel.baozhangwang.util.CommonUtils;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class Service1AdvertCallback extends RequestCallBack<String> {
	final Service1Fragment fragment;
	
	Service1AdvertCallback(Service1Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
	}

	@Override
	public void onSuccess(ResponseInfo<String> info) {
		AdvertBean advertBean = CommonUtils.fromJson(info.result, AdvertBean.class);
		// The guard covers an unparsable body, missing data and an empty ItemList. Only the first
		// item's Path is used.
		if (advertBean != null && advertBean.data != null && advertBean.data.ItemList.size() > 0) {
			String path = advertBean.data.ItemList.get(0).Path;
			// The image is shown on the current view while the fragment is attached; a view made
			// again after its old one was destroyed gets it too.
			if (fragment.getActivity() != null) {
				if (fragment.bitmapUtils == null) {
					fragment.bitmapUtils = new BitmapUtils(fragment.getActivity());
				}
				fragment.bitmapUtils.display(fragment.serviceImage, path);
			}
		}
	}
}
