/*
 * Reuses WebDetailActivity's static helpers for the detail request, the reading history and the
 * favourite calls, with its own views and callbacks. onCreate shows the loading dialog and the
 * passed title at once. It then loads the article by ID, or by guid when ID is 0 or absent.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.domain.News;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * 学装修资讯详情: the article by its ID (or by its guid from the reading history) with a favourite
 * box. Each article shown is written to the reading history (type 0).
 */
public class WebDetail1Activity extends BaseActivity {

	TextView titleView, dateView, hitView, descriptionView;
	WebView webView;
	CheckBox favCheckBox;
	// 文章的GUID: 来自 guid，或详情的返回
	String guid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_detail1);
		loadingDialog.show();
		View bar = findViewById(R.id.view_web_detail1_bar);
		bar.findViewById(R.id.ib_title_back).setOnClickListener(this);
		((TextView) bar.findViewById(R.id.tv_title)).setText("学装修");
		titleView = (TextView) findViewById(R.id.tv_info_title);
		titleView.setText(getIntent().getStringExtra("title"));
		dateView = (TextView) findViewById(R.id.tv_info_date);
		hitView = (TextView) findViewById(R.id.tv_info_hit);
		descriptionView = (TextView) findViewById(R.id.tv_info_description);
		webView = (WebView) findViewById(R.id.wv_info_detail);
		webView.getSettings().setLoadsImagesAutomatically(false);
		webView.setWebViewClient(new WebDetail1ViewClient(this));
		favCheckBox = (CheckBox) findViewById(R.id.cb_info_fav);
		favCheckBox.setOnClickListener(this);

		guid = getIntent().getStringExtra("guid");
		WebDetailActivity.loadDetail(this, getIntent().getIntExtra("ID", 0), guid, new WebDetail1NewsCallback(this, "没有获取到资讯详情") {
			@Override
			public void onSuccess(ResponseInfo<String> info) {
				// The superclass handler runs first. The same reply is then stored in the history,
				// and its GUID replaces guid so later favourite calls use the server's value.
				super.onSuccess(info);
				News news = WebDetailActivity.recordReaded(activity, info.result, 0);
				if (news != null) {
					guid = news.GUID;
				}
			}
		});
	}

	/**
	 * Asks the server whether the article with this GUID is a favourite of the logged-in user;
	 * WebDetail1IsFavoriteCallback handles the answer.
	 */
	void loadFavoriteStatus(String guid) {
		WebDetailActivity.postFavorite(this, "/api/Favorite/IsFavorite", guid, new WebDetail1IsFavoriteCallback(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_title_back:
			finish();
			break;
		case R.id.cb_info_fav:
			// The checkbox has already flipped when this runs, so toggleFavorite reads the new
			// state. The first callback serves Add and the second serves Cancel.
			WebDetailActivity.toggleFavorite(this, favCheckBox, guid, new WebDetail1FavoriteFailCallback(this),
					new WebDetail1FavoriteIgnoreCallback(this));
			break;
		}
	}
}
