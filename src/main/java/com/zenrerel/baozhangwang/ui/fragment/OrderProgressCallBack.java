/*
 * Loads order schedule steps for OrderProgressFragment. The response is unwrapped in two steps,
 * first the data object and then its ScheduleList array. Gson turns that array into a List of
 * ScheduleBean, which is passed to showSchedule.
 */
package com.zenrerel.baozhangwang.ui.fragment;

import android.text.TextUtils;

import com.zenrerel.baozhangwang.domain.ScheduleBean;
import com.zenrerel.baozhangwang.util.CommonUtils;
import com.zenrerel.baozhangwang.util.LogUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

class OrderProgressCallBack extends RequestCallBack<String> {
	final OrderProgressFragment fragment;

	OrderProgressCallBack(OrderProgressFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFailure(HttpException error, String msg) {

	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		LogUtils.info("OrderProgressFragment", "ResponseInfo-----------"+responseInfo.result);
		// Each level is checked for emptiness before going deeper. A body lacking data or
		// ScheduleList stops here without touching the fragment.
		String data = CommonUtils.getJsonStringOrNull(responseInfo.result,"data");
		if (!TextUtils.isEmpty(data)) {
			String scheduleList = CommonUtils.getJsonStringOrNull(data,"ScheduleList");
			if (!TextUtils.isEmpty(scheduleList)) {
				Gson gson = new Gson();
				// The anonymous TypeToken keeps the generic element type, so Gson builds
				// ScheduleBean objects rather than generic maps.
				List<ScheduleBean> list = gson.fromJson(scheduleList, new TypeToken<List<ScheduleBean>>(){}.getType());
				if (list != null && list.size() != 0) {
					fragment.showSchedule(list);
				}
			}
		}

	}
}
