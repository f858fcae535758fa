/*
 * Shows a title bar reading 关于 with a back button, and a version line built from
 * AppInfoUtils.getVersionName.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.util.AppInfoUtils;

/**
 * 关于: the app's name and version.
 */
public class AboutActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		View titleBar = findViewById(R.id.about_title);
		((TextView) titleBar.findViewById(R.id.tv_title)).setText("关于");
		// The activity itself is the click listener; onClick finishes it when the back button is
		// pressed.
		titleBar.findViewById(R.id.ib_title_back).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_about_version)).setText("版本 "
				+ AppInfoUtils.getVersionName(this));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ib_title_back) {
			finish();
		}
	}
}
