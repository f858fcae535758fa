/*
 * Hosts five fragment pages in a ViewPager kept in step with a RadioGroup tab bar, with a title
 * bar for city and search. AMap location fixes update the coordinates and, on the first fix only,
 * set the city, look up its id and post AreaSelectEvent; every fix posts LocationEvent. Through
 * EventBus the activity also takes AreaSelectEvent back to update city and cityId. Activity
 * results for the 我的 page are forwarded to that fragment.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.umeng.message.PushAgent;
import com.zenrerel.baozhangwang.BzwAppApplication;
import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.db2.CityDao;
import com.zenrerel.baozhangwang.domain.City;
import com.zenrerel.baozhangwang.event.AreaSelectEvent;
import com.zenrerel.baozhangwang.event.LocationEvent;
import com.zenrerel.baozhangwang.ui.fragment.CaseFragment;
import com.zenrerel.baozhangwang.ui.fragment.CompanyFragment;
import com.zenrerel.baozhangwang.ui.fragment.HomePageFragment;
import com.zenrerel.baozhangwang.ui.fragment.Self1Fragment;
import com.zenrerel.baozhangwang.ui.fragment.Service1Fragment;

import de.greenrobot.event.EventBus;

/**
 * 主界面：首页、装修公司、案例、保障服务、我的 five tabs, the located city and the search entry.
 */
public class MainActivity extends BaseFragmentActivity implements AMapLocationListener,
		View.OnClickListener, RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {
	/**
	 * Order matches TabPagerAdapter: index i is both the radio id and the page position.
	 */
	private static final int[] TAB_IDS = { R.id.rb_main_home, R.id.rb_main_company, R.id.rb_main_case,
			R.id.rb_main_service, R.id.rb_main_self };
	/**
	 * Position of the 我的 page, used to build that page's fragment tag in onActivityResult.
	 */
	private static final int TAB_SELF = 4;

	/**
	 * Not assigned in this class; initLocation and onDestroy dereference it, so it must be set
	 * before either runs.
	 */
	AMapLocationClient locationClient;
	private double latitude;
	private double longitude;
	/**
	 * Null until the first fix or an AreaSelectEvent; onLocationChanged uses null to spot the
	 * first fix.
	 */
	private String city;
	private int cityId;

	private ViewPager viewPager;
	private RadioGroup tabBar;
	private View titleBar;
	private TextView cityText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Registered here and unregistered in onDestroy, so onEventMainThread receives events for
		// the activity's whole life.
		EventBus.getDefault().register(this);
		PushAgent.getInstance(this).enable();

		titleBar = findViewById(R.id.main_title);
		cityText = (TextView) findViewById(R.id.tv_main_city);
		cityText.setOnClickListener(this);
		findViewById(R.id.tv_main_search).setOnClickListener(this);

		// 先定位，装修公司页创建时就能取到城市
		new MainLocationStarter(this).run();

		viewPager = (ViewPager) findViewById(R.id.vp_main);
		viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager()));
		// A limit of four with five pages keeps every page in memory, so tab switches never
		// recreate fragments.
		viewPager.setOffscreenPageLimit(TAB_IDS.length - 1);
		viewPager.setOnPageChangeListener(this);
		tabBar = (RadioGroup) findViewById(R.id.rg_main_tabs);
		tabBar.setOnCheckedChangeListener(this);
	}

	void initLocation() {
		AMapLocationClientOption option = new AMapLocationClientOption();
		// Continuous fixes every 60000 ms, with address lookup so getCity is filled; mock
		// locations are not enabled.
		option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		option.setNeedAddress(true);
		option.setOnceLocation(false);
		option.setWifiActiveScan(true);
		option.setMockEnable(false);
		option.setInterval(60000L);
		locationClient.setLocationOption(option);
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		// Error code 0 is a good fix; any other fix is ignored and the last coordinates stay.
		if (location != null && location.getErrorCode() == 0) {
			latitude = location.getLatitude();
			longitude = location.getLongitude();
			if (city == null) {// 只有首次定位设置城市，之后的定位不覆盖用户选的城市
				showCity(location.getCity());
				((BzwAppApplication) getApplication()).getCityDatabase();
				City found = CityDao.findCity(city);
				if (found != null) {
					// If the city is not found, cityId keeps its old value (0 on the first fix),
					// and that value goes into the event.
					cityId = found.CityID;
				}
				// Also delivered to this activity's own onEventMainThread, which sets city and
				// cityId to the same values again.
				EventBus.getDefault().post(new AreaSelectEvent(city, cityId));
			}
			// Posted on every good fix, unlike the area event.
			EventBus.getDefault().post(new LocationEvent(latitude, longitude));
		}
	}

	private void showCity(String name) {
		city = name;
		cityText.setText(name);
	}

	/**
	 * Any AreaSelectEvent overwrites city and cityId; once city is non-null, later fixes no longer
	 * change it.
	 */
	public void onEventMainThread(AreaSelectEvent event) {
		showCity(event.getCity());
		cityId = event.getCityId();
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public int getCityId() {
		return cityId;
	}

	public String getCity() {
		return city;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_main_city:
			startActivity(new Intent(this, SelectCityActivity1.class));
			break;
		case R.id.tv_main_search:
			Intent intent = new Intent(this, HomeSearchActivity.class);
			// Passes the latest fix; both are 0 until the first good location.
			intent.putExtra("LATITUDE", latitude);
			intent.putExtra("LONGITUDE", longitude);
			intent.putExtra("CITYID", cityId);
			startActivity(intent);
			break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Maps the checked radio id back to its page index; false switches without animation. An
		// id not in TAB_IDS changes nothing.
		for (int i = 0; i < TAB_IDS.length; i++) {
			if (TAB_IDS[i] == checkedId) {
				viewPager.setCurrentItem(i, false);
			}
		}
	}

	@Override
	public void onPageSelected(int position) {
		// check fires onCheckedChanged, which asks for the page already shown, so the loop ends
		// there; the title bar shows only on page 0.
		tabBar.check(TAB_IDS[position]);
		titleBar.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	/** 我的 starts login (3), image pick (0) and crop (1) through the activity, so their results come here. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only these codes go to the page at TAB_SELF, found by FragmentPagerAdapter's
		// android:switcher:<pager id>:<position> tag; self is null if that page was never created.
		if (requestCode == 0 || requestCode == 1 || requestCode == 3) {
			Fragment self = getSupportFragmentManager().findFragmentByTag(
					"android:switcher:" + R.id.vp_main + ":" + TAB_SELF);
			if (self != null) {
				self.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	@Override
	protected void onDestroy() {
		// locationClient must be non-null here.
		locationClient.stopLocation();
		locationClient.onDestroy();
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	class TabPagerAdapter extends FragmentPagerAdapter {

		TabPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			switch (position) {
			case 0:
				return new HomePageFragment();
			case 1:
				return new CompanyFragment();
			case 2:
				return new CaseFragment();
			case 3:
				return new Service1Fragment();
			default:
				return new Self1Fragment();
			}
		}

		@Override
		public int getCount() {
			return TAB_IDS.length;
		}
	}
}
