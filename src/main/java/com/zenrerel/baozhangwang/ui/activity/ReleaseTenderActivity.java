/*
 * Shows the signed-in user's orders in a pull-to-refresh list and reloads them whenever a
 * BoolHolder event with a true value is posted on EventBus. initViews shows the inherited loading
 * dialog, reads the stored user GUID and sends the first refresh. Both request methods sign the
 * request path into a Hash header on the shared requestParams before sending. OrderListCallback
 * replaces the adapter only for a non-empty reply and always ends the refresh state, while pulls
 * go through ReleaseTenderRefreshListener and paged replies through ReleaseTenderCallback. Tapping
 * an order opens its details, and the title bar opens the publish or schedule screens.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.AdapterView;

import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.adapter.TenderAdapter;
import com.zenrerel.baozhangwang.domain.OrderInfoBean;
import com.zenrerel.baozhangwang.domain.OrderListBean;
import com.zenrerel.baozhangwang.event.BoolHolder;
import com.zenrerel.baozhangwang.util.CommonUtils;
import com.zenrerel.baozhangwang.util.LogUtils;
import com.zenrerel.baozhangwang.util.Md5Utils;
import com.zenrerel.baozhangwang.util.PreferenceUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.List;

public class ReleaseTenderActivity extends BaseActivity implements AdapterView.OnItemClickListener{
	
	/**
	 * Read once in initViews; it goes into both list URLs and so into their hashes.
	 */
	public String userGuid;
	PullToRefreshListView listView;
	TenderAdapter adapter;
	List<OrderInfoBean>orders;
	/**
	 * The page index used by requestOrderList; it starts at 2, and OrderListCallback sets it back
	 * to 2 after each non-empty refresh, whose URL sends no PageIndex.
	 */
	int page = 2;
	private static final String TAG = "ReleaseTenderActivity";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered before any event can arrive and unregistered in onDestroy; EventBus delivers
		// each posted BoolHolder to onEventMainThread on the main thread.
		EventBus.getDefault().register(this);
		setContentView(R.layout.activity_release_tender);
		initViews();
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("用户订单列表");
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("用户订单列表");
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	public void onEventMainThread(BoolHolder boolTag){
		
		// A false value is ignored.
		if (boolTag.getValue()) {
			refreshOrderList();
		}
	}

	private void initViews() {
		
		// Shown before the first request; OrderListCallback dismisses it on both success and
		// failure.
		loadingDialog.show();
		userGuid = PreferenceUtils.getString(getApplicationContext(), "USER_GUID", null);
		//title bar views
		View title = findViewById(R.id.view_tender_bar);
		title.findViewById(R.id.ib_tender_back).setOnClickListener(this);
		title.findViewById(R.id.btn_publish).setOnClickListener(this);
		title.findViewById(R.id.btn_schedule).setOnClickListener(this);
		
		
		listView = (PullToRefreshListView)findViewById(R.id.prlv_release_tender);
		refreshOrderList();
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		listView.setOnRefreshListener(new ReleaseTenderRefreshListener(this));
		listView.setOnItemClickListener(this);
	}
	
	protected void requestOrderList() {

		
		// The time parameter changes on every call and is part of the hashed string, so the Hash
		// header must be computed from exactly this url.
		String url = "/api/Activity/List?UserGuid="+ userGuid + "&PageIndex=" + page + "&time="+System.currentTimeMillis();
		
		LogUtils.info(TAG, "url---------------"+url);
		
		// Hash is the uppercase MD5 of the path and query joined with a fixed key string; the host
		// is added only when sending and is not hashed.
		requestParams.setHeader("Hash", Md5Utils.md5Upper(url + "YOUR_HASH_KEY"));
		
		httpUtils.send(HttpRequest.HttpMethod.GET, "http://appapi.orders.example"+url, requestParams,
				new ReleaseTenderCallback(this));
	}	
	
	protected void refreshOrderList() {

		
		// Like requestOrderList but without PageIndex; here the time value comes from
		// SystemClock.currentThreadTimeMillis, the calling thread's running time.
		String url = "/api/Activity/List?UserGuid="+ userGuid + "&time="+ SystemClock.currentThreadTimeMillis();
		
		LogUtils.info(TAG, "url---------------"+url);
		
		requestParams.setHeader("Hash", Md5Utils.md5Upper(url + "YOUR_HASH_KEY"));
		
		LogUtils.info(TAG, "url------http://appapi.orders.example"+url);
		httpUtils.send(HttpRequest.HttpMethod.GET, "http://appapi.orders.example"+url, requestParams,
				new OrderListCallback());
	}	
	

	/**
	 * 订单列表回调
	 */
	public class OrderListCallback extends RequestCallBack<String> {

		@Override
		public void onFailure(HttpException error, String msg) {

			listView.onRefreshComplete();
			loadingDialog.dismiss();
		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {

			String result = responseInfo.result;
			
			LogUtils.info(TAG, "-----------"+result);
			
			OrderListBean orderListBean = CommonUtils.fromJson(result, OrderListBean.class);
			
			// A reply that is empty, or that fromJson turns into null, keeps the current adapter
			// and list as they are.
			if (orderListBean != null && orderListBean.data != null && orderListBean.data.size() != 0) {
				orders = orderListBean.data;
				page = 2;
				// A new adapter is built on every non-empty refresh instead of updating the old
				// one.
				adapter = new TenderAdapter(getApplicationContext(), orders);
				listView.setAdapter(adapter);
			}
			
			// Runs whatever the reply held, so neither the pull indicator nor the loading dialog
			// stays up after a response.
			listView.onRefreshComplete();
			loadingDialog.dismiss();
		}
	}



	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Reads through parent.getItemAtPosition, so the item comes from whatever adapter the list
		// currently has, not from the orders field.
		OrderInfoBean order = (OrderInfoBean) parent.getItemAtPosition(position);
		Intent intent = new Intent(getApplicationContext(), OrderDetailsActivity.class);

		// The details screen receives the order id and the order GUID under these two keys.
		intent.putExtra("ACTIVITYORDERID", order.OrderID);
		intent.putExtra("ACTIVITYORDERGUID", order.ActivityOrderGUID);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		
		super.onClick(v);
		switch (v.getId()) {
		
		case R.id.ib_tender_back:
			finish();
			break;
		case R.id.btn_publish:
			startActivity(new Intent(getApplicationContext(), PublishTenderActivity.class));
			
			break;
		case R.id.btn_schedule:
			startActivity(new Intent(getApplicationContext(), ScheduleActivity.class));
			break;
			
		default:
			break;
		}
	}

}
