/*
 * Turns the two pull gestures on the order detail scroll view into the activity's log loads:
 * pulling down runs loadOrderLogs and pulling up runs loadMoreLogs.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 下拉刷新订单进度
 */
class CompanyOrderRefreshListener implements PullToRefreshBase.OnRefreshListener2<ScrollView> {
    final CompanyOrderDetailActivity activity;

    CompanyOrderRefreshListener(CompanyOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        activity.loadOrderLogs();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        activity.loadMoreLogs();
    }
}
