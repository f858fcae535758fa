/*
 * Lists a renovation company's orders in a pull-to-refresh list, optionally filtered by the
 * confirmation status given to the constructor. The company GUID is read from preferences when the
 * view is built. loadOrders then builds the request URL and its Hash header, and OrdersCallback
 * replaces the list adapter with the parsed result. Pulling down is handled by
 * CompanyOrdersRefreshListener, and tapping a row opens the order detail screen.
 */
package com.zenrerel.baozhangwang.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.adapter.OrdersAdapter;
import com.zenrerel.baozhangwang.domain.OrdersListBean;
import com.zenrerel.baozhangwang.ui.activity.CompanyOrderDetailActivity;
import com.zenrerel.baozhangwang.util.CommonUtils;
import com.zenrerel.baozhangwang.util.LogUtils;
import com.zenrerel.baozhangwang.util.Md5Utils;
import com.zenrerel.baozhangwang.util.PreferenceUtils;
import com.zenrerel.baozhangwang.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.tencent.stat.StatService;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 装修公司订单列表
 */
@SuppressLint("ValidFragment")
public class CompanyOrdersFragment extends BaseFragment implements
		AdapterView.OnItemClickListener
{
	private static final String TAG = "CompanyOrdersFragment";

	/**
	 * Null or empty means no confirmation filter; any other value is sent as the IsConfirm
	 * parameter.
	 */
	private String isConfirm;// 订单确认状态筛选
	private String enterpriseGuid;// 装修公司id
	private String url;
	private PullToRefreshListView listView;
	private OrdersListBean ordersBean;
	private List<OrdersListBean.OrderInfo> orders;

	protected boolean created = false;

	/**
	 * The status arrives only through this constructor, which is why the non-default-constructor
	 * lint check is suppressed on the class.
	 */
	public CompanyOrdersFragment(String isConfirm)
	{
		this.isConfirm = isConfirm;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		created = true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);
		if (getActivity() == null)
		{
			return null;
		}
		View view = View.inflate(getActivity(), R.layout.fragment_company_orders, null);
		initViews(view);
		loadOrders();
		return view;
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	/**
	 * 可见性变化时统计页面的开始与结束
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser)
	{
		super.setUserVisibleHint(isVisibleToUser);
		// Statistics are reported only after onCreate has set created.
		if (created)
		{
			if (isVisibleToUser)
			{
				StatService.onResume(getActivity());
				MobclickAgent.onPageStart("装修公司订单");
			}
			else
			{
				StatService.onPause(getActivity());
				MobclickAgent.onPageEnd("装修公司订单");
			}
		}
	}

	private void initViews(View view)
	{
		// Read once per view creation; a GUID saved later is picked up only when the view is
		// rebuilt.
		enterpriseGuid = PreferenceUtils.getString(getActivity(), "ENTERPRISE_GUID", null);
		listView = (PullToRefreshListView) view.findViewById(R.id.prlv_orders);
		// Only pull-down refresh is enabled; orders are not paged.
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		listView.setOnRefreshListener(new CompanyOrdersRefreshListener(CompanyOrdersFragment.this));
		listView.setOnItemClickListener(this);
	}

	final void loadOrders()
	{
		if (TextUtils.isEmpty(isConfirm))
		{// 如果为空
			// The time parameter makes every request URL distinct, and the Hash below, computed
			// over the full URL, changes with it.
			url = "/api/Activity/EnterpriseList?EnterpriseGuid=" + enterpriseGuid + "&time=" + System.currentTimeMillis();
		}
		else
		{
			url = "/api/Activity/EnterpriseList?EnterpriseGuid=" + enterpriseGuid + "&IsConfirm=" + isConfirm + "&time=" + System.currentTimeMillis();
		}
		LogUtils.info(TAG, "url--------------" + url);
		requestParams.setHeader("Hash", Md5Utils.md5Upper(url + "HASH_SALT_PLACEHOLDER"));
		httpUtils.send(HttpRequest.HttpMethod.GET, "http://api.example" + url, requestParams, new OrdersCallback());
	}

	public class OrdersCallback extends RequestCallBack<String>
	{

		@Override
		public void onFailure(HttpException error, String msg)
		{
			// Ends the refresh animation before anything else; the toast is skipped once the
			// fragment is detached.
			listView.onRefreshComplete();
			if (getActivity() != null)
			{
				ToastUtil.showToast(getActivity(), "网络错误", 1000);
			}
		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo)
		{
			// 解析装修公司订单列表
			LogUtils.info(TAG, "result------" + responseInfo.result);
			ordersBean = CommonUtils.fromJson(responseInfo.result, OrdersListBean.class);
			// A parse failure or missing data leaves the current adapter and list in place.
			if (ordersBean != null && ordersBean.data != null)
			{
				// 将data数组赋值给订单列表
				orders = ordersBean.data;
				if (getActivity() != null)
				{
					OrdersAdapter ordersAdapter = new OrdersAdapter(getActivity(), orders);
					listView.setAdapter(ordersAdapter);
				}
			}
			// Runs whatever the parse result, so the pull-down gesture always completes.
			listView.onRefreshComplete();

		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Takes the row object from the clicked adapter view itself rather than indexing orders by
		// position.
		OrdersListBean.OrderInfo orderInfo = (OrdersListBean.OrderInfo) parent.getItemAtPosition(position);
		Intent intent = new Intent(getActivity(), CompanyOrderDetailActivity.class);
		intent.putExtra("ACTIVITYORDERGUID", orderInfo.ActivityOrderGUID);
		intent.putExtra("ACTIVITYORDERAREA", orderInfo.AreaName);
		startActivity(intent);
	}
}
