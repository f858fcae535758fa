/*
 * Stand-in for Umeng push's message handler: what the app does with a delivered message. The
 * defaults build a plain notification with the message's ticker, title and text.
 */
package com.umeng.message;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {

	/** A custom message; nothing is shown by default. */
	public void dealWithCustomMessage(Context context, UMessage msg) {
	}

	@SuppressWarnings("deprecation")
	public Notification getNotification(Context context, UMessage msg) {
		Notification.Builder builder = new Notification.Builder(context)
				.setSmallIcon(getSmallIconId(context, msg))
				.setTicker(msg.ticker)
				.setContentTitle(msg.title)
				.setContentText(msg.text)
				.setAutoCancel(true);
		Bitmap largeIcon = getLargeIcon(context, msg);
		if (largeIcon != null) {
			builder.setLargeIcon(largeIcon);
		}
		return builder.build();
	}

	/** The app's icon. */
	public int getSmallIconId(Context context, UMessage msg) {
		return context.getApplicationInfo().icon;
	}

	/** The app's icon as a bitmap, or null when it is not a bitmap. */
	public Bitmap getLargeIcon(Context context, UMessage msg) {
		int icon = getSmallIconId(context, msg);
		return icon == 0 ? null : BitmapFactory.decodeResource(context.getResources(), icon);
	}
}
