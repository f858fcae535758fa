/*
 * Stand-in for Umeng push's intent service: the service the push SDK hands each raw message to,
 * as an Intent whose extra "body" is the message's JSON text.
 */
package com.umeng.message;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

@SuppressWarnings("deprecation")
public abstract class UmengBaseIntentService extends IntentService {

	public UmengBaseIntentService() {
		super("UmengBaseIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent != null) {
			onMessage(this, intent);
		}
	}

	/** One message; subclasses read the "body" extra. */
	protected void onMessage(Context context, Intent intent) {
	}
}
