/*
 * Push message handler. It sends custom messages to a posted click task and builds notifications,
 * using a custom layout for builder id 1 and the library default for any other id.
 */
package com.zenrerel.baozhangwang;

import android.app.Notification;
import android.content.Context;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

class PushMessageHandler extends UmengMessageHandler {

	final BzwAppApplication app;

	PushMessageHandler(BzwAppApplication app) {
		this.app = app;
	}

	@Override
	public void dealWithCustomMessage(final Context context, final UMessage msg) {
		// The new Handler binds to the calling thread's looper, so that thread must have one;
		// MessageClickTask then runs on it.
		new Handler().post(new MessageClickTask(this, msg, context));
	}

	/**
	 * 自定义通知栏样式的回调方法
	 * */
	@Override
	public Notification getNotification(Context context, UMessage msg) {
		Notification notification = null;
		switch (msg.builder_id) {
		case 1:
			NotificationCompat.Builder builder = new NotificationCompat.Builder(
					context);
			RemoteViews myNotificationView = new RemoteViews(
					context.getPackageName(), R.layout.notification_view);
			myNotificationView.setTextViewText(R.id.notification_title,
					msg.title);
			myNotificationView.setTextViewText(R.id.notification_text, msg.text);
			myNotificationView.setImageViewBitmap(
					R.id.notification_large_icon,
					this.getLargeIcon(context, msg));
			myNotificationView.setImageViewResource(
					R.id.notification_small_icon,
					this.getSmallIconId(context, msg));
			builder.setContent(myNotificationView);
			builder.setSmallIcon(this.getSmallIconId(context, msg));
			builder.setAutoCancel(true);
			notification = builder.getNotification();
			notification.contentView = myNotificationView;
			break;
		default:
			// 其他builder_id使用默认通知
			notification = super.getNotification(context, msg);
			break;
		}
		return notification;
	}

}
