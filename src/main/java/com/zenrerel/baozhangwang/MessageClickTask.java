/*
 * Work posted for a custom push message: it records a click statistic and shows the message text.
 */
package com.zenrerel.baozhangwang;

import android.content.Context;
import android.widget.Toast;

import com.umeng.message.UTrack;
import com.umeng.message.entity.UMessage;

class MessageClickTask implements Runnable {

	final PushMessageHandler pushHandler;
	private final Context context;

	private final UMessage msg;

	MessageClickTask(PushMessageHandler pushHandler, UMessage msg,
			Context context) {
		this.pushHandler = pushHandler;
		this.msg = msg;
		this.context = context;
	}

	@Override
	public void run() {
		// 自定义消息的点击统计
		UTrack.getInstance(pushHandler.app.getApplicationContext())
				.trackMsgClick(msg);
		Toast.makeText(context, msg.custom, Toast.LENGTH_LONG).show();
	}
}
