/*
 * Shows a centered dialog with the service company's phone number for OrderDetailsFragment.
 * Tapping the phone row hands off to ServiceCompanyCallListener, which dials the number. The
 * dialog's content view and width are applied after it is shown.
 */
package com.zenrerel.baozhangwang.ui.fragment;

import android.app.AlertDialog;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.domain.OrderDetailsBean;

/**
 * 服务公司监听
 */
class ServiceCompanyDialogListener implements View.OnClickListener {

	final OrderDetailsFragment fragment;
	private final OrderDetailsBean.OrderDetail.ServieceCompanyInfo companyInfo;

	ServiceCompanyDialogListener(OrderDetailsFragment fragment, OrderDetailsBean.OrderDetail.ServieceCompanyInfo companyInfo) {
		this.fragment = fragment;
		this.companyInfo = companyInfo;
	}

	@Override
	public void onClick(View v) {

		if (fragment.getActivity() != null) {
			View view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.dialog_service_company, null);
			TextView tvLinkphone = (TextView) view.findViewById(R.id.tv_service_company_linkphone);
			if (!TextUtils.isEmpty(companyInfo.LinkPhone)) {
				// Concatenating with an empty string turns the value into a String for setText. An
				// empty number leaves the layout's default text in place.
				tvLinkphone.setText(""+companyInfo.LinkPhone);
			}
			//拨号, 联系服务公司
			View llPhone = view.findViewById(R.id.ll_service_company_phone);
			llPhone.setOnClickListener(new ServiceCompanyCallListener(this, companyInfo));

			AlertDialog dialog = new AlertDialog.Builder(fragment.getActivity(), R.style.Theme_dialog).create();
			// show() comes first because AlertDialog installs its own content when first shown,
			// which would replace a content view set earlier.
			dialog.show();
			Window window = dialog.getWindow();
			window.setContentView(view);
			WindowManager.LayoutParams params = window.getAttributes();
			window.setGravity(Gravity.CENTER);
			Display display = fragment.getActivity().getWindowManager().getDefaultDisplay();
			Point point = new Point();
			display.getSize(point);
			// The width is 60% of the display width, truncated to int. For example, a
			// 1080-pixel-wide screen gives a 648-pixel dialog, while the height keeps whatever the
			// window attributes already held.
			params.width = (int) (point.x * 0.6);
			window.setAttributes(params);
		}
	}

}
