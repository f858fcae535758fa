/*
 * Shows a web page in a full-screen WebView with a back button and a progress bar. onCreate
 * inflates the layout and then calls initWebView, which gives the chrome client and the page
 * client the same progress bar before the page loads, so both can update it from the first load.
 * Analytics page timing is started in onResume and ended in onPause, so it covers each period the
 * page is visible.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.zenrerel.baozhangwang.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 免费设计
 * 
 */
public class DecorateActivity extends BaseActivity implements OnClickListener{

	protected static final String TAG = "DecorateActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_decorate);
		
		initWebView();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("免费设计");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("免费设计");
		MobclickAgent.onPause(this);
	}

	/**
	 * 初始化WebView
	 */
	private void initWebView(){
	    ImageButton back = (ImageButton) findViewById(R.id.ib_back);
		WebView da_wv = (WebView) findViewById(R.id.da_wv);
		ProgressBar da_pb = (ProgressBar) findViewById(R.id.da_pb);
		back.setOnClickListener(this);
		// Starts the bar half full, so it shows activity before the chrome client reports real
		// progress.
		da_pb.setProgress(50);
		WebSettings settings = da_wv.getSettings();
		//设置webview支持JavaScript脚本
		settings.setJavaScriptEnabled(true);
		//加载进度条
		da_wv.setWebChromeClient(new DecorateChromeClient(this, da_pb));
		//加载网页
		da_wv.setWebViewClient(new DecoratePageClient(this, da_pb));
		// The load is issued last, after both clients are set, so their callbacks are in place
		// from the start.
		da_wv.loadUrl("http://www.homeservice.example/Activity/Weixin/index.html");
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.decorate, menu);
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_back:
			finish();
			break;
		}
	}
	
}
