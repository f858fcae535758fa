/*
 * Loads the page from the WEB_URL extra in a WebView with JavaScript on and automatic image
 * loading off. Page events go to WebNewsViewClient and WebChromeClientImpl, and the page is
 * reported to analytics while resumed.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenrerel.baozhangwang.R;
import com.umeng.analytics.MobclickAgent;

/**
 * A web page (extra WEB_URL) with a load progress bar; the title bar shows the page's title.
 */
public class WebActivity extends BaseActivity {
	ProgressBar progressBar;
	/** A fixed title; none is set, so the page's own title shows. */
	String title;
	TextView titleView;
	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);

		View titleBar = findViewById(R.id.web_title);
		titleBar.findViewById(R.id.ib_title_back).setOnClickListener(this);
		titleView = (TextView) titleBar.findViewById(R.id.tv_title);
		progressBar = (ProgressBar) findViewById(R.id.web_pb);
		webView = (WebView) findViewById(R.id.web_wv);

		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setLoadsImagesAutomatically(false);
		webView.setWebViewClient(new WebNewsViewClient(this));
		webView.setWebChromeClient(new WebChromeClientImpl(this));
		webView.loadUrl(getIntent().getStringExtra("WEB_URL"));
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("网页");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("网页");
		MobclickAgent.onPause(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first steps through the WebView's history. Only when there is no earlier page does
		// the key fall through to the default handling, which closes the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ib_title_back) {
			// The title bar's back button closes the activity at once, without walking the page
			// history.
			finish();
		}
	}
}
