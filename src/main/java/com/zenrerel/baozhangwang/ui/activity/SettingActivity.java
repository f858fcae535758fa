/*
 * Shows the settings page: rows for feedback, about, clearing the cache and logging out, plus a
 * back button in the title bar. initView finds each row, fills in its label, shows the current
 * cache size from CacheUtils and registers the activity as the click listener for every row.
 * onClick then routes by row id. Logging out depends on the ISLGOIN preference and goes through a
 * confirmation dialog whose buttons are handled by ConfirmLogoutListener and CancelLogoutListener.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.util.CacheUtils;
import com.zenrerel.baozhangwang.util.PreferenceUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 设置
 * 
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Kept as a field rather than a local because onClick rewrites it after clearing the cache.
	 */
	private TextView tv_cacahsize;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		initView();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("设置");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("设置");
		MobclickAgent.onPause(this);
	}

	private void initView() {
		View view_setting_title = findViewById(R.id.setting_title);
		View view_setting_suggest = findViewById(R.id.setting_suggest);
		View view_setting_about = findViewById(R.id.setting_about);
		View view_setting__cache = findViewById(R.id.setting_cleancache);
		View view_setting_quit = findViewById(R.id.setting_quit);

		ImageButton ib_title_back = (ImageButton) view_setting_title
				.findViewById(R.id.ib_title_back);// 返回按钮
		TextView tv_title = (TextView) view_setting_title
				.findViewById(R.id.tv_title); // 标题

		// Each row has its own tv_title, so looking it up inside the row view, not the activity,
		// returns that row's label.
		TextView tv_suggest = (TextView) view_setting_suggest
				.findViewById(R.id.tv_title);
		TextView tv_about = (TextView) view_setting_about
				.findViewById(R.id.tv_title);
		tv_cacahsize = (TextView) view_setting__cache
				.findViewById(R.id.tv_cachesize);
		TextView tv_quit = (TextView) view_setting_quit
				.findViewById(R.id.tv_title);

		// 获取到所有缓存的大小
		tv_cacahsize.setText(CacheUtils.getTotalCacheSize(getApplicationContext()));

		// 设置监听点击事件
		ib_title_back.setOnClickListener(this);
		// The listeners sit on the whole row views, which is why onClick matches row ids such as
		// setting_suggest rather than the inner TextViews.
		view_setting_suggest.setOnClickListener(this);
		view_setting__cache.setOnClickListener(this);
		view_setting_quit.setOnClickListener(this);
		view_setting_about.setOnClickListener(this);

		// 设置数据
		tv_title.setText("设置");
		tv_suggest.setText("建议反馈");
		tv_about.setText("关于");
		tv_quit.setText("退出登录");
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.ib_title_back:// 点击返回按钮
			finish();
			break;
		case R.id.setting_suggest:// 点击建议反馈
			intent = new Intent(getApplicationContext(), SuggestActivity.class);
			startActivity(intent);
			break;
		case R.id.setting_about:// 点击关于
			intent = new Intent(getApplicationContext(), AboutActivity.class);
			startActivity(intent);
			break;
		case R.id.setting_cleancache:// 点击清理缓存
			CacheUtils.clearAllCache(getApplicationContext()); // 清楚所有缓存
			// The size is read again after clearing, so the label shows what actually remains
			// rather than assuming zero.
			tv_cacahsize.setText(CacheUtils.getTotalCacheSize(getApplicationContext()));
			break;
		case R.id.setting_quit:// 点击退出登录
			// A missing key reads as false, so a user who never logged in gets the toast instead
			// of the dialog.
			boolean isLogin = PreferenceUtils.getBoolean(
					getApplicationContext(), "ISLGOIN",
					false);
			if (isLogin) {// 已登录则确认是否退出
				confirmLogout();
			} else {
				showToast(getApplicationContext(), "你还未登录");
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 点击安全退出后,先确定是否退出,
	 */
	private void confirmLogout() {
		new AlertDialog.Builder(this)
				.setMessage("确定要退出账号吗？")
				.setPositiveButton("确定", new ConfirmLogoutListener(this))
				.setNegativeButton("取消", new CancelLogoutListener(this))
				.show();
	}

}
