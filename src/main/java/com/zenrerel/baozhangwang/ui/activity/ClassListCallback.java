/*
 * Receives the category-list response for InformationActivity. It caches the raw JSON in
 * preferences under CLASSLIST and puts the parsed ClasslistBean on the activity.
 */
package com.zenrerel.baozhangwang.ui.activity;

import com.zenrerel.baozhangwang.domain.ClasslistBean;
import com.zenrerel.baozhangwang.util.CommonUtils;
import com.zenrerel.baozhangwang.util.PreferenceUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

 class ClassListCallback extends RequestCallBack<String> {
	final InformationActivity activity;

	ClassListCallback(InformationActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		// 保存分类的Json
		PreferenceUtils.putString(activity.getApplicationContext(), "CLASSLIST",
				responseInfo.result);

		ClasslistBean info = CommonUtils.fromJson(responseInfo.result,
				ClasslistBean.class);

		activity.classList = info;
	}

	/**
	 * A failed request leaves both classList and the cached JSON unchanged.
	 */
	@Override
	public void onFailure(HttpException error, String msg) {

	}
}
