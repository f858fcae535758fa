/*
 * Wraps View.postOnAnimation, which runs the Runnable on the next animation frame and needs API
 * 16.
 */
package com.zenrerel.baozhangwang.photo;

import android.annotation.TargetApi;
import android.view.View;

//	SDK 16 对象
@TargetApi(16)
public class SDK16 {

	public static void postOnAnimation(View view, Runnable r) {
		view.postOnAnimation(r);
	}
}
