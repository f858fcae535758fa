/*
 * Stand-in for Tencent MTA statistics: there is no MTA server here, so every report is a no-op.
 */
package com.tencent.stat;

import android.content.Context;

import java.util.Properties;

public final class StatService {

	private StatService() {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void trackCustomKVEvent(Context context, String eventId, Properties properties) {
	}
}
