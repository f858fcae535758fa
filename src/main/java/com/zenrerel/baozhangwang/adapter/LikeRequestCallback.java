/*
 * Handles an xUtils HTTP request whose string response is parsed as JSON into a ResultInfo. When
 * the success flag is set, it marks the button selected, shows the count plus one and records the
 * guid through the adapter's supportStore. A null result, a false flag or a failed request changes
 * nothing.
 */
package com.zenrerel.baozhangwang.adapter;

import android.widget.Button;

import com.zenrerel.baozhangwang.domain.ResultInfo;
import com.zenrerel.baozhangwang.util.CommonUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * Handles the response to a like request for one case. The button changes only when the server
 * reports success.
 */
class LikeRequestCallback extends RequestCallBack<String> {

	private final Button button;
	/**
	 * The like count before this like is added.
	 */
	private final int likeCount;
	private final String guid;
	/**
	 * Used only for its supportStore, where successful likes are saved.
	 */
	final DesignerCaseAdapter adapter;

	LikeRequestCallback(DesignerCaseAdapter adapter, Button button,
			int likeCount, String guid) {
		this.adapter = adapter;
		this.button = button;
		this.likeCount = likeCount;
		this.guid = guid;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		ResultInfo back = CommonUtils.fromJson(responseInfo.result,
				ResultInfo.class);
		if (back != null && back.success) {
			button.setSelected(true);
			// Shows the count with this like added, e.g. 4 likes display "5".
			button.setText((likeCount + 1) + "");
			adapter.supportStore.addPraise(guid);
			// 保存点赞成功的数据
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
	}
}
