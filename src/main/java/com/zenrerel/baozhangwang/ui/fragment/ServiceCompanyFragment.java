/*
 * Lists the companies of an order in a pull-to-refresh list, filled from the order details carried
 * by an OrderDetailsHolder event. It registers sticky on the default EventBus when the view is
 * created, so a holder posted before then is delivered at once, and unregisters when the view is
 * destroyed. The created flag gates page tracking in setUserVisibleHint.
 */
package com.zenrerel.baozhangwang.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.adapter.CompanyListAdapter;
import com.zenrerel.baozhangwang.domain.OrderDetailsBean;
import com.zenrerel.baozhangwang.event.OrderDetailsHolder;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.stat.StatService;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

public class ServiceCompanyFragment extends BaseFragment implements
		OnClickListener {
	private PullToRefreshListView companyList;
	protected boolean created = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		created = true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = null;
		// With no activity, no view is inflated and companyList stays unset; the method then
		// returns null.
		if(getActivity()!=null){
			view = View.inflate(getActivity(), R.layout.fragment_service_company, null);
			initViews(view);
		}
		// sticky: the order details may arrive before this page is created
		EventBus.getDefault().registerSticky(this);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (created) {
			if (isVisibleToUser) {
				StatService.onResume(getActivity());
				MobclickAgent.onPageStart("用户服务公司");
			} else {
				StatService.onPause(getActivity());

				MobclickAgent.onPageEnd("用户服务公司");
			}
		}
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
	}

	public void onEventMainThread(OrderDetailsHolder orderDetailsHolder) {
		OrderDetailsBean bean = orderDetailsHolder.getOrderDetails();
		// The adapter needs a context, so an event that arrives while the fragment is detached is
		// dropped.
		if(getActivity()!=null){
			showCompanies(bean);
		}
	}

	private void showCompanies(OrderDetailsBean bean) {
		// Every event builds a new adapter over bean.data.EnterpriseList and replaces the old one
		// instead of updating it.
		CompanyListAdapter adapter = new CompanyListAdapter(getActivity(),
				bean.data.EnterpriseList);
		companyList.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		
	}

	private void initViews(View view) {
		companyList = (PullToRefreshListView) view
				.findViewById(R.id.prlv_service_company);
	}
}
