/*
 * Dials the service company's phone from the dialog built by ServiceCompanyDialogListener. It
 * reaches the host fragment through that listener's fragment field.
 */
package com.zenrerel.baozhangwang.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.zenrerel.baozhangwang.domain.OrderDetailsBean;

/**
 * 服务公司拨号监听
 */
class ServiceCompanyCallListener implements View.OnClickListener {
	final ServiceCompanyDialogListener dialogListener;
	private final OrderDetailsBean.OrderDetail.ServieceCompanyInfo companyInfo;

	ServiceCompanyCallListener(ServiceCompanyDialogListener dialogListener, OrderDetailsBean.OrderDetail.ServieceCompanyInfo companyInfo) {
		this.dialogListener = dialogListener;
		this.companyInfo = companyInfo;
	}

	@Override
	public void onClick(View v) {
		// Nothing happens for an empty number. Nothing happens either when the fragment is
		// detached, because getActivity then returns null.
		if (!TextUtils.isEmpty(companyInfo.LinkPhone)) {
			if (dialogListener.fragment.getActivity() != null) {
				// ACTION_CALL places the call directly instead of opening the dialer, and Android
				// requires the CALL_PHONE permission for it.
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + companyInfo.LinkPhone));
				dialogListener.fragment.getActivity().startActivity(intent);
			}
		}
	}
}
