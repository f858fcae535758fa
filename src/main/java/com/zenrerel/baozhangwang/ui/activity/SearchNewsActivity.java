/*
 * Searches news by keyword. The search button appends the trimmed, encoded keyword to the URL
 * extra from the launching intent and hands the result to NewsListView to load. When launched with
 * SEARCH_TYPE 10, a SearchNewsTextWatcher is also attached to the keyword field. Any other type,
 * including the -1 default for a missing extra, attaches nothing.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.animation.ObjectAnimator;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.view.MyEditText;
import com.zenrerel.baozhangwang.view.NewsListView;
import com.umeng.analytics.MobclickAgent;

public class SearchNewsActivity extends BaseActivity {

	MyEditText keywordEditText;
	ImageButton searchButton;
	NewsListView newsListView;
	ObjectAnimator animator = null;
	
	public final static String SEARCH_TYPE_KEY = "SEARCH_TYPE";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search1);
		keywordEditText = (MyEditText)findViewById(R.id.et_title);
		searchButton = (ImageButton)findViewById(R.id.ib_search);
		newsListView = (NewsListView)findViewById(R.id.list_zt);
		searchButton.setOnClickListener(this);
		switch(getIntent().getIntExtra(SEARCH_TYPE_KEY,-1)){
		case 10:
			bindSearchWatcher();
			break;
		default:
			break;
		}
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The page start and end calls must stay paired across onResume and onPause so the
		// analytics library can time the page.
		MobclickAgent.onPageStart("搜索资讯"); 
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("搜索资讯"); 
		MobclickAgent.onPause(this);
	}
	
	private void bindSearchWatcher(){
		keywordEditText.addTextChangedListener(new SearchNewsTextWatcher(this));
	}

	@Override
	public void onClick(View v) {
		// super runs first, so any handling in BaseActivity also applies before the search button
		// case here.
		super.onClick(v);
		switch(v.getId()){
		case R.id.ib_search:
			// The keyword is trimmed and URL-encoded, and it is joined with "&", so the URL
			// extra must already contain a query string.
			newsListView.setURL(getIntent().getStringExtra("URL") + "&KeyWord=" + Uri.encode(keywordEditText.getText().toString().trim()));
			break;
		}
		
	}

}
