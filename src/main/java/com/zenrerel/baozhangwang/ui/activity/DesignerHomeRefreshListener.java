/*
 * Handles the designer home list's pull gestures: pulling up asks the activity for the next page,
 * while pulling down does nothing.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class DesignerHomeRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final DesignerHomeActivity activity;

    DesignerHomeRefreshListener(DesignerHomeActivity activity) {
        this.activity = activity;
    }

    /**
     * With no body, a pull-down starts no load.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadNextPage();
    }
}
