/*
 * Handles an incoming push message. It parses the intent's "body" extra as JSON into a UMessage,
 * logs its fields, and records a click on the message for statistics.
 */
package com.zenrerel.baozhangwang.service;

import android.content.Context;
import android.content.Intent;

import com.umeng.common.message.Log;
import com.umeng.message.UTrack;
import com.umeng.message.UmengBaseIntentService;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;

public class MyPushIntentService extends UmengBaseIntentService {
	private static final String TAG = MyPushIntentService.class.getName();
	@Override
	protected void onMessage(Context context, Intent intent) {
		super.onMessage(context, intent);
		try {
			String message = intent.getStringExtra("body");
			
			UMessage msg = new UMessage(new JSONObject(message));
			
			Log.d(TAG, "message="+message);    //消息的内容
			Log.d(TAG, "custom=" + msg.custom);  //自定义消息内容
			Log.d(TAG, "title=" +msg.title);    //消息的标题
			Log.d(TAG, "text=" + msg.text); //消息的内容
			//完全自定义消息的点击统计
			UTrack.getInstance(getApplicationContext()).trackMsgClick(msg);
		} catch (Exception e) {
			// A missing body or malformed JSON lands here; the error is only logged and no click
			// is tracked.
			Log.e(TAG, e.getMessage());
		}
	}
}
