/*
 * Sets the title and back button, then binds a TabPageIndicator to a two-page pager built from
 * TAB_TITLES. With two pages, the pager's default offscreen limit keeps both fragments alive.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.ui.fragment.NoticeFragment;
import com.zenrerel.baozhangwang.ui.fragment.PrivataLetterFragment;
import com.viewpagerindicator.TabPageIndicator;

/**
 * 消息中心: tabs over the notices and the private letters.
 */
public class MessageCentreActivity extends BaseFragmentActivity implements View.OnClickListener {

	private static final String[] TAB_TITLES = { "通知", "私信" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_centre);
		View title = findViewById(R.id.mc_title);
		((TextView) title.findViewById(R.id.tv_title)).setText("消息中心");
		title.findViewById(R.id.ib_title_back).setOnClickListener(this);

		ViewPager viewPager = (ViewPager) findViewById(R.id.mc_pager);
		viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				// Every position other than 0 gives PrivataLetterFragment; the length of
				// TAB_TITLES bounds the positions.
				return position == 0 ? new NoticeFragment() : new PrivataLetterFragment();
			}

			@Override
			public int getCount() {
				return TAB_TITLES.length;
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return TAB_TITLES[position];
			}
		});
		((TabPageIndicator) findViewById(R.id.mc_indicator)).setViewPager(viewPager);
	}

	@Override
	public void onClick(View v) {
		// Only the title back button is registered, so any click finishes.
		finish();
	}
}
