/*
 * Built for either a CityPicker1 or a CityPicker3, so only one field is set. The message's what
 * and obj are never read: every message calls onSelecting(true) on the set picker's listener, if
 * it has one.
 */
package com.zenrerel.baozhangwang.view;

import android.os.Handler;
import android.os.Message;

/**
 * Told by the select listeners after a column changed; tells the picker's selecting listener.
 */
class CityPickerHandler extends Handler {

	private CityPicker1 picker1;
	private CityPicker3 picker3;

	CityPickerHandler(CityPicker1 picker) {
		this.picker1 = picker;
	}

	CityPickerHandler(CityPicker3 picker) {
		this.picker3 = picker;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (picker1 != null && picker1.onSelectingListener != null) {
			picker1.onSelectingListener.onSelecting(true);
		}
		if (picker3 != null && picker3.selectingListener != null) {
			picker3.selectingListener.onSelecting(true);
		}
	}
}
