/*
 * Lists news items for one class, taken from the CLASSID and COMPANY_GUID extras, in a
 * pull-to-refresh list. requestNews loads the first page into a new NewsAdapter and resets
 * pageIndex, while loadNextPage asks for page pageIndex with NewsCallback. Refresh in both
 * directions is routed through NewsRefreshListener. Tapping an item opens WebDetailActivity by
 * item id, and the search button opens SearchNewsActivity for a result.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.adapter.NewsAdapter;
import com.zenrerel.baozhangwang.domain.News;
import com.zenrerel.baozhangwang.domain.NewsList;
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

public class NewsActivity extends BaseActivity implements AdapterView.OnItemClickListener{
	private static final String logTag = "NewsActivity";
	public static final int REQUEST_CODE_SEARCH = 10;
	PullToRefreshListView listView;
	public static String EXTRA_TITLE = "TITLE";
	public static String EXTRA_URL = "URL";
	private String classId,companyGuid;
	private View emptyView;
	NewsAdapter newsAdapter;

	/**
	 * The first request sends no PageIndex, so the next page to ask for starts at 2 and returns to
	 * 2 after each full reload.
	 */
	int pageIndex = 2;

	List<News> newsList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// If these extras are missing, string concatenation places the text "null" in the query.
		classId = getIntent().getStringExtra("CLASSID");
		companyGuid = getIntent().getStringExtra("COMPANY_GUID");
		String classTitle = getIntent().getStringExtra("CLASSTITLE");
		setContentView(R.layout.activity_news);
		initView(classTitle);
	}

	@Override
	public void onResume() {
		super.onResume();
		// 友盟统计
		MobclickAgent.onPageStart("热门活动");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		// 友盟统计
		MobclickAgent.onPageEnd("热门活动");
		MobclickAgent.onPause(this);
	}

	private void initView(String title) {
		View view  = findViewById(R.id.view_newslist);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		tv_title.setText(title);
		view.findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.ib_search).setOnClickListener(this);
		listView = (PullToRefreshListView) findViewById(R.id.prlv_subject);
		// The first load starts before the refresh listener is attached, so that load is reported
		// only through NewsListCallback.
		requestNews();
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new NewsRefreshListener(this));
		listView.setOnItemClickListener(this);

	}

	final void requestNews() {
		String url = "/api/News/Search?ClassID="+classId+"&UserGUID="+companyGuid;
		LogUtils.info(logTag, "url---------------" + url);
		// The signature covers only the relative url, matching how NearCompanyActivity signs its
		// requests.
		requestParams.setHeader("Hash", Md5Utils.md5Upper(url + "YOUR_HASH_SALT"));
		LogUtils.info(logTag, "url------http://api.example" + url);
		// The dialog is dismissed in both the failure and success paths of NewsListCallback.
		loadingDialog.show();
		httpUtils.send(HttpRequest.HttpMethod.GET, "http://api.example" + url,
				requestParams, new NewsListCallback());

	}
	protected void loadNextPage() {
		// Same query as requestNews plus PageIndex; its result goes to NewsCallback rather than
		// NewsListCallback, so the list is handled there instead of being replaced here.
		String url = "/api/News/Search?ClassID="+classId+"&UserGUID="+companyGuid+"&PageIndex="+pageIndex;
		LogUtils.info(logTag, "url---------------" + url);
		requestParams.setHeader("Hash", Md5Utils.md5Upper(url + "YOUR_HASH_SALT"));
		httpUtils.send(HttpRequest.HttpMethod.GET, "http://api.example" + url,
				requestParams, new NewsCallback(this));
	}

	public class NewsListCallback extends RequestCallBack<String> {

		@Override
		public void onFailure(HttpException error, String msg) {
			// onRefreshComplete is called even on failure, so a pull gesture never leaves the list
			// stuck in its refreshing state.
			listView.onRefreshComplete();
			loadingDialog.dismiss();
		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			LogUtils.info(logTag, "-----------" + responseInfo.result);
			NewsList nl = CommonUtils.fromJson(responseInfo.result, NewsList.class);
			// A valid response replaces the whole list and adapter, and a null or empty-data
			// response keeps the old list on screen.
			if (nl != null && nl.data != null) {
				newsList = nl.data;
				newsAdapter = new NewsAdapter(getApplicationContext(), newsList);
				listView.setAdapter(newsAdapter);
				pageIndex = 2;
			}
			listView.onRefreshComplete();
			loadingDialog.dismiss();
		}

	}
	
	@Override
	public void onClick(View v) {
		// super.onClick runs first, so BaseActivity's handling applies before the cases below.
		super.onClick(v);
		switch (v.getId()) {
			case R.id.ib_search:
				Intent intentSearch = new Intent(this,SearchNewsActivity.class);
				intentSearch.putExtra("SEARCH_TYPE",REQUEST_CODE_SEARCH);
				intentSearch.putExtra("URL",getIntent().getStringExtra(EXTRA_URL));
				// REQUEST_CODE_SEARCH, which is 10, is passed both as the SEARCH_TYPE extra and as
				// the request code for the result.
				startActivityForResult(intentSearch,REQUEST_CODE_SEARCH);
				break;
			case R.id.back:
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this,WebDetailActivity.class);
		LogUtils.info(logTag, "id-------------" + id);
		// The adapter row id is narrowed to int and sent as the ID extra.
		intent.putExtra("ID", (int)id);
		startActivity(intent);
	}

}
