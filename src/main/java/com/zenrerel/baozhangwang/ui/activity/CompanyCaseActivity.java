/*
 * Lists one company's cases for an item ID in a pull-to-refresh list and opens a tapped case in
 * CaseDetail1Activity. Company GUID, item ID and title come from the Intent. loadFirstPage and
 * loadNextPage build the same signed query, 15 per page, and differ only in PageIndex and
 * callback. Both write their query into the shared url field before signing it with the Hash
 * header. CaseResponseCallback replaces the adapter with the first page.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.adapter.CaseAdapter;
import com.zenrerel.baozhangwang.domain.CaseContentInfo;
import com.zenrerel.baozhangwang.util.CommonUtils;
import com.zenrerel.baozhangwang.util.LogUtils;
import com.zenrerel.baozhangwang.util.Md5Utils;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 装修公司案例
 *
 */
public class CompanyCaseActivity extends BaseActivity implements AdapterView.OnItemClickListener{
	
	private static final String TAG = "CompanyCaseActivity";
	PullToRefreshListView listView;
	
	List<CaseContentInfo.CaseContent> cases;
	CaseAdapter caseAdapter;
	private String companyGuid;//装修公司的元数据GUID
	private String itemId;
	private String title;
	/**
	 * Holds the last relative query built by either load method. It is overwritten before each
	 * send.
	 */
	private String url;
	/**
	 * The first page is requested with PageIndex=1, so the next page starts at 2. The first-page
	 * callback does not reset it.
	 */
	int pageIndex=2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		companyGuid=this.getIntent().getStringExtra("COMPANY_GUID");
		LogUtils.info(TAG, "companyGuid----"+companyGuid);
		itemId=this.getIntent().getStringExtra("ITEMID");
		title=this.getIntent().getStringExtra("TITLE");
		setContentView(R.layout.activity_company_case);
		initViews();
	}
	@Override
	public void onResume() {
	    super.onResume();
	    MobclickAgent.onPageStart("装修公司案例"); //统计页面
	    MobclickAgent.onResume(this);          //统计时长
	}
	@Override
	public void onPause() {
	    super.onPause();
	    MobclickAgent.onPageEnd("装修公司案例");
	    MobclickAgent.onPause(this);
	}
	private void initViews() {
		//加载框
		loadingDialog.show();
		//获取控件对象
		View view_titlebar=findViewById(R.id.view_company_case);
		view_titlebar.findViewById(R.id.ib_title_back).setOnClickListener(this);
		TextView tv_title=(TextView) view_titlebar.findViewById(R.id.tv_title);
		tv_title.setText(title);
		listView= (PullToRefreshListView) findViewById(R.id.prlv_company_case);
		// The first request is sent before the refresh mode and listener are registered, and the
		// callback later uses listView, so listView has to be assigned first.
		loadFirstPage();
		//设置上拉，下拉刷新
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		//注册ListView刷新事件监听器
		listView.setOnRefreshListener(new CompanyCaseRefreshListener(this));
		listView.setOnItemClickListener(this);
		
	}

	/**
     * 加载下一页
     */
    protected void loadNextPage() {
        // Same query as the first page with the current pageIndex. A page of 15 means page 3
        // covers items 31 to 45.
        url ="/api/Case/GetUserList?PageSize=15&UserGUID="+companyGuid +
        		"&ItemID="+itemId+"&PageIndex="+ pageIndex;
        LogUtils.info(TAG, "url---------------" + url);
        requestParams.setHeader("Hash", Md5Utils.md5Upper(url+"HASH_SALT_PLACEHOLDER"));
        httpUtils.send(HttpRequest.HttpMethod.GET,
        		"http://service.example" + url,
                requestParams,
                new CompanyCaseMoreCallback(this));
    }
    
    /**
     * 设置下拉刷新Label
     */
    private void setPullLabels() {
        // The arguments select only the start, pull-down, loading layout, so these labels do not
        // change the pull-up footer.
        ILoadingLayout loadingLayoutProxy = listView.getLoadingLayoutProxy(true, false);
        loadingLayoutProxy.setPullLabel("下拉刷新...");// 刚下拉时显示的文字
        loadingLayoutProxy.setRefreshingLabel("正在载入...");// 刷新时的文字
        loadingLayoutProxy.setReleaseLabel("放开刷新...");// 下拉达到一定距离时显示的文字
    }
     @Override
    public void onClick(View v) {
    	super.onClick(v);
    	switch (v.getId()) {
		case R.id.ib_title_back:
			this.finish();
			break;

		default:
			break;
		}
    }
     /**
 	 * 加载案例第一页
 	 */
 	final void loadFirstPage() {
		// Signed with the same fixed suffix as next-page requests. The PageIndex literal 1 makes
		// the string "...&PageIndex=1".
		url ="/api/Case/GetUserList?PageSize=15&UserGUID="+companyGuid +
        		"&ItemID="+itemId+"&PageIndex="+ 1;
         requestParams.setHeader("Hash", Md5Utils.md5Upper(url+"HASH_SALT_PLACEHOLDER"));
         LogUtils.info(TAG, "url------http://service.example" + url);
         httpUtils.send(HttpRequest.HttpMethod.GET,
         		"http://service.example" + url,
                 requestParams,
                 new CaseResponseCallback());
    }
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		CaseContentInfo.CaseContent caseContent=(CaseContentInfo.CaseContent) parent.getItemAtPosition(position);
        Intent intent = new Intent(getApplicationContext(), CaseDetail1Activity.class);
        LogUtils.info(TAG, "id--------------------" + id);
        // The row id goes in as a long, unlike the int ID extra used elsewhere, so the receiver
        // must read it as a long.
        intent.putExtra("CASE_ID", id);
        intent.putExtra("CASE_GUID", caseContent.GUID);
        intent.putExtra("title", caseContent.Title);
        startActivity(intent);
	}
		//加载第一页案例的响应接口
		public class CaseResponseCallback extends RequestCallBack<String> {

	        @Override
	        public void onFailure(HttpException error, String msg) {
	            // On failure only the dialog is closed. The list and refresh indicator stay as
	            // they were.
	            loadingDialog.dismiss();
	        }

	        @Override
	        public void onSuccess(ResponseInfo<String> stringResponseInfo) {
	            String json = stringResponseInfo.result;
	            LogUtils.info(TAG, "-----------" + json);
	            CaseContentInfo caseInfo = CommonUtils.fromJson(json, CaseContentInfo.class);
	            // The list is replaced only when data is non-null. An empty list still installs an
	            // adapter, showing no rows.
	            if(caseInfo.data!=null) {
	            	cases = caseInfo.data;
	            	caseAdapter = new CaseAdapter(getApplicationContext(), cases);
	            	listView.setAdapter(caseAdapter);
	            	listView.onRefreshComplete();//刷新后，滚回原位
	            }
	            loadingDialog.dismiss();
	        }
	        
	}

}
