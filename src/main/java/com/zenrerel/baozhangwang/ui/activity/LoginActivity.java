/*
 * Sets the title and back button, labels the two KoyTab tabs, and fills a two-page pager. Two
 * listener objects, each given this activity, keep tab and pager in step: LoginTabListener reacts
 * to tab changes, and LoginPageChangeListener also holds the tab to follow swipes.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.ui.fragment.LoginFragment;
import com.zenrerel.baozhangwang.ui.fragment.RegisterFragment;
import com.zenrerel.baozhangwang.view.KoyTab;

/**
 * 登录/注册: a KoyTab over a pager of LoginFragment (page 0) and RegisterFragment (page 1). The
 * login result (setResult(3, ..)) and finish() come from the fragments' callbacks.
 */
public class LoginActivity extends BaseFragmentActivity implements View.OnClickListener {

	/**
	 * Package-visible, so listeners built with this activity can reach the pager.
	 */
	ViewPager viewPager;
	private KoyTab tab;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		View title = findViewById(R.id.la_title);
		((TextView) title.findViewById(R.id.tv_title)).setText("登录");
		title.findViewById(R.id.ib_back).setOnClickListener(this);

		tab = (KoyTab) findViewById(R.id.la_tab);
		tab.setTabText(0, "登录");
		tab.setTabText(1, "注册");
		viewPager = (ViewPager) findViewById(R.id.vp_login);
		viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				// Any position other than 0 gives RegisterFragment; getCount limits positions to 0
				// and 1.
				return position == 0 ? new LoginFragment() : new RegisterFragment();
			}

			@Override
			public int getCount() {
				return 2;
			}
		});
		tab.setOnTabChangeListener(new LoginTabListener(this));
		viewPager.setOnPageChangeListener(new LoginPageChangeListener(this, tab));
	}

	@Override
	public void onClick(View v) {
		// Only the back button is registered, so any click finishes.
		finish();
	}
}
