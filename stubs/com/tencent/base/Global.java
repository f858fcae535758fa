/*
 * Stand-in for Tencent's base library: its global init, which only the real WNS and MTA need.
 */
package com.tencent.base;

import android.content.Context;

public final class Global {

	private Global() {
	}

	/** The second argument is the host's callbacks; nothing here calls them. */
	public static void init(Context context, Object host) {
	}
}
