/*
 * Pulling the order list down reloads it through refreshOrderList; pulling it up does nothing.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ReleaseTenderRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final ReleaseTenderActivity activity;

    ReleaseTenderRefreshListener(ReleaseTenderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        this.activity.refreshOrderList();
    }

    /**
     * Left empty, so a pull-up never requests more orders from this listener.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }
}
