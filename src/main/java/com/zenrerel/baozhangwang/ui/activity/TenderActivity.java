/*
 * Shows the decoration progress timeline for one order. onCreate parses a Tenders object from the
 * Json extra and takes its ActivityOrderGUID as orderGuid. loadSchedule then GETs that order's
 * schedule, and TenderScheduleCallback handles the reply. Tapping a timeline item opens a
 * stage-specific screen chosen by adapter.getMarkType. That screen always gets OrderGuid and,
 * depending on the stage, either the original Json or the tapped UserFile. The back button in the
 * title finishes the screen.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.adapter.TimeLineAdapter;
import com.zenrerel.baozhangwang.domain.Tenders;
import com.zenrerel.baozhangwang.domain.UserFile;
import com.zenrerel.baozhangwang.util.CommonUtils;
import com.zenrerel.baozhangwang.util.Md5Utils;
import com.zenrerel.baozhangwang.view.MyListView2;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 招标
 * 
 */
public class TenderActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	protected static final String TAG = "TenderActivity";

	MyListView2 listView;
	TimeLineAdapter adapter;
	Tenders tender;
	// 类型
	private int scheduleType = 2;

	String orderGuid;

	List<UserFile> fileList = new ArrayList<UserFile>();

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("装修进度");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("装修进度");
		MobclickAgent.onPause(this);
	}



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tender);
		
		View titleView = findViewById(R.id.tender_title);
		TextView tv_title = (TextView) titleView.findViewById(R.id.tv_title);
		tv_title.setText("装修进度");
		ImageButton ib_back = (ImageButton) titleView.findViewById(R.id.ib_title_back);
		ib_back.setOnClickListener(this);

		listView = (MyListView2) findViewById(R.id.list);
		String json = getIntent().getStringExtra("Json");
		tender = CommonUtils.fromJson(json, Tenders.class);
		// orderGuid must be set before loadSchedule, which builds both the Hash input and the URL
		// from it.
		orderGuid = tender.ActivityOrderGUID;
		
		listView.setOnItemClickListener(this);
		
		//加载出投标进度
		loadSchedule();
		json = getIntent().getStringExtra("Json");
		tender = CommonUtils.fromJson(json, Tenders.class);
	}



	// 加载投标进度
	void loadSchedule() {
		loadingDialog.show();
		// Uses a fresh RequestParams rather than the shared requestParams, carrying its own Token,
		// Version and AppAgent headers.
		RequestParams params = new RequestParams();
		params.setHeader("Token", null);
		params.setHeader("Version", "1.0");
		params.setHeader("AppAgent", "ANDROID_SHEJIQUAN_Ver.1.0");
		// The hash input and the URL share the same path and query. For orderGuid g1, the hash
		// covers "/api/Activity/GetSchedule?OrderGuid=g1" plus a fixed suffix, and the request
		// goes to that same path under the base host.
		params.setHeader("Hash", Md5Utils.md5Upper("/api/Activity/GetSchedule?"
				+ "OrderGuid=" + orderGuid + "YOUR_API_SECRET"));

		httpUtils.send(HttpRequest.HttpMethod.GET,
				"http://appapi.example/" + "api/Activity/GetSchedule?"
						+ "OrderGuid=" + orderGuid, params, new TenderScheduleCallback(this));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		Intent intent = new Intent();
		intent.putExtra("OrderGuid", orderGuid);
		// The item comes from the list's own adapter at this position, while the stage number
		// comes from the adapter field for the same position.
		UserFile  userFile = (UserFile) parent.getAdapter().getItem(position);
		switch (adapter.getMarkType(position)) {
		case 1:
			intent.setClass(this, TenderDetailsActivity.class);
			// The detail and audit screens receive the same Json this screen got, not a single
			// file.
			intent.putExtra("Json", getIntent().getStringExtra("Json"));
			break;
		case 2:
			intent.setClass(this, TenderAuditActivity.class);
			intent.putExtra("Json", getIntent().getStringExtra("Json"));
			break;
		case 3: // 进入招标-》企业竞标 
			intent.setClass(this, TenderOfferActivity.class);
			intent.putExtra("toString", userFile.toString());
			break;
		case 4:// 进入合同
			intent.setClass(this, TenderContractActivity.class);
			break;
		case 5:
			intent.setClass(this, TenderDesignActivity.class);
			intent.putExtra("time", userFile.CreateTime);
			intent.putExtra("title", "设计效果图");
			intent.putExtra("btn", "开始施工");
			intent.putExtra("name", "设计师");
			intent.putExtra("toString", userFile.toString());
			break;
		// 直播
		case 6:
			intent.setClass(this, TenderLiveActivity.class);
			intent.putExtra("toString",userFile.toString());
			break;
		//已完成
		case 7:
			// Stage 7 reuses the design screen with ok=true. TenderDesignActivity reads the
			// MaxFilePath list back from the userFile extra to build its finished card. The cast
			// requires MaxFilePath to be an ArrayList at runtime.
			intent.setClass(this, TenderDesignActivity.class);
			intent.putExtra("ok", true);
			intent.putExtra("time", userFile.CreateTime);
			intent.putExtra("title", "装修完成");
			intent.putExtra("toString", userFile.toString());
			intent.putExtra("btn", "验收合格");
			intent.putStringArrayListExtra("userFile",
					(ArrayList<String>) (userFile.MaxFilePath));
			break;
		}
		startActivity(intent);

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.ib_title_back:
			finish();
			break;
		}
	}

}
