/*
 * Shows one posted renovation tender. The tender arrives as JSON in the Json extra, and its
 * ActivityID is shown on the card at once. A signed GET for that activity's detail is then sent,
 * and its reply goes to DetailCallback. The name, city, area and phone views are only looked up
 * here; onCreate writes nothing into them.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.domain.Tenders;
import com.zenrerel.baozhangwang.util.CommonUtils;
import com.zenrerel.baozhangwang.util.Md5Utils;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * 招标详情：发布的装修需求（进度第一步）
 */
public class TenderDetailsActivity extends BaseActivity {

	TextView nameView;
	TextView cityView;
	TextView areaView;
	TextView phoneView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tender_details);
		View titleView = findViewById(R.id.tender_details_title);
		((TextView) titleView.findViewById(R.id.tv_title)).setText("招标详情");
		titleView.findViewById(R.id.ib_title_back).setOnClickListener(this);

		View card = findViewById(R.id.tender_details_card);
		nameView = (TextView) card.findViewById(R.id.tv_name);
		cityView = (TextView) card.findViewById(R.id.tv_city);
		areaView = (TextView) card.findViewById(R.id.tv_area);
		phoneView = (TextView) card.findViewById(R.id.tv_phone);
		// The Json extra must hold a Tenders object, because its ActivityID drives both the id
		// label and the detail request.
		Tenders tender = CommonUtils.fromJson(getIntent().getStringExtra("Json"), Tenders.class);
		((TextView) card.findViewById(R.id.tv_title)).setText("我的新家");
		((TextView) card.findViewById(R.id.tv_id)).setText(tender.ActivityID);
		loadDetail(tender.ActivityID);
	}

	private void loadDetail(String activityId) {
		// The dialog opens before sending. The Hash header is the upper-case MD5 of the path with
		// its query followed by the salt, and the host is not part of it.
		loadingDialog.show();
		String path = "/api/Activity/Detail?ActivityID=" + activityId;
		requestParams.setHeader("Hash", Md5Utils.md5Upper(path + "YOUR_ACTIVITY_HASH_SALT"));
		httpUtils.send(HttpRequest.HttpMethod.GET, "http://appapi.service.example" + path, requestParams,
				new DetailCallback(this));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ib_title_back) {
			finish();
		}
	}
}
