/*
 * All three methods go through show, which maps a millisecond wish onto Android's two toast
 * lengths: 1999 gives the short toast and 2000 gives the long one.
 */
package com.zenrerel.baozhangwang.util;

import android.content.Context;
import android.widget.Toast;

/** Toasts; the int is the wished duration in ms (2000 or more shows the long toast). */
public class ToastUtil {

	public static void show(Context context, String msg, int duration) {
		Toast.makeText(context, msg, duration >= 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	public static void showToast(Context context, String msg, int duration) {
		show(context, msg, duration);
	}

	public static void showToastDuration(Context context, String msg, int duration) {
		show(context, msg, duration);
	}
}
