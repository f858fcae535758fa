/*
 * Menu screen with a title bar and two rows: one opens InformationCollectActivity for saved news,
 * the other CaseCollectActivity for saved cases.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenrerel.baozhangwang.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 我的收藏: the hub that opens the favourite news and the favourite cases.
 */
public class CollectActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collect);
		View title = findViewById(R.id.collect_title);
		((TextView) title.findViewById(R.id.tv_title)).setText("我的收藏");
		title.findViewById(R.id.ib_title_back).setOnClickListener(this);
		// Both rows report to onClick, which picks the screen by view id.
		setClickListeners(R.id.rl_collect_news, R.id.rl_collect_case);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The page name 我的收藏 must match in onPageStart and onPageEnd for the analytics calls to
		// pair.
		MobclickAgent.onPageStart("我的收藏");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("我的收藏");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_title_back:
			finish();
			break;
		case R.id.rl_collect_news:
			startActivity(new Intent(this, InformationCollectActivity.class));
			break;
		case R.id.rl_collect_case:
			startActivity(new Intent(this, CaseCollectActivity.class));
			break;
		}
	}
}
