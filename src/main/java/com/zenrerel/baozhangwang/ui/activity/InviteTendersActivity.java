/*
 * Builds a titled screen with a ViewPager of three CompanyOrdersFragment pages, each constructed
 * with its own confirmation filter, and a TabPageIndicator bound to the pager. The two static
 * arrays drive the pages: index i gives both the tab title and the filter.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.ui.fragment.CompanyOrdersFragment;
import com.viewpagerindicator.TabPageIndicator;

/**
 * 我的招标 (enterprise accounts): the company's orders, all / unconfirmed / confirmed
 * (CompanyOrdersFragment's IsConfirm filter "", "0", "1").
 */
public class InviteTendersActivity extends BaseFragmentActivity implements View.OnClickListener {

	private static final String[] TAB_TITLES = { "全部", "未确认", "已确认" };
	/**
	 * Indexed in step with TAB_TITLES, so both arrays must stay the same length; getCount uses
	 * this one.
	 */
	private static final String[] IS_CONFIRM = { "", "0", "1" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invite_tenders);
		View title = findViewById(R.id.it_title);
		((TextView) title.findViewById(R.id.tv_title)).setText("我的招标");
		title.findViewById(R.id.ib_title_back).setOnClickListener(this);

		ViewPager viewPager = (ViewPager) findViewById(R.id.it_pager);
		viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				// Each page gets its filter through the constructor, e.g. position 1 builds
				// CompanyOrdersFragment("0").
				return new CompanyOrdersFragment(IS_CONFIRM[position]);
			}

			@Override
			public int getCount() {
				return IS_CONFIRM.length;
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return TAB_TITLES[position];
			}
		});
		// A limit of 2 with three pages keeps every fragment alive, so switching tabs never
		// rebuilds a list.
		viewPager.setOffscreenPageLimit(2);
		((TabPageIndicator) findViewById(R.id.it_indicator)).setViewPager(viewPager);
	}

	@Override
	public void onClick(View v) {
		// Only the back button is registered, so any click finishes.
		finish();
	}
}
