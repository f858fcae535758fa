/*
 * Hosts a web-based decoration calculator inside the app. initViews wires the title-bar back
 * button to finish and enables JavaScript and automatic window.open in a WebView. It then loads
 * the calculator page and attaches CountWebViewClient and a default WebChromeClient. Page start
 * and end are reported to analytics in onResume and onPause.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.zenrerel.baozhangwang.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 装修计算器
 */
public class CountActivity extends BaseActivity implements View.OnClickListener{
	
	/**
	 * onCreate：加载布局，初始化控件
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_count);
		initViews();
	}
	
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("装修计算器"); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("装修计算器"); 
        MobclickAgent.onPause(this);
    }
	
	/**
	 * 初始化布局中的控件
	 */
	private void initViews() {
		View countTitleBar=findViewById(R.id.view_count);
		countTitleBar.findViewById(R.id.ib_title_back).setOnClickListener(this);
		TextView titleName=(TextView) countTitleBar.findViewById(R.id.tv_title);
		WebView countWebVeiw=(WebView) findViewById(R.id.wv_count);
		titleName.setText("装修计算器");
		countWebVeiw.getSettings().setJavaScriptEnabled(true);//使webView支持javascript
		// Lets the page's scripts open windows without a user gesture.
		countWebVeiw.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);//允许对JavaScript window.open的调用
		countWebVeiw.loadUrl("http://m.example/tools/android/");//加载计算器页面
		// CountWebViewClient decides how navigation inside the page is handled.
		countWebVeiw.setWebViewClient(new CountWebViewClient(this));//在app内部打开web页面
		// A plain WebChromeClient gives default handling for browser-level events such as progress
		// and titles.
		countWebVeiw.setWebChromeClient(new WebChromeClient());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.count, menu);
		// Returning true makes the inflated count menu visible.
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_title_back://点击后退按钮
			finish();
			break;
		default:
			break;
		}
		
	}

}
