/*
 * Opens CompanyDetailActivity for the service company of an order, passing the company's GUID as
 * the GUID extra.
 */
package com.zenrerel.baozhangwang.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.zenrerel.baozhangwang.domain.OrderDetailsBean;
import com.zenrerel.baozhangwang.ui.activity.CompanyDetailActivity;

/**
 * 服务公司监听
 */
class ServiceCompanyClickListener implements View.OnClickListener {

	final OrderDetailsFragment fragment;
	private final OrderDetailsBean.OrderDetail.ServieceCompanyInfo companyInfo;

	ServiceCompanyClickListener(OrderDetailsFragment fragment, OrderDetailsBean.OrderDetail.ServieceCompanyInfo companyInfo) {
		this.fragment = fragment;
		this.companyInfo = companyInfo;
	}

	@Override
	public void onClick(View v) {

		// getActivity is null once the fragment is detached. A late click then does nothing
		// instead of building an intent with a null context.
		if (fragment.getActivity() != null) {
			Intent intent = new Intent(fragment.getActivity(), CompanyDetailActivity.class);
			intent.putExtra("GUID", companyInfo.GUID);
			fragment.getActivity().startActivity(intent);
		}
	}
}
