/*
 * Lists a company's discount news for one class in a pull-to-refresh list and opens a tapped item
 * in a web detail screen. Class ID, company GUID and title come from the launching Intent.
 * loadFirstPage requests page 1 with 15 items and BoonResponseCallback swaps in a new adapter.
 * loadNextPage requests pageIndex through BoonCallback. Every request rewrites the shared Hash
 * header, and the search button forwards this screen's URL extra to the search screen.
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

/**
 * 装修公司优惠资讯
 *
 */
public class CompanyBoonActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private static final String TAG = "CompanyBoonActivity";
	PullToRefreshListView listView;

	List<News> newsList;
	NewsAdapter newsAdapter;
	private String classId;
	private String companyGuid;

    // 标题
    public static String EXTRA_TITLE = "TITLE";
    // URL
    public static String EXTRA_URL = "URL";

    /**
     * Sent both as the request code and as the SEARCH_TYPE extra, so the search screen receives
     * 10.
     */
    public static final int REQUEST_CODE_SEARCH = 10;// 跳转到搜索界面的请求码

	/**
	 * Page 1 comes from loadFirstPage, so paging continues from 2. pageIndex returns to 2 after
	 * each successful first-page load.
	 */
	int pageIndex = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The dialog is shown before the layout is set. Both response callbacks, success or
		// failure, close it.
		loadingDialog.show();
		classId = this.getIntent().getStringExtra("CLASSID");
		companyGuid = this.getIntent().getStringExtra("COMPANY_GUID");
		String classTitle = this.getIntent().getStringExtra("CLASSTITLE");
		setContentView(R.layout.activity_news);

		setupViews(classTitle);
	}
	@Override
	public void onResume() {
	    super.onResume();
	    MobclickAgent.onPageStart("装修公司优惠资讯"); //统计页面
	    MobclickAgent.onResume(this);          //统计时长
	}
	@Override
	public void onPause() {
	    super.onPause();
	    MobclickAgent.onPageEnd("装修公司优惠资讯");
	    MobclickAgent.onPause(this);
	}
	private void setupViews(String classTitle) {

		View view_title = findViewById(R.id.view_newslist);
		TextView tvTitle = (TextView) view_title.findViewById(R.id.tv_title);
		tvTitle.setText(classTitle);
		View back = view_title.findViewById(R.id.back);
		back.setOnClickListener(this);
		findViewById(R.id.ib_search).setOnClickListener(this);
		listView = (PullToRefreshListView) this.findViewById(R.id.prlv_subject);

		loadFirstPage();
		listView.setMode(PullToRefreshBase.Mode.BOTH);

		listView.setOnRefreshListener(new CompanyBoonRefreshListener(this));
		listView.setOnItemClickListener(this);

	}

	/**
	 * 加载装修公司优惠资讯列表第一页数据
	 */
	final void loadFirstPage() {
		// With PageSize=15, page 2 asks for items 16 to 30. A missing extra goes into the query as
		// the text "null".
		String url = "/api/News/GetUserList?PageSize=15&ClassID=" + classId
				+ "&UserGUID=" + companyGuid + "&PageIndex=" + 1;
		LogUtils.info(TAG, "url---------------" + url);
		requestParams.setHeader("Hash",
				Md5Utils.md5Upper(url + "HASH_SALT_PLACEHOLDER"));
		LogUtils.info(TAG, "url------http://service.example" + url);
		httpUtils.send(HttpRequest.HttpMethod.GET, "http://service.example" + url,
				requestParams, new BoonResponseCallback());
	}

	// 加载装修公司优惠第一页响应接口
	public class BoonResponseCallback extends RequestCallBack<String> {

		@Override
		public void onFailure(HttpException error, String msg) {
			listView.onRefreshComplete();// 刷新后，滚回原位
			loadingDialog.dismiss();
		}

		@Override
		public void onSuccess(ResponseInfo<String> stringResponseInfo) {
			String json = stringResponseInfo.result;
			LogUtils.info(TAG, "-----------" + json);
			// The whole response is parsed as NewsList. Only a non-null object whose data list is
			// also non-null replaces the list.
			NewsList newsList = CommonUtils.fromJson(json,
					NewsList.class);
			if (newsList != null && newsList.data != null) {
				CompanyBoonActivity.this.newsList = newsList.data;
				newsAdapter = new NewsAdapter(
						getApplicationContext(),
						CompanyBoonActivity.this.newsList);
				listView.setAdapter(newsAdapter);
				pageIndex = 2;
			}
			// Called on every success, even when no data arrived, so the pull-to-refresh indicator
			// always stops.
			listView.onRefreshComplete();// 刷新后，滚回原位
			loadingDialog.dismiss();
		}
	}

	/**
	 * 加载下一页
	 */
	protected void loadNextPage() {
		String url = "/api/News/GetUserList?PageSize=15&ClassID=" + classId
				+ "&UserGUID=" + companyGuid + "&PageIndex=" + pageIndex;
		LogUtils.info(TAG, "url---------------" + url);
		requestParams.setHeader("Hash",
				Md5Utils.md5Upper(url + "HASH_SALT_PLACEHOLDER"));
		httpUtils.send(HttpRequest.HttpMethod.GET, "http://service.example" + url,
				requestParams, new BoonCallback(this));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
        Intent intent;
		switch (v.getId()) {
		case R.id.ib_search:
			// 搜索新闻
			intent = new Intent(this, SearchNewsActivity.class);
			intent.putExtra("SEARCH_TYPE", REQUEST_CODE_SEARCH);
			// EXTRA_URL is read from this screen's own Intent and passed on unchanged. If it is
			// absent, SearchNewsActivity receives null.
			intent.putExtra("URL", getIntent().getStringExtra(EXTRA_URL));
			this.startActivityForResult(intent, REQUEST_CODE_SEARCH);
			break;
		case R.id.back:
			this.finish();
			break;
		}
	}
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        News news = (News) parent.getItemAtPosition(position);
        Intent intent = new Intent(this, WebDetailActivity.class);
        LogUtils.info(TAG,"id-------------"+id);
        // The row id is narrowed from long to int, so values outside the int range wrap. The GUID
        // is read from the News object at the tapped position.
        intent.putExtra("ID", (int)id);
        intent.putExtra("FromGUID", news.GUID);
        startActivity(intent);
    }

}
