/*
 * Shows a pull-to-refresh list of news for the class and area passed in the intent. onCreate reads
 * CLASSID, AREAID and CLASSTITLE; initViews then shows the loading dialog and starts the first
 * request through loadNews. NewsListCallback installs a fresh adapter and resets pageIndex to 2.
 * BoonRefreshListener and loadMoreNews with BoonNewsCallback handle refresh and paging, sharing
 * this activity's pageIndex, adapter and request headers. Tapping an item opens its detail page,
 * and the search button opens SearchNewsActivity.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.adapter.BoonNewsAdapter;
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

public class BoonActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	BoonNewsAdapter adapter;
	PullToRefreshListView listView;
	List<News> newsList;

	private static final String TAG = "BoonActivity";
	public static String KEY_TITLE = "TITLE";
	public static String KEY_URL = "URL";

	private String searchText = "";
	private String classId;
	private int areaId;
	public static final int PAGE_SIZE = 10;
	/**
	 * Next page to request. The first load returns page 1, so after each fresh load this goes back
	 * to 2.
	 */
	int pageIndex = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.classId = this.getIntent().getStringExtra("CLASSID");
		// Defaults to 0 when AREAID is absent, and 0 is then sent as areaID=0.
		this.areaId = this.getIntent().getIntExtra("AREAID", 0);
		final String classTitle = this.getIntent().getStringExtra("CLASSTITLE");
		setContentView(R.layout.activity_news);
		initViews(classTitle);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("优惠列表页");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("优惠列表页");
		MobclickAgent.onPause(this);
	}
	
	private void initViews(String classTitle) {
		loadingDialog.show();
		View titleBar = findViewById(R.id.view_newslist);
		TextView tvTitle = (TextView) titleBar.findViewById(R.id.tv_title);
		tvTitle.setText(classTitle);
		View backView = titleBar.findViewById(R.id.back);
		backView.setOnClickListener(this);
		View searchView = findViewById(R.id.ib_search);
		searchView.setOnClickListener(this);

		listView = (PullToRefreshListView) findViewById(R.id.prlv_subject);
		// The request runs asynchronously, so setting the mode and listeners after it still
		// happens before the callback fires.
		loadNews();
		listView.setMode(PullToRefreshBase.Mode.BOTH);

		listView.setOnRefreshListener(new BoonRefreshListener(this));
		listView.setOnItemClickListener(this);
	}

	final void loadNews() {
		// The millisecond time parameter makes each URL, and so its Hash, differ from the previous
		// request.
		String url = "/api/News/Search?ClassID=" + classId + "&areaID=" + areaId + "&time="
				+ System.currentTimeMillis();
		LogUtils.info(TAG, "url---------------"+url);
		// Hash is the upper-case MD5 of the exact relative URL plus a salt, so it must be computed
		// on the final path and query that are sent.
		requestParams.setHeader("Hash", Md5Utils.md5Upper(url + "YOUR_HASH_SALT"));

		LogUtils.info(TAG, "url------http://api.example" + url);
		
		httpUtils.send(HttpRequest.HttpMethod.GET, "http://api.example" + url,
				requestParams, new NewsListCallback());
	}
	
	protected void loadMoreNews() {
		// Same query as loadNews plus PageIndex; for example, the first load-more after a fresh
		// load asks for PageIndex=2.
		String url = "/api/News/Search?ClassID=" + classId + "&areaID=" + areaId + "&PageIndex="
				+ pageIndex + "&time=" + System.currentTimeMillis();
		
		LogUtils.info(TAG, "url---------------"+url);
		requestParams.setHeader("Hash", Md5Utils.md5Upper(url + "YOUR_HASH_SALT"));
		httpUtils.send(HttpRequest.HttpMethod.GET, "http://api.example" + url,
				requestParams, new BoonNewsCallback(this));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		Intent searchIntent;
		switch (v.getId()) {
		case R.id.ib_search:
			searchIntent = new Intent(this, SearchNewsActivity.class);
			searchIntent.putExtra("SEARCH_TYPE", 10);
			// Passes on this activity's own URL extra, which is null if whoever started this
			// activity did not supply one.
			searchIntent.putExtra("URL", getIntent().getStringExtra(KEY_URL));
			startActivityForResult(searchIntent, 10);
			break;
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// The item is taken from the adapter view by position rather than from newsList directly.
		News news = (News) adapterView.getItemAtPosition(position);
	
		Intent detailIntent = new Intent(this, WebDetailActivity.class);
		LogUtils.info(TAG, "id-------------"+id);
		// The row id is narrowed to int and sent as ID together with the item's GUID.
		detailIntent.putExtra("ID", (int) id);
		detailIntent.putExtra("FromGUID", news.GUID);
		startActivity(detailIntent);
	}

	public class NewsListCallback extends RequestCallBack<String> {

		@Override
		public void onFailure(HttpException error, String msg) {
			// Both success and failure end the refresh animation and dismiss the dialog, so a
			// failed request does not leave the spinner showing.
			listView.onRefreshComplete();
			loadingDialog.dismiss();
		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			LogUtils.info(TAG, "-----------"+responseInfo.result);
			NewsList list = CommonUtils
					.fromJson(responseInfo.result, NewsList.class);
			// A response that cannot be parsed or has no data keeps the current list and pageIndex
			// unchanged.
			if (list != null && list.data != null) {
				newsList = list.data;
				// A new adapter is built on every successful load, replacing any pages added
				// before with this first page.
				adapter = new BoonNewsAdapter(getApplicationContext(), newsList);
				listView.setAdapter(adapter);
				pageIndex = 2;
			}
			listView.onRefreshComplete();

			loadingDialog.dismiss();
		}
	}
}
