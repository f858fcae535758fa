/*
 * Lists the user's favourite cases in a pull-to-refresh list that loads in both directions. A
 * pull-down, also run once on creation, reloads through CaseCollectRefreshListener; a pull-up
 * calls loadNextPage, whose CaseCollectCallback appends rows and moves pageIndex on. A tapped case
 * opens CaseDetail1Activity.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.adapter.CaseContentAdapter;
import com.zenrerel.baozhangwang.domain.CaseContentInfo;
import com.zenrerel.baozhangwang.util.Md5Utils;
import com.zenrerel.baozhangwang.util.PreferenceUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 收藏的案例页面
 */
public class CaseCollectActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	// 收藏的案例，下拉时整页替换（CaseContentCallback），上拉时追加（CaseCollectCallback）
	List<CaseContentInfo.CaseContent> contents;
	CaseContentAdapter adapter;
	PullToRefreshListView listView;
	//下一页页码
	int pageIndex = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_case_collect);
		View titleView = findViewById(R.id.case_collect_bar);
		titleView.findViewById(R.id.ib_title_back).setOnClickListener(this);
		((TextView) titleView.findViewById(R.id.tv_title)).setText("案例收藏");
		listView = (PullToRefreshListView) findViewById(R.id.prlv_case_collect);
		// BOTH enables the pull-down reload and the pull-up next page.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnItemClickListener(this);
		CaseCollectRefreshListener refreshListener = new CaseCollectRefreshListener(this);
		listView.setOnRefreshListener(refreshListener);
		// 第一页与下拉刷新同一路径
		refreshListener.onPullDownToRefresh(listView);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The same page name must be used in onPageStart and onPageEnd so the analytics calls pair
		// up.
		MobclickAgent.onPageStart("案例收藏页");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("案例收藏页");
		MobclickAgent.onPause(this);
	}

	final void loadNextPage() {
		// Ten cases per page; a missing USER_GUID puts the text null into the query, and the time
		// value keeps each URL distinct.
		String url = "/api/Favorite/GetCaseList?PageSize=10&UserGuid=" + PreferenceUtils.getString(getApplicationContext(), "USER_GUID", null)
				+ "&PageIndex=" + pageIndex + "&time=" + System.currentTimeMillis();
		// The Hash covers only the path and query; the host is prepended afterwards, and the
		// shared requestParams has this header replaced on every request.
		requestParams.setHeader("Hash", Md5Utils.md5Upper(url + "YOUR_ACCESS_KEY"));
		httpUtils.send(HttpRequest.HttpMethod.GET, "http://api.service.example" + url, requestParams, new CaseCollectCallback(this));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ib_title_back) {
			finish();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CaseContentInfo.CaseContent caseContent = (CaseContentInfo.CaseContent) parent.getItemAtPosition(position);
		Intent intent = new Intent(getApplicationContext(), CaseDetail1Activity.class);
		// CaseDetail1Activity reads CASE_GUID and title; CASE_ID carries the row id given by the
		// list.
		intent.putExtra("CASE_ID", id);
		intent.putExtra("CASE_GUID", caseContent.GUID);
		intent.putExtra("title", caseContent.Title);
		startActivity(intent);
	}
}
