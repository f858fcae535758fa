/*
 * Loads the first page of an order's progress replies. The response's data field is parsed into a
 * list that replaces the activity's replies and gets a new adapter, and on both success and
 * failure the pull-to-refresh scroll view and the loading dialog are closed.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.text.TextUtils;

import com.zenrerel.baozhangwang.adapter.ReplyAdapter;
import com.zenrerel.baozhangwang.util.CommonUtils;
import com.zenrerel.baozhangwang.util.LogUtils;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 获取订单进度的回调
 */
class CompanyOrderLoadCallback extends RequestCallBack<String> {
    final CompanyOrderDetailActivity activity;

    CompanyOrderLoadCallback(CompanyOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        LogUtils.info("CompanyOrderDetailActivity", "result---" + responseInfo.result);
        // An absent or empty data field skips the rebuild, so the old list and adapter stay on
        // screen.
        final String json = CommonUtils.getJsonStringOrNull(responseInfo.result, "data");
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            // Replacing the list here gives the load-more callback a fresh first page to append
            // to.
            activity.replies = gson.fromJson(json, new ReplyListTypeToken(this).getType());
            activity.replyAdapter = new ReplyAdapter(activity.getApplicationContext(), activity.replies);
            activity.replyListView.setAdapter(activity.replyAdapter);
            activity.replyAdapter.notifyDataSetChanged();
        }
        activity.scrollView.onRefreshComplete();
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onFailure(HttpException e, String s) {
        activity.scrollView.onRefreshComplete();
        activity.loadingDialog.dismiss();
    }
}
