/*
 * Lists a company's designers with paging. onCreate reads COMPANY_GUID, and initViews shows the
 * loading dialog and wires the list. loadTeamList then fetches page 1, and TeamListCallback builds
 * the adapter and dismisses the dialog. When the last row becomes visible, the next page is
 * requested through CompanyTeamLoadCallback. Tapping a designer opens DesignerHomeActivity with
 * that designer's GUID.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.adapter.DesignerListAdapter;
import com.zenrerel.baozhangwang.domain.TeamDesignersBean;
import com.zenrerel.baozhangwang.util.CommonUtils;
import com.zenrerel.baozhangwang.util.LogUtils;
import com.zenrerel.baozhangwang.util.Md5Utils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class CompanyTeamActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, PullToRefreshBase.OnLastItemVisibleListener {

	private static final String TAG = "CompanyTeamActivity";
	// 设计师列表
	PullToRefreshListView designerList;
	// 设计师列表适配器
	DesignerListAdapter designerAdapter;
	// 页数
	int pageIndex = 2;
	// 企业GUID
	private String companyGuid;

	/**
	 * Holds the same list that is handed to the adapter.
	 */
	List<TeamDesignersBean.Designer> designers;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_company_team);
		companyGuid = getIntent().getStringExtra("COMPANY_GUID");
		initViews();
		// initViews must run first, because it shows the dialog and binds designerList, which the
		// callback uses.
		loadTeamList();
	};

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("装修公司设计团队"); // 统计页面
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("装修公司设计团队");
		MobclickAgent.onPause(this);
	}

	private void loadTeamList() {
		String url = "/api/Enterprise/TeamList?"
				+ "GUID=" + companyGuid + "&PageIndex=1&PageSize=15";

		LogUtils.info(TAG, "url-----" + url);

		requestParams.setHeader("Hash",
				Md5Utils.md5Upper(url + "YOUR_HASH_SALT"));
		httpUtils.send(HttpRequest.HttpMethod.GET, "http://" + "api.example" + url,
				requestParams, new TeamListCallback());
	}

	private void initViews() {
		loadingDialog.show();
		View view = findViewById(R.id.view_companyteam_bar);// 标题栏
		view.findViewById(R.id.ib_title_back).setOnClickListener(this);
		((TextView) view.findViewById(R.id.tv_title)).setText("设计团队");

		designerList = (PullToRefreshListView) findViewById(R.id.prlv_designers);//设计师列表
		// A transparent selector removes the highlight on pressed rows.
		designerList.getRefreshableView().setSelector(new ColorDrawable(Color.TRANSPARENT));
		designerList.setOnItemClickListener(this);
		designerList.setOnLastItemVisibleListener(this);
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

	@Override
	public void onLastItemVisible() {
		// 拼装并调用加载更多设计团队的接口
		String url = "/api/Enterprise/TeamList?"
				+ "GUID=" + companyGuid + "&PageSize=15" + "&PageIndex=" + pageIndex;

		LogUtils.info(TAG, "url---------------" + url);

		requestParams.setHeader("Hash",
				Md5Utils.md5Upper(url + "YOUR_HASH_SALT"));
		httpUtils.send(HttpRequest.HttpMethod.GET, "http://" + "api.example" + url,
				requestParams, new CompanyTeamLoadCallback(this));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Using parent.getItemAtPosition instead of indexing designers keeps positions correct
		// when the list adds header rows.
		TeamDesignersBean.Designer designer = (TeamDesignersBean.Designer) parent.getItemAtPosition(position);
		Intent intent = new Intent(getApplicationContext(), DesignerHomeActivity.class);
		intent.putExtra("DESIGNER", designer.GUID);
		startActivity(intent);
	}

	public class TeamListCallback extends RequestCallBack<String> {
		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			LogUtils.info(TAG, "------" + responseInfo.result);

			TeamDesignersBean data = CommonUtils.fromJson(responseInfo.result,
					TeamDesignersBean.class);
			// The result is not null-checked before .data is read. When data.data is null, no
			// adapter is set and the list stays empty.
			if (data.data != null) {
				designers = data.data;
				designerAdapter = new DesignerListAdapter(
						getApplicationContext(), data.data);
				designerList.setAdapter(designerAdapter);
			}
			// The dialog is dismissed on both success and failure, so it never stays on screen
			// after the first load.
			loadingDialog.dismiss();
		};

		@Override
		public void onFailure(HttpException error, String msg) {
			loadingDialog.dismiss();
		};

	}

}
