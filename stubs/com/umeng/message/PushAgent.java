/*
 * Stand-in for Umeng push's agent. There is no Umeng push service here: deliver(UMessage) is the
 * one call by which the push service hands a message to the app (only once enable() was called), and click(UMessage) is a tap on
 * the notification that a message posted. Both run the handlers the app set, on the main looper.
 */
package com.umeng.message;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.message.entity.UMessage;

public class PushAgent {

	private static PushAgent instance;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private Context context;
	private UmengMessageHandler messageHandler = new UmengMessageHandler();
	private UmengNotificationClickHandler clickHandler = new UmengNotificationClickHandler();
	private int notificationId;
	private boolean enabled;

	private PushAgent() {
	}

	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null) {
			instance = new PushAgent();
		}
		instance.context = context.getApplicationContext();
		return instance;
	}

	/** Umeng's own logging; the stand-in has nothing to log. */
	public void setDebugMode(boolean debugMode) {
	}

	/** Switches push on for this app; the service delivers nothing before. */
	public void enable() {
		enabled = true;
	}

	public void setMessageHandler(UmengMessageHandler handler) {
		this.messageHandler = handler;
	}

	public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
		this.clickHandler = handler;
	}

	/**
	 * The push service delivers a message: a custom one goes to dealWithCustomMessage, any other
	 * is posted as the notification that getNotification builds.
	 */
	public void deliver(final UMessage msg) {
		if (!enabled) {
			return;
		}
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (UMessage.DISPLAY_TYPE_CUSTOM.equals(msg.display_type)) {
					messageHandler.dealWithCustomMessage(context, msg);
					return;
				}
				Notification notification = messageHandler.getNotification(context, msg);
				if (notification != null) {
					NotificationManager manager = (NotificationManager) context
							.getSystemService(Context.NOTIFICATION_SERVICE);
					manager.notify(++notificationId, notification);
				}
			}
		});
	}

	/** The user taps the notification of a delivered message. */
	public void click(final UMessage msg) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				clickHandler.handleMessage(context, msg);
			}
		});
	}
}
