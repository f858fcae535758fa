package com.zenrerel.baozhangwang.ui.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 公司订单列表 更新监听
 */
class CompanyOrdersRefreshListener implements
		PullToRefreshBase.OnRefreshListener2<ListView> {
	final CompanyOrdersFragment fragment;

	CompanyOrdersRefreshListener(CompanyOrdersFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		// Pull-down only calls loadOrders; pull-up is empty, so this listener never loads
		// more rows.
		fragment.loadOrders();
	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<ListView> refreshView) {
	}

}
