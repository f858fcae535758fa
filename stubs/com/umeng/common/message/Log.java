/*
 * Stand-in for Umeng push's log helper: writes to android.util.Log.
 */
package com.umeng.common.message;

public final class Log {

	private Log() {
	}

	public static void d(String tag, String msg) {
		android.util.Log.d(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		android.util.Log.e(tag, String.valueOf(msg));
	}
}
