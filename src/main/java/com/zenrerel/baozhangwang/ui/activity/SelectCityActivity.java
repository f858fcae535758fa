/*
 * Shows a city list with pinned letter headers and a letter index bar, built from city data held
 * by the application object. If that data is already loaded, the list is bound in onCreate.
 * Otherwise it is bound the same way in onLoaded, and the index bar stays hidden until then.
 * loadCityStatus asks for the status of one city and passes a list index on to SelectCityCallback.
 * returnCity sends a chosen city back to the caller and closes.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import com.zenrerel.baozhangwang.BzwAppApplication;
import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.adapter.CityAdapter;
import com.zenrerel.baozhangwang.db2.CityDao;
import com.zenrerel.baozhangwang.domain.City;
import com.zenrerel.baozhangwang.util.LogUtils;
import com.zenrerel.baozhangwang.util.Md5Utils;
import com.zenrerel.baozhangwang.view.BladeView;
import com.zenrerel.baozhangwang.view.PinnedHeaderListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Map;

public class SelectCityActivity extends BaseActivity implements TextWatcher,View.OnClickListener,BzwAppApplication.AreaListener{

	protected static final String TAG = "SelectCityActivity";
	PinnedHeaderListView cityListView;
	private BladeView bladeView;
	CityAdapter cityAdapter;
	private List<City> cities;
	private List<String> sectionTitles;
	private Map<String, List<City>> citiesByLetter;
	private List<Integer> sectionPositions;
	/**
	 * Refreshed together with the other area fields in both loadCityData and onLoaded.
	 */
	Map<String, Integer> letterPositions;
	private CityDao cityDataSource;
	private BzwAppApplication app;
	private ImageButton backButton;
	/**
	 * Created on the first loadCityStatus call and reused for every later one, as is
	 * cityStatusParams.
	 */
	private HttpUtils cityStatusHttpUtils;
	private RequestParams cityStatusParams;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pinnedheader_listview);
		// Registered before the loaded check in loadCityData, so onLoaded can still bind the list
		// if the data is not ready yet. Removed in onDestroy so the static list does not keep a
		// finished activity.
		BzwAppApplication.listeners.add(this);
		initViews();
		loadCityData();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("城市选择页"); 
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("城市选择页"); 
		MobclickAgent.onPause(this);
	}

	private void initViews() {
		cityListView = (PinnedHeaderListView) findViewById(R.id.citys_list);
		backButton = (ImageButton) findViewById(R.id.ib_back);
		backButton.setOnClickListener(this);
		bladeView = (BladeView) findViewById(R.id.citys_bladeview);
		bladeView.setOnItemClickListener(new SelectCityLetterListener(this));
		// Hidden until city data is bound, so no letter can be tapped against an empty list.
		bladeView.setVisibility(View.GONE);
		cityListView.setOnItemClickListener(new SelectCityItemClickListener(this));
	}

	/**
	 * cityindex plays no part in the request and is only handed to SelectCityCallback. Example:
	 * cityId 5 gives /api/Config/GetCityStatus?CityID=5, which is hashed with the salt; the host
	 * is prepended only for sending.
	 */
	protected void loadCityStatus(int cityId,int cityindex) {
		if (cityStatusHttpUtils == null) {
			cityStatusHttpUtils = new HttpUtils();
		}

		if (cityStatusParams == null) {
			cityStatusParams = new RequestParams();
		}

		// Headers are set again on every call, overwriting the previous request's values on the
		// reused params object.
		cityStatusParams.setHeader("Token", null);
		cityStatusParams.setHeader("Version", "1.0");
		cityStatusParams.setHeader("AppAgent", "ANDROID_BZW_Ver.1.0");
		cityStatusParams.setHeader("Hash", Md5Utils.md5Upper("/api/Config/GetCityStatus?CityID=" + cityId + "YOUR_API_HASH_SALT"));
		LogUtils.info(TAG, "cityId -------http://appapi.service.example/api/Config/GetCityStatus?CityID=" + cityId);
		cityStatusHttpUtils.send(HttpRequest.HttpMethod.GET, "http://appapi.service.example/api/Config/GetCityStatus?CityID=" + cityId, cityStatusParams,new SelectCityCallback(this, cityindex));
	}
	
	private void returnCity(City city) {
		Intent data = new Intent();
		// putExtra accepts the City only as a Serializable or Parcelable, and the caller receives
		// it in its result with RESULT_OK.
		data.putExtra("city", city);
		setResult(RESULT_OK,data);
		finish();
	}

	private void loadCityData() {
		app = BzwAppApplication.getInstance();
		cityDataSource = app.getCityDatabase();
		// When the data is not loaded yet, nothing is bound here and onLoaded binds the list
		// later.
		if (app.isAreaLoaded()) {
			cities = app.getCities();
			sectionTitles = app.getInitials();
	        citiesByLetter = app.getCitiesByInitial();
	        sectionPositions = app.getSectionOffsets();
	        letterPositions = app.getSectionOffsetMap();
	        cityAdapter = new CityAdapter(this,cities,citiesByLetter,sectionTitles,sectionPositions);
			cityListView.setAdapter(cityAdapter);
			cityListView.setOnScrollListener(cityAdapter);
			// Inflated against the list for its layout params but not attached, because it is
			// passed to the list rather than added as a child.
			cityListView.setPinnedHeaderView(LayoutInflater.from(this).inflate(R.layout.biz_plugin_weather_list_group_item, cityListView, false));
			bladeView.setVisibility(View.VISIBLE);
		}
	}
	

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		BzwAppApplication.listeners.remove(this);
	}

	@Override
	public void onLoaded() {
		// Repeats the binding in loadCityData, so a change to one must be mirrored in the other.
		// Here bladeView is shown before the adapter is set, the reverse of loadCityData's order.
		cities = app.getCities();
		sectionTitles = app.getInitials();
        citiesByLetter = app.getCitiesByInitial();
        sectionPositions = app.getSectionOffsets();
        letterPositions = app.getSectionOffsetMap();
        cityAdapter = new CityAdapter(this,cities,citiesByLetter,sectionTitles,sectionPositions);
        bladeView.setVisibility(View.VISIBLE);
		cityListView.setAdapter(cityAdapter);
		cityListView.setOnScrollListener(cityAdapter);
		cityListView.setPinnedHeaderView(LayoutInflater.from(this).inflate(R.layout.biz_plugin_weather_list_group_item, cityListView, false));
	}

	@Override
	public void onUnloaded() {
		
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
