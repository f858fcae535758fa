/*
 * Push notification click handler that shows the custom payload as a toast.
 */
package com.zenrerel.baozhangwang;

import android.content.Context;
import android.widget.Toast;

import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

class NotificationClickHandler extends UmengNotificationClickHandler {

	final BzwAppApplication app;

	NotificationClickHandler(BzwAppApplication app) {
		this.app = app;
	}

	@Override
	public void dealWithCustomAction(Context context, UMessage msg) {
		Toast.makeText(context, msg.custom, Toast.LENGTH_LONG).show();
	}
}
