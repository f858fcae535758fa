/*
 * Lists the news articles the current user has saved, fetched in pages of 10 from the favorites
 * endpoint. initViews sets up the list and requests the first page without a PageIndex;
 * loadNextCollectPage then asks for pageIndex, which starts at 2. Both requests read the user GUID
 * from preferences, add the current time in milliseconds and sign the resulting relative path in a
 * Hash header. Tapping an item opens the article screen with the row id.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.adapter.NewsAdapter;
import com.zenrerel.baozhangwang.domain.News;
import com.zenrerel.baozhangwang.domain.NewsList;
import com.zenrerel.baozhangwang.util.CommonUtils;
import com.zenrerel.baozhangwang.util.LogUtils;
import com.zenrerel.baozhangwang.util.Md5Utils;
import com.zenrerel.baozhangwang.util.PreferenceUtils;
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
 * 收藏的资讯页面
 * 
 */
public class InformationCollectActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnLastItemVisibleListener {

	// 收藏资讯的 Url
	private String collectUrl;
	// 用户收藏的新闻
	List<News> collectedNews;
	// 用户收藏新闻的适配器
	NewsAdapter collectAdapter;
	// 列表控件
	PullToRefreshListView collectList;
	protected static final String TAG = "InformationCollectActivity";
	//下一页页码
	int pageIndex = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_information_collect);
		initViews();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("资讯收藏页"); // 统计页面
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("资讯收藏页");
		MobclickAgent.onPause(this);
	}

	/**
	 * 初始化界面
	 */
	private void initViews() {
		// 标题栏
		View titleView = findViewById(R.id.informaiton_collect_bar);
		((ImageButton) titleView.findViewById(R.id.ib_title_back)).setOnClickListener(this);
		((TextView) titleView.findViewById(R.id.tv_title)).setText("资讯收藏");
		// 收藏列表
		collectList = (PullToRefreshListView) findViewById(R.id.lv_informaiton_collect);
		collectList.setMode(PullToRefreshBase.Mode.BOTH);
		setLoadingLabels();
		collectList.setOnItemClickListener(this);
		collectList.setOnRefreshListener(new CollectRefreshListener(this));
		// 第一页
		loadCollectFirstPage();
	}

	/**
	 * 加载第一页数据
	 */
	private void loadCollectFirstPage() {
		// The time parameter makes each URL, and so each Hash, differ between calls; UserGuid
		// comes from the USER_GUID preference.
		collectUrl = "/api/Favorite/GetNewsList?PageSize=10&UserGuid=" + PreferenceUtils.getString(getApplicationContext(), "USER_GUID", null) + "&time=" + System.currentTimeMillis();
		// 请求签名
		requestParams.setHeader("Hash", Md5Utils.md5Upper(collectUrl + "YOUR_HASH_SALT"));
		LogUtils.info(TAG, "url------http://api.homedecor.example" + collectUrl);
		httpUtils.send(HttpRequest.HttpMethod.GET, "http://api.homedecor.example" + collectUrl, requestParams, new CollectListCallback());
	}

	/**
	 * Handles only the first page: valid data replaces collectedNews and sets a new adapter, while
	 * a missing or unparsable reply leaves the list unchanged, as does a failure.
	 */
	public class CollectListCallback extends RequestCallBack<String> {

		@Override
		public void onFailure(HttpException error, String msg) {

		}

		@Override
		public void onSuccess(ResponseInfo<String> info) {
			LogUtils.info(TAG, "-----------" + info.result);
			NewsList newsListBean = CommonUtils.fromJson(info.result, NewsList.class);
			if (newsListBean != null && newsListBean.data != null) {
				collectedNews = newsListBean.data;
				collectAdapter = new NewsAdapter(getApplicationContext(), collectedNews);
				collectList.setAdapter(collectAdapter);
			}
		}

	}

	/**
	 * 配置刷新的描述信息
	 */
	private void setLoadingLabels() {
		// The arguments (true, false) apply these labels to the pull-down header only; the pull-up
		// footer keeps its default labels.
		ILoadingLayout startLabels = collectList.getLoadingLayoutProxy(true, false);
		startLabels.setPullLabel("下拉刷新...");// 刚下拉时，显示的提示
		startLabels.setRefreshingLabel("正在载入...");// 刷新时
		startLabels.setReleaseLabel("放开刷新...");// 下来达到一定距离时，显示的提示
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.case_collect, menu);
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_title_back:
			finish();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent toArticle = new Intent(getApplicationContext(), WebDetailActivity.class);
		// id comes from the adapter's getItemId and is narrowed to int for the ID extra.
		toArticle.putExtra("ID", (int) id);
		startActivity(toArticle);
	}

	@Override
	public void onLastItemVisible() {
		loadNextCollectPage();
	}

	final void loadNextCollectPage() {
		// Same request as the first page plus PageIndex; this method never advances pageIndex, so
		// the value used is whatever the field holds, 2 at start.
		collectUrl = "/api/Favorite/GetNewsList?PageSize=10&UserGuid=" + PreferenceUtils.getString(getApplicationContext(), "USER_GUID", null) + "&PageIndex=" + pageIndex + "&time=" + System.currentTimeMillis();
		LogUtils.info(TAG, "url------------" + collectUrl);
		requestParams.setHeader("Hash", Md5Utils.md5Upper(collectUrl + "YOUR_HASH_SALT"));
		httpUtils.send(HttpRequest.HttpMethod.GET, "http://api.homedecor.example" + collectUrl, requestParams, new InformationCollectCallback(this));
	}

}
