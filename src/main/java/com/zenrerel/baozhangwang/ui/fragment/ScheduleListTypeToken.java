/*
 * Subclassing TypeToken captures List<ScheduleBean>, so Gson can read that generic list type at
 * runtime.
 */
package com.zenrerel.baozhangwang.ui.fragment;

import com.zenrerel.baozhangwang.domain.ScheduleBean;

import java.util.List;

class ScheduleListTypeToken extends com.google.gson.reflect.TypeToken<List<ScheduleBean>> {
	final OrderProgressCallBack callBack;
	
	ScheduleListTypeToken(OrderProgressCallBack callBack) {
		this.callBack = callBack;
	}
}
