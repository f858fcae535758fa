/*
 * Handles a page of comments for CommentListActivity: the data member of the response is parsed
 * into a list and appended to the activity's list.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.text.TextUtils;

import com.zenrerel.baozhangwang.domain.Comment;
import com.zenrerel.baozhangwang.util.CommonUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

/**
 * Appends the next page of comments to CommentListActivity's list.
 */
class CommentCallback extends RequestCallBack<String> {
	final CommentListActivity activity;

	CommentCallback(CommentListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		String json = CommonUtils.getJsonString(responseInfo.result, "data");
		if (!TextUtils.isEmpty(json) && activity.comments != null) {
			// The TypeToken subclass keeps the List<Comment> element type, which plain class
			// literals lose to erasure.
			List<Comment> more = new Gson().fromJson(json, new TypeToken<List<Comment>>() {
			}.getType());
			activity.comments.addAll(more);
			activity.commentAdapter.notifyDataSetChanged();
			// pageIndex moves on only after a non-empty data string has been appended.
			activity.pageIndex++;
		}
		activity.listView.onRefreshComplete();
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		// Failure changes no list or page state; it only stops the refresh indicator.
		activity.listView.onRefreshComplete();
	}
}
