/*
 * Every message is handled the same way: msg.obj is cast to UserDetailInfo and passed to
 * card.setData, whatever msg.what holds.
 */
package com.zenrerel.baozhangwang.view;

import android.os.Handler;
import android.os.Message;

import com.zenrerel.baozhangwang.domain.UserDetailInfo;

/**
 * 在主线程把设计师信息填进名片
 */
class DesignerCardHandler extends Handler {
	final DesignerCard card;

	DesignerCardHandler(DesignerCard card) {
		this.card = card;
	}

	@Override
	public void handleMessage(Message msg) {
		card.setData((UserDetailInfo) msg.obj);
	}
}
