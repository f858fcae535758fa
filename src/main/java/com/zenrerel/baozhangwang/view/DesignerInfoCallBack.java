/*
 * Parses the reply into UserDetailInfo. Only when both the result and its data are present does it
 * store the result on the card and post it with what 0 to the card's handler, which passes it to
 * setData. Failures and empty replies leave the card unchanged.
 */
package com.zenrerel.baozhangwang.view;

import com.zenrerel.baozhangwang.domain.UserDetailInfo;
import com.zenrerel.baozhangwang.util.CommonUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 设计师信息回调：保存到名片并交给名片的 Handler 显示
 */
class DesignerInfoCallBack extends RequestCallBack<String> {
	final DesignerCard card;

	DesignerInfoCallBack(DesignerCard card) {
		this.card = card;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		UserDetailInfo info = CommonUtils.fromJson(responseInfo.result, UserDetailInfo.class);
		if (info != null && info.data != null) {
			card.userInfo = info;
			card.handler.sendMessage(card.handler.obtainMessage(0, info));
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
	}
}
