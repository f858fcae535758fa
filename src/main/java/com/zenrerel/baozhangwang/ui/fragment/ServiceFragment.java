/*
 * Builds the service tab screen. onCreateView inflates the layout, titles the title bar, hides its
 * back button and registers the fragment itself as click listener on seven buttons. onClick
 * dispatches on the view id. Four buttons open WebActivity with fixed page addresses in the
 * WEB_URL extra, two start DepositActivity and CountActivity, and the QR button starts
 * MipcaActivityCapture for a result.
 */
package com.zenrerel.baozhangwang.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.ui.activity.CountActivity;
import com.zenrerel.baozhangwang.ui.activity.DepositActivity;
import com.zenrerel.baozhangwang.ui.activity.MipcaActivityCapture;
import com.zenrerel.baozhangwang.ui.activity.WebActivity;

public class ServiceFragment extends Fragment implements View.OnClickListener {

	private static final String TAG = "ServiceFragment";
	private TextView titleView;
	private ImageView iconView;
	/**
	 * Request code that identifies the scan launch. Any result handler has to compare against this
	 * same value.
	 */
	private static final int REQUEST_CODE_SCAN = 0x0001;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated without attaching it to the container, because onCreateView must
		// return an unattached view for the fragment manager to add.
		View view = View.inflate(getActivity(), R.layout.fragment_service, null);

		// The back button and title are looked up within view_servicebar rather than the whole
		// layout.
		View viewTitlebar = view.findViewById(R.id.view_servicebar);
		ImageButton ibBack = (ImageButton) viewTitlebar.findViewById(R.id.ib_title_back);
		TextView tvTitle = (TextView) viewTitlebar.findViewById(R.id.tv_title);
		tvTitle.setText("保障服务");

		Button btnoffer = (Button) view.findViewById(R.id.btn_offer);
		Button btndesign = (Button) view.findViewById(R.id.btn_design);
		Button btnloan = (Button) view.findViewById(R.id.btn_loan);
		Button btnexplain = (Button) view.findViewById(R.id.btn_explain);
		Button btn_deposit = (Button) view.findViewById(R.id.btn_deposit);
		Button btncount = (Button) view.findViewById(R.id.btn_count);
		View btnQrcode = view.findViewById(R.id.btn_qrcode);
		btnQrcode.setOnClickListener(this);
		ibBack.setVisibility(View.GONE);
		btnoffer.setOnClickListener(this);
		btndesign.setOnClickListener(this);
		btnloan.setOnClickListener(this);
		btnexplain.setOnClickListener(this);
		btn_deposit.setOnClickListener(this);
		btncount.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		// Every button registered in onCreateView needs a case here. A clicked id without a case
		// does nothing.
		switch (v.getId()) {
		case R.id.btn_offer:
			Intent offerintent = new Intent(getActivity(), WebActivity.class);
			// The web buttons differ only in the page address placed in the WEB_URL extra.
			offerintent.putExtra("WEB_URL", "http://www.portal.example/Activity/Weixin/index.html");
			startActivity(offerintent);
			break;

		case R.id.btn_design:
			Intent designintent = new Intent(getActivity(), WebActivity.class);
			designintent.putExtra("WEB_URL", "http://www.portal.example/activity/app9/index.html");
			startActivity(designintent);
			break;

		case R.id.btn_loan:
			Intent loanintent = new Intent(getActivity(), WebActivity.class);
			loanintent.putExtra("WEB_URL", "http://www.portal.example/activity/phonebank/index.html");
			startActivity(loanintent);
			break;

		case R.id.btn_explain:
			Intent explainntent = new Intent(getActivity(), WebActivity.class);
			explainntent.putExtra("WEB_URL", "http://www.portal.example/safecenter/index.html");
			startActivity(explainntent);
			break;
		case R.id.btn_deposit: // 保证金
			Intent deposit = new Intent(getActivity(), DepositActivity.class);
			startActivity(deposit);
			break;
		case R.id.btn_count:
			Intent count = new Intent(getActivity(), CountActivity.class);
			startActivity(count);
			break;
		case R.id.btn_qrcode: // 启动扫描二维码
			Intent intent = new Intent();
			intent.setClass(getActivity(), MipcaActivityCapture.class);
			// Calling the fragment's own startActivityForResult routes the result back to this
			// fragment's onActivityResult with REQUEST_CODE_SCAN.
			startActivityForResult(intent, REQUEST_CODE_SCAN);
			break;
		}
	}
}
