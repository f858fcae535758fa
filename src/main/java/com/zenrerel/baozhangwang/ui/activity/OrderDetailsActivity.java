/*
 * Shows one order's details in three tabs and fetches those details once for all of them. onCreate
 * reads the order GUID and id from the intent, clears any earlier sticky OrderDetailsHolder, and
 * sends the detail request. It then finds the views and fills the pager with the details,
 * service-company and progress fragments. DetailsCallback parses the response and, when parsing
 * yields a bean, posts it as a sticky OrderDetailsHolder, so a subscriber that asks for the sticky
 * event gets it even if it registers after the response. Both ids are exposed through public
 * getters.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.domain.OrderDetailsBean;
import com.zenrerel.baozhangwang.event.OrderDetailsHolder;
import com.zenrerel.baozhangwang.ui.fragment.OrderDetailsFragment;
import com.zenrerel.baozhangwang.ui.fragment.OrderProgressFragment;
import com.zenrerel.baozhangwang.ui.fragment.ServiceCompanyFragment;
import com.zenrerel.baozhangwang.util.CommonUtils;
import com.zenrerel.baozhangwang.util.LogUtils;
import com.zenrerel.baozhangwang.util.Md5Utils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.TabPageIndicator;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 【用户订单详情】
 * 
 */
public class OrderDetailsActivity extends BaseFragmentActivity implements View.OnClickListener {

	/**
	 * Titles in pager order; getPageTitle indexes this array, so its order must match the fragment
	 * list built in setupViewPager.
	 */
	private static final String[] TAB_TITLES = { "订单详情", "服务企业", "订单进度" };
	private static final String LOG_TAG = "OrderDetailsActivity";

	private TabPageIndicator tabIndicator;
	private ViewPager viewPager;

	private String activityOrderGuid;
	private String activityOrderId;

	public String getActivityOrderId() {
		return activityOrderId;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_details);
		//获取订单GUID
		activityOrderGuid = getIntent().getStringExtra("ACTIVITYORDERGUID");
		activityOrderId = getIntent().getStringExtra("ACTIVITYORDERID");
		LogUtils.info(LOG_TAG, "activityOrderGuid--------" + activityOrderGuid);
		// Drops a sticky holder left by an order opened earlier, so nobody asking for the sticky
		// event gets that order's details before this response arrives.
		EventBus.getDefault().removeStickyEvent(OrderDetailsHolder.class);
		// The request goes out before initViews shows loadingDialog, but the callback cannot run
		// until onCreate has returned on the main thread, so the dismiss in either callback branch
		// always follows the show.
		loadDetails();
		initViews();
		setupViewPager();

	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("用户订单详情"); // 统计页面
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("用户订单详情");
		MobclickAgent.onPause(this);
	}

	/**
	 * 发送网络请求，加载【订单详情】
	 */
	private void loadDetails() {

		// 【订单详情】
		String path = "/api/Activity/Detail?ActivityGUID=" + activityOrderGuid + "&time=" + System.currentTimeMillis();
		LogUtils.info(LOG_TAG, "url-----" + path);
		// The Hash header is the uppercase MD5 of the path followed by the salt string; because
		// the time parameter is part of the path, a path ending time=123 and one ending time=124
		// give different hashes.
		requestParams.setHeader("Hash", Md5Utils.md5Upper(path + "YOUR_HASH_SALT"));
		httpUtils.send(HttpRequest.HttpMethod.GET, "http://appapi.portal.example" + path, requestParams, new DetailsCallback());
	}

	
	private void setupViewPager() {

		ArrayList<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(new OrderDetailsFragment());
		fragments.add(new ServiceCompanyFragment());
		fragments.add(new OrderProgressFragment());
		
		viewPager.setAdapter(new OrderPagerAdapter(getSupportFragmentManager(), fragments));
		// With three pages, a limit of 2 keeps both other pages alive from any position, so none
		// of the three fragments is torn down while swiping.
		viewPager.setOffscreenPageLimit(2);
		// Bound only after setAdapter, because the indicator reads the count and titles from the
		// pager's adapter.
		tabIndicator.setViewPager(viewPager);

	}

	/**
	 * Serves a fixed list of fragments by position; the list order must line up with TAB_TITLES.
	 */
	class OrderPagerAdapter extends FragmentPagerAdapter {

		private ArrayList<Fragment> fragments;

		public OrderPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
			super(fm);
			this.fragments = fragments;
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public int getCount() {

			return fragments.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {

			// The modulo keeps the index in range: with three titles, position 4 would get title
			// index 1, and positions 0 to 2 map directly.
			return TAB_TITLES[position % TAB_TITLES.length];

		}

	}

	public String getActivityOrderGuid() {
		return activityOrderGuid;
	}

	private void initViews() {

		loadingDialog.show();
		// 顶部标题栏
		View actionBar = findViewById(R.id.view_order_details_bar);
		View back = actionBar.findViewById(R.id.ib_title_back);
		back.setOnClickListener(this);
		TextView titleText = (TextView) actionBar.findViewById(R.id.tv_title);
		titleText.setText("订单详情");

		viewPager = (ViewPager) findViewById(R.id.vp_order_details);
		tabIndicator = (TabPageIndicator) findViewById(R.id.indicator_order_details);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_title_back:
			finish();
			break;

		default:
			break;
		}

	}

	public class DetailsCallback extends RequestCallBack<String> {

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {

			LogUtils.info(LOG_TAG, "-------" + responseInfo.result);
			// If parsing yields null, no holder is posted and the tabs get no details from this
			// request.
			OrderDetailsBean detailsBean = CommonUtils.fromJson(responseInfo.result, OrderDetailsBean.class);
			
			
			if (null != detailsBean) {
				EventBus.getDefault().postSticky(new OrderDetailsHolder(detailsBean));
			}
			// Dismissed whether or not a bean was posted.
			loadingDialog.dismiss();
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			loadingDialog.dismiss();
		}

	}
}
