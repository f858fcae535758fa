/*
 * Stand-in for Tencent WNS's client log: writes to android.util.Log.
 */
package com.tencent.wns.client.log;

import android.util.Log;

public final class WnsClientLog {

	private WnsClientLog() {
	}

	public static void w(String tag, String msg) {
		Log.w(tag, String.valueOf(msg));
	}
}
