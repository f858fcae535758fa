/*
 * Lists the price offers for one order. The title bar is set up and the loading dialog is shown. A
 * signed GET for the offers of the OrderGuid extra is then sent, and its reply goes to
 * OffersCallback. offerList is only looked up here.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.util.Md5Utils;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * 量房报价：各装修公司的报价
 */
public class TenderOfferActivity extends BaseActivity {

	ListView offerList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tender_offer);
		View titleView = findViewById(R.id.tender_offer_title);
		((TextView) titleView.findViewById(R.id.tv_title)).setText("量房报价");
		titleView.findViewById(R.id.ib_title_back).setOnClickListener(this);
		offerList = (ListView) findViewById(R.id.lv_tender_offer);

		loadingDialog.show();
		String path = "/api/Activity/GetOffer?OrderGuid=" + getIntent().getStringExtra("OrderGuid");
		// The Hash covers this path and query only, not the host.
		requestParams.setHeader("Hash", Md5Utils.md5Upper(path + "YOUR_API_SECRET"));
		httpUtils.send(HttpRequest.HttpMethod.GET, "http://appapi.example" + path, requestParams,
				new OffersCallback(this));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ib_title_back) {
			finish();
		}
	}
}
