/*
 * Stand-in for Umeng push's notification click handler: what a tap on a push notification does.
 */
package com.umeng.message;

import android.content.Context;
import android.content.Intent;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {

	static final String AFTER_OPEN_CUSTOM = "go_custom";

	/** Dispatches a tap by the message's after_open. */
	public void handleMessage(Context context, UMessage msg) {
		if (AFTER_OPEN_CUSTOM.equals(msg.after_open)) {
			dealWithCustomAction(context, msg);
		} else {
			// go_url and go_activity also end here, where the library opens a link or an activity.
			launchApp(context, msg);
		}
	}

	/** Nothing by default. */
	public void dealWithCustomAction(Context context, UMessage msg) {
	}

	/** Starts the app's launcher activity. */
	public void launchApp(Context context, UMessage msg) {
		Intent intent = context.getPackageManager()
				.getLaunchIntentForPackage(context.getPackageName());
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}
}
