/*
 * Loads and shows one activity's detail. On creation it reads the stored user GUID, sets the title
 * text and routes the back button and advertisement image to the shared onClick. It then sends the
 * detail request for that GUID, and ScheduleCallback handles the response. Tapping the
 * advertisement opens WebActivity on a fixed page. Each TenderItemView row opens TenderActivity
 * with the activity-wide tenderJson string.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.util.LogUtils;
import com.zenrerel.baozhangwang.util.Md5Utils;
import com.zenrerel.baozhangwang.util.PreferenceUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

public class ScheduleActivity extends BaseActivity{

	private static final String TAG = "ScheduleActivity";
	/**
	 * Read from preferences in onCreate and null when none is stored. It is used as is in both the
	 * request URL and its hash.
	 */
	private String guid;
	private ImageView advertisementImage;
	LinearLayout decorateLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_schedule);
		guid = PreferenceUtils.getString(getApplicationContext(), "USER_GUID", null);
		LogUtils.info(TAG, "USER_GUID--------" + guid);
		View titleView = findViewById(R.id.schedule_title);
		((TextView)titleView.findViewById(R.id.tv_title)).setText("发布招标");
		((ImageButton)titleView.findViewById(R.id.ib_title_back)).setOnClickListener(this);
		decorateLayout = (LinearLayout) findViewById(R.id.ll_decorate);
		advertisementImage = (ImageView) findViewById(R.id.iv_advertisement);
		// Both listeners are this activity, so the onClick below dispatches on the view id.
		advertisementImage.setOnClickListener(this);
		// Called last in onCreate, so the request is sent on every creation, including recreation
		// after a configuration change.
		loadSchedule();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The page start and end calls must stay paired across onResume and onPause so the
		// analytics library can time the page.
		MobclickAgent.onPageStart("装修进度");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("装修进度"); 
		MobclickAgent.onPause(this);
	}
	
	private void loadSchedule() {
		// Shown before the request is sent; nothing in this method hides it.
		loadingDialog.show();
		RequestParams params = new RequestParams();
		params.setHeader("Token", null);
		params.setHeader("Version", "1.0");
		params.setHeader("AppAgent", "ANDROID_SHEJIQUAN_Ver.1.0");
		// request signature: hash of the request path and query plus a salt
		params.setHeader("Hash", Md5Utils.md5Upper("/api/Activity/Detail?ActivityID=" + guid + "YOUR_ACTIVITY_HASH_SALT"));
		// The hash, log and send lines each build the path and query on their own, so any query
		// change must be made in all three. The hash covers only the path and query, not the host.
		LogUtils.info(TAG, "http://appapi.service.example/api/Activity/Detail?ActivityID=" + guid);
		// The xUtils send is asynchronous; ScheduleCallback gets this activity as its only
		// argument.
		httpUtils.send(HttpRequest.HttpMethod.GET, "http://appapi.service.example/api/Activity/Detail?ActivityID=" + guid, params, new ScheduleCallback(this));
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.ib_title_back:
				finish();
			break;
			case R.id.iv_advertisement:
				Intent advertisement = new Intent(getApplicationContext(),WebActivity.class);
				advertisement.putExtra("WEB_URL", "http://www.service.example/Activity/Weixin/index.html");
				startActivity(advertisement);
			break;
		}
	}

	/**
	 * Shared by every TenderItemView. Each row click passes whatever this field holds at click
	 * time, not data of its own.
	 */
	String tenderJson;
	/**
	 * A row that wraps the inflated item_tenders layout in a FrameLayout and opens TenderActivity
	 * when tapped.
	 */
	class TenderItemView extends FrameLayout implements View.OnClickListener{
		TextView title;
		TextView id;
		TextView name;
		TextView phone;
		TextView area;
		TextView city;
		public TenderItemView(Context context) {
			super(context);
			initView();
		}

		public void initView(){
			// With a null parent the XML root's layout params are dropped; addView then gives it
			// default FrameLayout params.
			View view = View.inflate(getContext(), R.layout.item_tenders, null);
			title = (TextView) view.findViewById(R.id.tv_title);
			id = (TextView) view.findViewById(R.id.tv_id);
			name = (TextView) view.findViewById(R.id.tv_name);
			phone = (TextView) view.findViewById(R.id.tv_phone);
			area = (TextView) view.findViewById(R.id.tv_area);
			city = (TextView) view.findViewById(R.id.tv_city);
			// The listener sits on the FrameLayout itself, so taps on non-clickable child views
			// fall through to it.
			setOnClickListener(this);
			addView(view);
		}

		@Override
		public void onClick(View v) {
			Intent tenderintent = new Intent(ScheduleActivity.this.getApplicationContext(),TenderActivity.class);
			tenderintent.putExtra("Json", tenderJson);
			ScheduleActivity.this.startActivity(tenderintent);
		}
		
	}

}
