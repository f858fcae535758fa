/*
 * Shows a decoration company one activity order and its reply log. initViews reads the order GUID
 * and area from the intent and the enterprise GUID from preferences, binds the views, then
 * requests the order detail and the first page of replies. Every request builds a relative path,
 * puts an upper-case MD5 of that path plus a salt in the "Hash" header of the shared
 * requestParams, and sends a GET. The detail response goes through OrderDetailCallback into
 * showOrderDetail, which fills the fields and posts message 0 or 1 to the handler depending on
 * confirmation. The reply button either confirms the order or opens ReplyActivity, and a
 * successful reply reloads the log.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.adapter.ReplyAdapter;
import com.zenrerel.baozhangwang.domain.OrderDetailsBean;
import com.zenrerel.baozhangwang.domain.ReplyBean;
import com.zenrerel.baozhangwang.util.CommonUtils;
import com.zenrerel.baozhangwang.util.LogUtils;
import com.zenrerel.baozhangwang.util.Md5Utils;
import com.zenrerel.baozhangwang.util.PreferenceUtils;
import com.zenrerel.baozhangwang.view.CommentListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 公司订单详情
 */
public class CompanyOrderDetailActivity extends BaseActivity {
	public static final String TAG = "CompanyOrderDetailActivity";
	/**
	 * Request code used to start ReplyActivity; onActivityResult only reacts to this code.
	 */
	public static final int REQUEST_REPLY = 0;
	private TextView titleText,//标题栏
					 orderNumberText,//订单号
					 statusText,//订单状态
					 createTimeText,//创建时间
					 usernameText,//用户名
					 phoneText,//用户电话
					 typeText,//装修类型
					 moneyText,//装修预算
					 areaText,//装修面积
					 styleText,//装修风格
					 addressText,//装修详细地址
					 cityText,//城市
					 villageText,//所在小区
					 houseTypeText,//户型
					 requireText;//装修需求
	private ImageView phoneIcon;
	private RelativeLayout contactsLayout;
	/**
	 * These are put into request paths unencoded, so a null value becomes the text "null" in the
	 * query string.
	 */
	private String orderGuid, orderArea, enterpriseGuid;//活动订单GUID,订单地区,企业GUID
	PullToRefreshScrollView scrollView;
	
	/**
	 * Next page for load-more requests; page 1 always comes from loadOrderLogs, which resets this
	 * to 2.
	 */
	int pageIndex = 2;
	CommentListView replyListView;
	List<ReplyBean> replies;
	ReplyAdapter replyAdapter;
	Button replyButton;
	/**
	 * Selects what the reply button does: 0 sends the confirm request, 1 opens ReplyActivity, and
	 * any other value does nothing.
	 */
	int replyMode;
	/**
	 * Receives message 0 for an unconfirmed order and 1 for a confirmed one from showOrderDetail.
	 */
	Handler handler = new CompanyOrderHandler(this);
	
	@Override
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_company_order_detail);
		initViews();
	}
    
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("装修公司订单详情"); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("装修公司订单详情"); 
        MobclickAgent.onPause(this);
    }
	
	private void initViews(){
		// These extra keys must match what the launching screen puts in the intent.
		orderGuid = getIntent().getStringExtra("ACTIVITYORDERGUID");
		orderArea = getIntent().getStringExtra("ACTIVITYORDERAREA");
		// Null when no enterprise GUID was stored, in which case every request below carries
		// "null".
		enterpriseGuid = PreferenceUtils.getString(getApplicationContext(), "ENTERPRISE_GUID", null);
		View v = findViewById(R.id.view_company_order_details);
		v.findViewById(R.id.ib_title_back).setOnClickListener(this);
		titleText = (TextView) v.findViewById(R.id.tv_title);
		titleText.setText("订单详情");
		scrollView = (PullToRefreshScrollView) findViewById(R.id.ptsv_company_order);
		// BOTH turns on both pull-down and pull-up gestures; CompanyOrderRefreshListener, set
		// further down, handles them.
		scrollView.setMode(PullToRefreshBase.Mode.BOTH);
		
		View orderView = findViewById(R.id.view_order_detail);
		orderNumberText = (TextView) orderView.findViewById(R.id.tv_order_number);
		statusText = (TextView) orderView.findViewById(R.id.tv_company_order_status1);
		cityText = (TextView) orderView.findViewById(R.id.tv_company_order_city);
		createTimeText = (TextView) orderView.findViewById(R.id.tv_order_time);
		contactsLayout = (RelativeLayout) orderView.findViewById(R.id.rl_order_contacts);
		usernameText = (TextView) orderView.findViewById(R.id.tv_order_username);
		phoneText = (TextView) orderView.findViewById(R.id.tv_order_phone);
		phoneIcon = (ImageView) orderView.findViewById(R.id.iv_order_phone);
		typeText = (TextView) orderView.findViewById(R.id.tv_order_type);
		moneyText = (TextView) orderView.findViewById(R.id.tv_order_money);
		areaText = (TextView) orderView.findViewById(R.id.tv_order_area);
		styleText = (TextView) orderView.findViewById(R.id.tv_order_style);
		addressText = (TextView) orderView.findViewById(R.id.tv_order_add);
		villageText = (TextView) orderView.findViewById(R.id.tv_order_village);
		houseTypeText = (TextView) orderView.findViewById(R.id.tv_order_houses);
		requireText = (TextView) orderView.findViewById(R.id.tv_order_require);
        // The detail callback later writes to replyButton, which is bound only after this call.
        // This works because the xUtils callback runs on the main thread and so cannot run before
        // initViews returns.
        loadOrderDetail();
		replyListView = (CommentListView) findViewById(R.id.prlv_reply);
		replyButton = (Button) findViewById(R.id.btn_reply);
		replyButton.setOnClickListener(this);
		scrollView.setOnRefreshListener(new CompanyOrderRefreshListener(this));
		// Loads the first page of the reply log and shows the loading dialog.
		loadOrderLogs();
	}
	
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_REPLY:{
			if(data != null){
				// The flag defaults to false, so a result without ISREPLY, for example after
				// pressing back, does not reload the log.
				boolean isSuccess = data.getBooleanExtra("ISREPLY", false);
				if(isSuccess){
					LogUtils.info(TAG, "onActivityResult---"+isSuccess);
					loadOrderLogs();
				}
			}
		}
			break;
		}
	}
	
	final void loadOrderLogs(){
		loadingDialog.show();
		// Resetting the page here means the next load-more asks for page 2 after this page-1
		// refresh.
		pageIndex = 2;
		// The millisecond timestamp makes each URL unique, so the Hash computed from it also
		// changes on every call.
		String url = "/api/Activity/GetLoggerList?OrderGUID=" + orderGuid + "&EnterpriseGuid=" + enterpriseGuid
				+ "&PageIndex=1&PageSize=15&time=" + System.currentTimeMillis();
		LogUtils.info(TAG, "url---"+url);

        // The hash is taken over exactly the relative path that is sent, so any change to the
        // query string must go through this same url variable.
        requestParams.setHeader("Hash", Md5Utils.md5Upper(url + "YOUR_HASH_SALT"));
		httpUtils.send(HttpRequest.HttpMethod.GET, "http://api.example" + url, requestParams, new CompanyOrderLoadCallback(this));
	}
	
	protected void loadMoreLogs() {
		
		String url = "/api/Activity/GetLoggerList?OrderGUID=" + orderGuid + "&EnterpriseGuid=" + enterpriseGuid
				+ "&PageIndex=" + pageIndex + "&PageSize=15";
		LogUtils.info(TAG, "url---------------" + url);
        requestParams.setHeader("Hash", Md5Utils.md5Upper(url + "YOUR_HASH_SALT"));
        httpUtils.send(HttpRequest.HttpMethod.GET, "http://api.example" + url, requestParams, new CompanyOrderMoreCallback(this));
	}
	
	final void loadOrderDetail(){
		String url = "/api/Activity/Detail?ActivityGUID=" + orderGuid + "&EnterpriseGUID=" + enterpriseGuid
				+ "&time=" + System.currentTimeMillis();
		LogUtils.info(TAG, "url-----------" + url);
        requestParams.setHeader("Hash", Md5Utils.md5Upper(url + "YOUR_HASH_SALT"));
        // OrderDetailCallback ignores failures, so on a network error the fields keep their layout
        // defaults.
        httpUtils.send(HttpRequest.HttpMethod.GET, "http://api.example" + url, requestParams, new OrderDetailCallback());
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.ib_title_back:
			finish();
			break;
		case R.id.btn_reply:{
			// 0 confirms the order directly; 1 starts ReplyActivity for a result carrying
			// REQUEST_REPLY.
			switch (replyMode) {
			case 0:
				confirmOrder();
				break;
			case 1:{
				Intent intent = new Intent(getApplicationContext(), ReplyActivity.class);
				intent.putExtra("ACTIVITYORDERGUID", orderGuid);
				intent.putExtra("ENTERPRISEGUID", enterpriseGuid);
				this.startActivityForResult(intent, REQUEST_REPLY);
			}
				break;
			}
		}
			break;
		}
	}
	
	private void confirmOrder() {
		String url = "/api/Activity/ConfirmOrder?OrderGuid=" + orderGuid + "&EnterpriseGUID=" + enterpriseGuid
				+ "&time=" + System.currentTimeMillis();
        // Signed the same way as the other requests; CompanyOrderConfirmCallback handles the
        // response.
        requestParams.setHeader("Hash", Md5Utils.md5Upper(url + "YOUR_HASH_SALT"));
        httpUtils.send(HttpRequest.HttpMethod.GET, "http://api.example" + url, requestParams, new CompanyOrderConfirmCallback(this));
	}
	
	/**
	 * 展示订单详情数据
	 * @param orderBean 订单详情
	 */
	public void showOrderDetail(OrderDetailsBean orderBean) {
		// Each field is set only when its value is non-empty, so placeholder text from the layout
		// stays for missing values.
		if (!TextUtils.isEmpty(orderBean.data.OrderID)) {
			orderNumberText.setText(orderBean.data.OrderID);
		}
		// The city comes from the intent extra, not from the response.
		cityText.setText(orderArea);
		if (!TextUtils.isEmpty(orderBean.data.ActivityCreateTime)) {
			createTimeText.setText(orderBean.data.ActivityCreateTime);
		}
		if (!TextUtils.isEmpty(orderBean.data.Name)) {
			usernameText.setText(orderBean.data.Name);
		}
		// IsConfirm 0 masks the phone number and relabels the button; 1 reveals the mobile number.
		// Any other value leaves status, phone and button unchanged.
		if (orderBean.data.IsConfirm == 0) {
			handler.sendEmptyMessage(0);
			phoneText.setText(Html.fromHtml("****** (<font color=#FF4341>确认后查看</font>)"));
			statusText.setText("未确认");
			replyButton.setText("确认订单");
		} else if (orderBean.data.IsConfirm == 1) {
			handler.sendEmptyMessage(1);
			// If the order is confirmed but Mobile is empty, the status text, icon and contacts
			// click are not set either.
			if (!TextUtils.isEmpty(orderBean.data.Mobile)) {
				phoneText.setText(orderBean.data.Mobile);
				statusText.setText("已确认");
				phoneIcon.setImageResource(R.drawable.popup_phone);
				// The listener keeps a reference to this same orderBean, so the null-to-empty
				// changes below are visible to it as well.
				contactsLayout.setOnClickListener(new CompanyServiceDialogListener(this,orderBean));
			}
		}
		if (!TextUtils.isEmpty(orderBean.data.Apartment)) {
			villageText.setText(orderBean.data.Apartment);
		}
		if (!TextUtils.isEmpty(orderBean.data.DecorateType)) {
			typeText.setText(orderBean.data.DecorateType);
		}
		if (!TextUtils.isEmpty(orderBean.data.Budget)) {
			moneyText.setText(orderBean.data.Budget);
		}
		if (!TextUtils.isEmpty(orderBean.data.HouseArea)) {
			areaText.setText(orderBean.data.HouseArea + "㎡");
		}
		if (!TextUtils.isEmpty(orderBean.data.DecorateTypeWay)) {
			styleText.setText(orderBean.data.DecorateTypeWay);
		}
		if (!TextUtils.isEmpty(orderBean.data.ApartmentAddress)) {
			addressText.setText(orderBean.data.ApartmentAddress);
		}
		// Null HouseType and HouseStructure are replaced with "" inside the bean itself, not in a
		// copy.
		if (orderBean.data.HouseType == null) {
			orderBean.data.HouseType = "";
		}
		if (orderBean.data.HouseStructure == null) {
			orderBean.data.HouseStructure = "";
		}
		if (!TextUtils.isEmpty(orderBean.data.HouseType)) {
			houseTypeText.setText(orderBean.data.HouseType);
		}
		if (!TextUtils.isEmpty(orderBean.data.Comment)) {
			// The requirement text is shown with a label prefix, for example "装修需求:" followed by
			// the comment.
			requireText.setText("装修需求:" + orderBean.data.Comment);
		}
	}
	
	public class OrderDetailCallback extends RequestCallBack<String> {
		@Override
		public void onFailure(HttpException exception, String msg) {

		}

		@Override
		public void onSuccess(ResponseInfo<String> res) {
			LogUtils.info(TAG, "-----------" + res.result);
			// If parsing yields null or a bean without data, nothing is displayed and no handler
			// message is sent.
			OrderDetailsBean orderBean = CommonUtils.fromJson(res.result,
					OrderDetailsBean.class);
			if (orderBean != null && orderBean.data != null) {
				showOrderDetail(orderBean);
			}
		}
	}
}
