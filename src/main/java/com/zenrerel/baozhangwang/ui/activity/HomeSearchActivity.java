/*
 * Runs a keyword search over either companies or news articles and shows the results in a
 * pull-to-refresh list. performSearch picks the request by searchMode, URL-encodes the keyword and
 * stores the base path in searchUrl; the first page goes out without PageIndex. The refresh
 * listener later calls loadMoreCompanies or loadMoreNews, which append PageIndex to that same
 * searchUrl. Every request signs its relative path in a Hash header on the shared requestParams
 * before sending. Tapping a result opens a company detail screen or an article screen, depending
 * on the current mode.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.adapter.CompanyAdapter;
import com.zenrerel.baozhangwang.adapter.BoonNewsAdapter;
import com.zenrerel.baozhangwang.domain.CompanyData;
import com.zenrerel.baozhangwang.domain.News;
import com.zenrerel.baozhangwang.util.CommonUtils;
import com.zenrerel.baozhangwang.util.LogUtils;
import com.zenrerel.baozhangwang.util.Md5Utils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页的搜索界面
 * 
 */
public class HomeSearchActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	protected static final String TAG = "HomeSearchActivity";
	// 当前的选项
	int searchMode = MODE_COMPANY;
	// 下一页页码
	int pageIndex = 2;
	// 搜新的模式是装修公司
	static final int MODE_COMPANY = 1;
	// 搜新的模式是资讯
	static final int MODE_NEWS = 2;
	/**
	 * Relative path and query of the latest search, without PageIndex; it is null until the first
	 * search, and the load-more methods build on it, so they rely on a search having run first.
	 */
	private String searchUrl;
	// 界面控件
	TextView searchTypeView;
	EditText searchInput;
	PullToRefreshListView resultList;
	// 搜索到的资讯
	List<News> news;
	// 适配器
	BoonNewsAdapter newsAdapter;
	// 搜索到的公司集合
	ArrayList<CompanyData.CompanyInfo> companies;
	// 公司适配器
	CompanyAdapter companyAdapter;
	// 经纬度
	double longitude;
	double latitude;
	/**
	 * Read from the launching intent with 0 as the default; sent as CityID for companies and as
	 * AreaID for news.
	 */
	private int cityId;
	// 是否应该重置分页属性
	private boolean resetPaging;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_search);
		initViews();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("搜索页"); // 统计页面
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("搜索页");
		MobclickAgent.onPause(this);
	}

	/**
	 * 初始化界面
	 */
	private void initViews() {
		// 经纬度
		latitude = getIntent().getDoubleExtra("LATITUDE", 0);
		// The coordinates are not used for searching; they are only passed on to the company
		// detail screen.
		longitude = getIntent().getDoubleExtra("LONGITUDE", 0);
		cityId = getIntent().getIntExtra("CITYID", 0);
		// 返回按钮
		findViewById(R.id.ib_home_search_back).setOnClickListener(this);
		// 资讯/公司 选择按钮
		searchTypeView = (TextView) findViewById(R.id.tv_home_search);
		searchTypeView.setOnClickListener(this);
		// 搜索输入框
		searchInput = (EditText) findViewById(R.id.et_home_search);
		// 搜索按钮
		findViewById(R.id.ib_home_search).setOnClickListener(this);
		// 下拉刷新列表
		resultList = (PullToRefreshListView) findViewById(R.id.prlv_home_search);
		// BOTH enables pull-down and pull-up; the registered listener decides what each direction
		// does.
		resultList.setMode(PullToRefreshBase.Mode.BOTH);
		resultList.setOnItemClickListener(this);
		// 配置下拉刷新监听器
		resultList.setOnRefreshListener(new HomeSearchRefreshListener(this));
	}

	/**
	 * 加载下一页的公司列表
	 */
	protected void loadMoreCompanies() {
		// performSearch sets resetPaging, so the first load-more after a new keyword asks for page
		// 2 again, whatever page the previous keyword had reached; for example, pageIndex 5 left
		// from an old search becomes 2. The flag is cleared after the request is sent.
		if (resetPaging)
			pageIndex = 2;
		String companyUrl = searchUrl + "&PageIndex=" + pageIndex;
		LogUtils.info(TAG, "companyUrl--------------" + companyUrl);
		// 请求签名
		requestParams.setHeader("Hash", Md5Utils.md5Upper(companyUrl + "YOUR_HASH_SALT"));
		httpUtils.send(HttpRequest.HttpMethod.GET, "http://api.homedecor.example" + companyUrl, requestParams, new HomeSearchCompanyCallback(this));
		resetPaging = false;
	}

	protected void loadMoreNews() {
		if (resetPaging)
			pageIndex = 2;
		String newUrl = searchUrl + "&PageIndex=" + pageIndex;
		LogUtils.info(TAG, "newUrl--------------" + newUrl);
		// Same signing as for companies; the header on the shared requestParams is overwritten
		// before every request.
		requestParams.setHeader("Hash", Md5Utils.md5Upper(newUrl + "YOUR_HASH_SALT"));
		httpUtils.send(HttpRequest.HttpMethod.GET, "http://api.homedecor.example" + newUrl, requestParams, new HomeSearchNewsCallback(this));
		resetPaging = false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.ib_home_search_back:
			finish();
			break;
		// 选择搜索的类型
		case R.id.tv_home_search:
			showSearchMenu();
			break;
		// 搜索
		case R.id.ib_home_search:
			performSearch();
			break;
		}

	}

	/**
	 * 根据搜索的模式，执行搜索
	 */
	private void performSearch() {
		String keyWord = searchInput.getText().toString();
		// Both branches set resetPaging before the request so that the next page load restarts
		// from page 2; an unknown mode sends nothing.
		switch (searchMode) {
		case MODE_COMPANY:
			resetPaging = true;
			searchCompanies(keyWord);
			break;
		case MODE_NEWS:
			resetPaging = true;
			searchNews(keyWord);
			break;
		}
	}

	/**
	 * 搜索公司
	 * 
	 * @param keyWord
	 */
	void searchCompanies(String keyWord) {
		String encodeKeyWord = null;
		try {
			encodeKeyWord = URLEncoder.encode(keyWord, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// PageSize is 30 and no PageIndex is given, so this request fetches the first page;
		// load-more starts at page 2.
		searchUrl = "/api/Enterprise/Search?PageSize=30&KeyWord=" + encodeKeyWord + "&CityID=" + cityId;
		LogUtils.info(TAG, "url-------------------" + searchUrl);
		requestParams.setHeader("Hash", Md5Utils.md5Upper(searchUrl + "YOUR_HASH_SALT"));
		httpUtils.send(HttpRequest.HttpMethod.GET, "http://api.homedecor.example" + searchUrl, requestParams, new HomeSearchCompanyResultCallback(this));
	}

	/**
	 * 搜索资讯
	 * 
	 * @param keyWord
	 */
	final void searchNews(String keyWord) {
		String encode = null;
		try {
			encode = URLEncoder.encode(keyWord, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// News search uses a fixed ClassID=0 and OrderBy=12 and passes cityId as AreaID.
		searchUrl = "/api/News/Search?ClassID=0&PageSize=30&OrderBy=12&KeyWord=" + encode + "&AreaID=" + cityId;
		LogUtils.info(TAG, "url-------------------" + searchUrl);
		requestParams.setHeader("Hash", Md5Utils.md5Upper(searchUrl + "YOUR_HASH_SALT"));
		httpUtils.send(HttpRequest.HttpMethod.GET, "http://api.homedecor.example" + searchUrl, requestParams, new HomeSearchNewsResultCallback(this));

	}

	/**
	 * 显示搜索类型选项
	 */
	private void showSearchMenu() {
		// 先定义layout，之后替换dialog的内容
		final AlertDialog dialog = new AlertDialog.Builder(this, R.style.Theme_dialog1).create();
		View menuConent = LayoutInflater.from(getApplicationContext()).inflate(R.layout.window_home_search, null);
		// 选择：资讯
		final TextView news = (TextView) menuConent.findViewById(R.id.tv_window_home_news);
		news.setOnClickListener(new SearchNewsTypeClickListener(this, dialog, news));
		// 选择：公司
		final TextView company = (TextView) menuConent.findViewById(R.id.tv_window_home_company);
		company.setOnClickListener(new SearchCompanyTypeClickListener(this, dialog, company));
		// The dialog must be shown before its window content can be replaced and its attributes
		// adjusted, so these steps follow show().
		dialog.show();
		// 设置内容
		dialog.getWindow().setContentView(menuConent);
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// 位置
		dialogWindow.setGravity(Gravity.TOP | Gravity.LEFT);
		// X
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The menu sits 15% of the screen width from the left edge; on a 1080 px wide screen that
		// gives x = 162.
		lp.x = (int) (dm.widthPixels * 0.15);
		// Y
		lp.y = CommonUtils.dpToPx(getApplicationContext(), 40.0F);
		// 大小
		lp.width = CommonUtils.dpToPx(getApplicationContext(), 72.0F);
		lp.height = CommonUtils.dpToPx(getApplicationContext(), 64.0F);
		dialogWindow.setAttributes(lp);
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (searchMode) {
		case MODE_COMPANY:
			// position counts a leading row of the pull-to-refresh list, so one is subtracted to
			// index into companies; position 1 maps to companies.get(0).
			String guid = companies.get(position - 1).GUID;
			Log.i(TAG, "装修公司的Guid" + guid);
			Intent companyIntent = new Intent(getApplicationContext(), CompanyDetailActivity.class);
			companyIntent.putExtra("GUID", guid);
			companyIntent.putExtra("LATITUDE", latitude);
			companyIntent.putExtra("LONGITUDE", longitude);
			startActivity(companyIntent);
			break;
		case MODE_NEWS:
			// News mode reads the item through the adapter view, which already accounts for the
			// leading row, and sends the adapter's row id as an int ID.
			News news = (News) parent.getItemAtPosition(position);
			Intent intent = new Intent(this, WebDetailActivity.class);
			LogUtils.info(TAG, "id-------------" + id);
			intent.putExtra("ID", (int) id);
			intent.putExtra("FromGUID",news.GUID);
			startActivity(intent);
			break;
		}

	}
}
