/*
 * Searches companies by keyword and lists them in a pull-to-refresh list. The search button
 * URL-encodes the typed keyword and builds a relative search path. It signs that path with an MD5
 * Hash header and sends it with SearchCompanyCallback. loadCompanies appends a PageIndex to the
 * saved path and sends it with SearchCompanyLoadMoreCallback. The list refreshes only from its
 * end, through SearchRefreshListener. Tapping a row opens CompanyDetailActivity with that
 * company's GUID. searchUrl, resetPage and pageIndex carry state from a search to its later page
 * requests.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;

import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.adapter.CompanyAdapter;
import com.zenrerel.baozhangwang.domain.CompanyData;
import com.zenrerel.baozhangwang.util.LogUtils;
import com.zenrerel.baozhangwang.util.Md5Utils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class SearchActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{

	private static final String TAG = "SearchActivity";
	private EditText searchEditText;
	/**
	 * The relative path and query of the last search, without PageIndex. searchCompanies sets it
	 * and loadCompanies builds on it.
	 */
	private String searchUrl;
	PullToRefreshListView companyListView;
	ArrayList<CompanyData.CompanyInfo> companyInfos;
	CompanyAdapter companyAdapter;
	/**
	 * Set by each new search so the next loadCompanies restarts at page 2, then cleared once that
	 * request is sent.
	 */
	private boolean resetPage;
	/**
	 * The next page number for loadCompanies. It starts at 2 because the search request itself
	 * carries no PageIndex.
	 */
	int pageIndex = 2;
	/**
	 * Static, so the values from the latest launching intent are shared by all instances; both are
	 * 0 when the extras are absent.
	 */
	static double latitude = 0;
	static double longitude = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		latitude = getIntent().getDoubleExtra("latitude", 0);
		longitude = getIntent().getDoubleExtra("longitude", 0);
		initViews();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("搜索装修公司页"); 
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("搜索装修公司页"); 
		MobclickAgent.onPause(this);
	}

	private void initViews() {
		ImageButton backButton = (ImageButton) findViewById(R.id.ib_back);
		searchEditText = (EditText) findViewById(R.id.et_search);
		ImageButton searchButton = (ImageButton) findViewById(R.id.ib_search);
		searchEditText.setFocusable(true);
		searchEditText.setFocusableInTouchMode(true);
		searchEditText.requestFocus();
		backButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		companyListView = (PullToRefreshListView) findViewById(R.id.prlv_search_company);
		// Only a pull up from the list's end triggers a refresh; there is no pull-down from the
		// top.
		companyListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		companyListView.setOnItemClickListener(this);
		companyListView.setOnRefreshListener(new SearchRefreshListener(this));
	}

	/**
	 * Example: after a search for abc, searchUrl is
	 * /api/Enterprise/Search?PageSize=30&KeyWord=abc, so this request adds &PageIndex=2. pageIndex
	 * is not advanced in this method.
	 */
	protected void loadCompanies() {
		if(resetPage){
			pageIndex = 2;
		}
		String companyUrl = searchUrl + "&PageIndex=" + pageIndex;
		LogUtils.info(TAG, "companyUrl--------------" + companyUrl);
		// The hash covers the relative path including PageIndex, and the host is prepended only
		// for sending. The hashed and sent path and query must therefore match.
		requestParams.setHeader("Hash", Md5Utils.md5Upper(companyUrl + "YOUR_API_HASH_SALT"));
		httpUtils.send(HttpRequest.HttpMethod.GET, "http://appapi.service.example" + companyUrl, requestParams, new SearchCompanyLoadMoreCallback(this));
		resetPage = false;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.search, menu);
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_back:
			finish();
			break;
		case R.id.ib_search:
			// Empty text shows a prompt instead of searching. Text of only spaces is not empty and
			// is searched.
			String keyWord = searchEditText.getEditableText().toString();
			if(!TextUtils.isEmpty(keyWord)){
				searchCompanies(keyWord);
				hideKeyboard();
				resetPage = true;
			}else{
				showToast(getApplicationContext(), "请输入要搜索的装修公司");
			}
			break;
		}
	}

	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// HIDE_NOT_ALWAYS closes the keyboard only if the user did not explicitly open it.
		imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
	}

	private void searchCompanies(String keyword) {
		String encodeKey = null;
		try {
			// Every Java platform supports UTF-8, so the catch does not run in practice. A keyword
			// of "a b" becomes a+b.
			encodeKey = URLEncoder.encode(keyword,"utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// PageSize=30 fixes the page length both for this search and for every page loaded from
		// it, because loadCompanies appends to this string.
		searchUrl = "/api/Enterprise/Search?PageSize=30&KeyWord=" + encodeKey ;
		// The inherited requestParams is reused for every request from this activity; only its
		// Hash header is replaced each time.
		requestParams.setHeader("Hash", Md5Utils.md5Upper(searchUrl + "YOUR_API_HASH_SALT"));
		httpUtils.send(HttpRequest.HttpMethod.GET, "http://appapi.service.example" + searchUrl, requestParams, new SearchCompanyCallback(this));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position counts the header row the pull-to-refresh list places ahead of the data, so
		// the first company arrives as position 1 and maps to index 0.
		String guid = companyInfos.get(position - 1).GUID;
		Log.i(TAG, "装修公司的Guid" + guid);
		Intent intent = new Intent(getApplicationContext(), CompanyDetailActivity.class);
		intent.putExtra("GUID", guid);
		startActivity(intent);
	}
}
