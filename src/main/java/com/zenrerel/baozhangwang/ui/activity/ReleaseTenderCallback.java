/*
 * Appends a page of orders from the server reply to ReleaseTenderActivity's list and advances its
 * page counter. The list's refresh state is ended on success and on failure alike.
 */
package com.zenrerel.baozhangwang.ui.activity;

import com.zenrerel.baozhangwang.domain.OrderListBean;
import com.zenrerel.baozhangwang.util.CommonUtils;
import com.zenrerel.baozhangwang.util.LogUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class ReleaseTenderCallback extends RequestCallBack<String> {

    final ReleaseTenderActivity activity;

    ReleaseTenderCallback(ReleaseTenderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        LogUtils.info("ReleaseTenderActivity", "result----" + responseInfo.result);
        OrderListBean contents = CommonUtils.fromJson(responseInfo.result, OrderListBean.class);
        // Orders are appended, never replaced, and page goes up only when a page was added; an
        // unreadable reply or a null orders list leaves both unchanged.
        if (contents != null && contents.data != null && this.activity.orders != null) {
            this.activity.orders.addAll(contents.data);
            this.activity.adapter.notifyDataSetChanged();
            this.activity.page++;
        }
        this.activity.listView.onRefreshComplete();
    }

    @Override
    public void onFailure(HttpException e, String s) {
        // A failure only ends the refresh and leaves page where it was.
        this.activity.listView.onRefreshComplete();
    }
}
