/*
 * Shows a pull-to-refresh list of renovation companies with an area dropdown and a two-level
 * filter dropdown, fetching results from the enterprise search endpoint. Every query path (initial
 * city, keyword event, area event) builds a relative search URL, stores it in preferences through
 * saveUrl, then calls loadCompanies, which reads that stored URL back in requestList. loadNextPage
 * reuses the same stored URL and appends a page index. Each request carries a Hash header, the
 * uppercase MD5 of the relative URL plus a fixed suffix. Location and city come first from the
 * hosting MainActivity and are later updated through EventBus events received while the view
 * exists.
 */
package com.zenrerel.baozhangwang.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrerel.baozhangwang.BzwAppApplication;
import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.adapter.CityFilterAdapter;
import com.zenrerel.baozhangwang.adapter.CompanyAdapter;
import com.zenrerel.baozhangwang.adapter.FilterSubAdapter;
import com.zenrerel.baozhangwang.adapter.StringArrayAdapter;
import com.zenrerel.baozhangwang.db2.CityDao;
import com.zenrerel.baozhangwang.domain.City;
import com.zenrerel.baozhangwang.domain.CompanyData;
import com.zenrerel.baozhangwang.event.AreaSelectEvent;
import com.zenrerel.baozhangwang.event.LocationEvent;
import com.zenrerel.baozhangwang.event.TextHolder;
import com.zenrerel.baozhangwang.ui.activity.CompanyDetailActivity;
import com.zenrerel.baozhangwang.ui.activity.MainActivity;
import com.zenrerel.baozhangwang.ui.activity.NearCompanyActivity;
import com.zenrerel.baozhangwang.ui.activity.SearchActivity;
import com.zenrerel.baozhangwang.util.CommonUtils;
import com.zenrerel.baozhangwang.util.LogUtils;
import com.zenrerel.baozhangwang.util.Md5Utils;
import com.zenrerel.baozhangwang.util.PreferenceUtils;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.http.client.HttpRequest;
import com.tencent.stat.StatService;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * 装修公司列表
 */
public class CompanyFragment extends BaseFragment implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private static final String TAG = "CompanyFragment";
	/**
	 * Preference key under which the current city ID is saved whenever the city is set or changed.
	 */
	private static final String KEY_CITY_ID = "cityId";
	private ImageButton searchButton;
	private TextView titleView;
	Button addressButton;
	Button selectButton;
	PullToRefreshListView listView;
	FrameLayout areaSelectLayout;
	private ListView areaListView;
	FrameLayout intelligentLayout;
	private ListView firstListView;
	ListView secondListView;
	private View noNetworkView;

	/**
	 * Rows shown in the list; onItemClick indexes into it, so it must hold the same rows the
	 * adapter shows.
	 */
	ArrayList<CompanyData.CompanyInfo> companies;

	CityFilterAdapter areaAdapter;// 地址adapter
	CompanyAdapter companyAdapter;// 公司adapter
	StringArrayAdapter firstLevelAdapter;
	FilterSubAdapter secondLevelAdapter;

	int cityId;// 城市ID
	double latitude, longitude;
	private String cityName;
	String url;
	private String encodedKeyword;
	/**
	 * Star-grade filter appended to the initial search URL; as an int field it is 0 until
	 * assigned.
	 */
	int searchGrade;// 搜索的公司星级
	CompanyData companyData;// 公司列表的json串解析类

	// UI列表标签来源的地址
	private String[] areaNames;
	private String[] tabTitles;

	/**
	 * Set in onCreate; setUserVisibleHint can be called before then, and this flag keeps
	 * statistics from being reported before the fragment has been created.
	 */
	protected boolean created = false;

	// 标签名称对应数组
	String[][] filterItems;
	Handler handler = new CompanyHandler(this);
	/**
	 * Next page for loadNextPage; it starts at 2 because the first page comes from requestList,
	 * which sends no PageIndex.
	 */
	int pageIndex = 2;
	/**
	 * Set after each new query so the next loadNextPage restarts paging at 2 instead of continuing
	 * from the previous query's page.
	 */
	boolean resetPage = false;
	/**
	 * 数据库操作
	 */
	private CityDao cityDao;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		created = true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// A detached fragment has no context for inflation or preferences, so no view is built.
		if (getActivity() == null) {
			return null;
		}
		// Option rows for each filter tab; row i belongs to tabTitles[i], so the two arrays must
		// keep the same order and length.
		filterItems = new String[][] {
				new String[] { "不限", "A级", "B级", "C级" },
				new String[] { "不限", "1km", "2km", "3km" },
				new String[] { "全部", "保障", "认证", "量房", "贷款" } };
		tabTitles = new String[] { "信用评级", "附近装修", "服务" };
		// initAreaList runs inside initViews before any city is known, so it needs a non-null
		// array here.
		areaNames = new String[0];// 赋值，避免空指针

		// Paired with the unregister in onDestroyView, so events arrive only while a view exists.
		EventBus.getDefault().register(this);// 订阅事件

		View view = View.inflate(getActivity(), R.layout.fragment_company,
				null);
		initViews(view);
		updateNoNetworkView();

		// Shows the last saved company list at once, before any network request returns.
		loadCachedCompanies();// 缓存的公司数据
		// The host must be MainActivity; any other activity makes these casts throw
		// ClassCastException.
		latitude = ((MainActivity) getActivity()).getLatitude();// 获取经纬度
		longitude = ((MainActivity) getActivity()).getLongitude();
		cityId = ((MainActivity) getActivity()).getCityId();
		PreferenceUtils.putInt(getActivity(), KEY_CITY_ID, cityId);
		cityName = ((MainActivity) getActivity()).getCity();
		// Both branches build the same URL; only a known city name leads to loading its child
		// areas for the area dropdown.
		if (TextUtils.isEmpty(cityName)) {// 如果当前城市名称为空
			url = "/api/Enterprise/Search?PageSize=30&CityID="
					+ cityId + "&SearchGrade=" + searchGrade;
			LogUtils.info(TAG, url);
			// saveUrl must come before loadCompanies, because requestList reads the URL back from
			// preferences rather than from the field.
			saveUrl();
		} else {// 不为空
			url = "/api/Enterprise/Search?PageSize=30&CityID="
					+ cityId + "&SearchGrade=" + searchGrade;
			LogUtils.info(TAG, url);
			areaNames = loadAreaNames(cityId);// 加载地址名称
			areaAdapter = new CityFilterAdapter(getActivity(), areaNames);
			initAreaList();
			saveUrl();

		}
		loadCompanies();
		// Set after the request is sent, so the first pull-up after this query asks for page 2.
		resetPage = true;
		return view;
	}

	/**
	 * 更新无网络请求的消息
	 */
	private void updateNoNetworkView() {
		// Checked only when the view is created and when the refresh button is tapped, not on
		// later connectivity changes.
		if (CommonUtils.isNetworkAvailable(getActivity())) {
			noNetworkView.setVisibility(View.GONE);
		} else {
			noNetworkView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		LogUtils.info(TAG, "onDestroyView---------------------");
		EventBus.getDefault().unregister(this);// 取消注册
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * 可见性变化时统计页面的开始与结束
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (created) {
			if (isVisibleToUser) {
				StatService.onResume(getActivity());
				MobclickAgent.onPageStart("装修公司");
			} else {
				StatService.onPause(getActivity());
				MobclickAgent.onPageEnd("装修公司");
			}
		}
	}

	/**
	 * 上报页面打开的自定义统计事件
	 */
	public void trackActivityOpen() {
		Properties prop = new Properties();
		prop.setProperty("aty", "装修公司");
		prop.setProperty("gid", "潜在付费用户");
		prop.setProperty("attr", "1");
		prop.setProperty("act_type", "1");
		prop.setProperty("act_val", "10");
		StatService.trackCustomKVEvent(getActivity(),
				"mta_tag_activity_open", prop);
	}

	/**
	 * EventBus delivers this on the main thread by its method-name convention; a non-empty search
	 * text replaces the current query.
	 */
	public void onEventMainThread(TextHolder holder) {
		// Empty text is ignored, leaving the current query and list unchanged.
		if (!TextUtils.isEmpty(holder.getValue())) {
			try {
				encodedKeyword = URLEncoder
						.encode(holder.getValue(), "utf-8");
			} catch (UnsupportedEncodingException e) {
				// If encoding throws, encodedKeyword keeps its previous value and that is what
				// gets sent.
				e.printStackTrace();
			}
			// A keyword query carries no CityID or SearchGrade parameter.
			url = "/api/Enterprise/Search?PageSize=30"
					+ "&KeyWord=" + encodedKeyword;
			saveUrl();
			loadCompanies();
			resetPage = true;
		}
	}

	/**
	 * Switching city resets the area button text, rebuilds the area dropdown from the new city's
	 * children and starts a fresh search.
	 */
	public void onEventMainThread(AreaSelectEvent event) {
		LogUtils.info(TAG, "SelectAreaEvent----------");
		cityName = event.getCity();
		cityId = event.getCityId();
		addressButton.setText("区域");
		areaNames = loadAreaNames(cityId);// 选择后再重新加载，便于布局更新
		// A new adapter is needed because initAreaList only builds one when none exists.
		areaAdapter = new CityFilterAdapter(getActivity(), areaNames);
		initAreaList();
		// This URL has no SearchGrade, so a grade chosen earlier is not sent after a city change.
		url = "/api/Enterprise/Search?PageSize=30&CityID="
				+ cityId;
		saveUrl();
		PreferenceUtils.putInt(getActivity(), KEY_CITY_ID, cityId);
		resetPage = true;
		loadCompanies();
	}

	public void onEventMainThread(LocationEvent event) {
		// Only the fields are updated; adapters already built keep the coordinates they were
		// given.
		latitude = event.getLatitude();
		longitude = event.getLongitude();
	}

	/**
	 * 加载下级区域名称
	 */
	private String[] loadAreaNames(int parentId) {
		// Child cities of parentId from the local city database; cityDao is assigned in initViews,
		// which must run first.
		String[] titles = extractTitles(cityDao.queryChildCities(parentId));
		LogUtils.info(TAG, titles.length + "个区域");
		return titles;
	}

	/**
	 * Sends whatever URL saveUrl last stored, not necessarily the current url field.
	 */
	final void loadCompanies() {
		LogUtils.info(TAG, "url-------------" + url);
		requestList();
	}

	/**
	 * 加载缓存的公司列表
	 */
	private void loadCachedCompanies() {
		// Cached JSON stored under "CompanyData"; when it is absent, no adapter is set here.
		String cachedCompany = PreferenceUtils.getString(getActivity(),
				"CompanyData", null);
		if (cachedCompany != null) {// 不为空
			companies = CommonUtils.fromJson(cachedCompany, CompanyData.class).data;// 解析并赋值给公司列表数据
			companyAdapter = new CompanyAdapter(getActivity(), companies,
					latitude, longitude);
			listView.setAdapter(companyAdapter);// 加载公司列表
		}
	}

	/**
	 * 储存搜索的地址
	 */
	final void saveUrl() {
		// The preference key is the URL prefix itself; loadNextPage also uses that prefix as its
		// default when nothing has been saved.
		PreferenceUtils.putString(getActivity(), "/api/Enterprise/Search?PageSize=30", url);
	}

	/**
	 * 从城市列表中取得名称数组
	 */
	private String[] extractTitles(List<City> cities) {
		// One title per city at the same index; an empty list yields an empty array.
		String[] titles = new String[cities.size()];
		for (int i = 0; i < cities.size(); i++) {
			City city = cities.get(i);
			titles[i] = city.Title;
		}
		return titles;
	}

	private View initViews(View view) {
		cityDao = BzwAppApplication.getInstance().getCityDatabase();// 城市数据操作
		View titleBar = view.findViewById(R.id.view_select);
		searchButton = (ImageButton) view.findViewById(R.id.ib_search);
		ImageButton nearCompany = (ImageButton) view
				.findViewById(R.id.ib_near_company);
		nearCompany.setOnClickListener(this);
		listView = (PullToRefreshListView) view
				.findViewById(R.id.prlv_company);
		// Both ends of the list can be pulled, and CompanyRefreshListener receives both gestures.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		setPullLabels();
		listView.setOnItemClickListener(this);
		listView.setOnRefreshListener(new CompanyRefreshListener(this));

		areaSelectLayout = (FrameLayout) view
				.findViewById(R.id.fl_area_select);
		areaListView = (ListView) view.findViewById(R.id.lv_area);
		intelligentLayout = (FrameLayout) view
				.findViewById(R.id.fl_select_intelligent);
		firstListView = (ListView) view.findViewById(R.id.mlv_first);
		secondListView = (ListView) view.findViewById(R.id.mlv_second);
		// Uses the empty areaNames array unless an area adapter already exists.
		initAreaList();

		initFirstList();

		addressButton = (Button) titleBar.findViewById(R.id.btn_address);
		selectButton = (Button) titleBar.findViewById(R.id.btn_select);
		searchButton.setOnClickListener(this);
		addressButton.setOnClickListener(this);
		selectButton.setOnClickListener(this);
		areaSelectLayout.setOnClickListener(this);
		intelligentLayout.setOnClickListener(this);
		noNetworkView = view.findViewById(R.id.view_no_network);
		noNetworkView.findViewById(R.id.btn_refresh_network).setOnClickListener(
				this);

		return view;
	}

	final void requestList() {
		// Reads the stored URL rather than the url field, so every caller must run saveUrl first.
		String url = PreferenceUtils.getString(getActivity(),
				"/api/Enterprise/Search?PageSize=30", null);
		// The hash covers only the relative path plus the fixed suffix, computed before the host
		// is prefixed.
		requestParams.setHeader("Hash",
				Md5Utils.md5Upper(url + "HASH_SALT_PLACEHOLDER"));
		LogUtils.info(TAG, "url---" + url);
		httpUtils.send(HttpRequest.HttpMethod.GET, "http://api.example" + url, requestParams,
				new CompanyDataCallback(CompanyFragment.this));
	}

	private void setPullLabels() {
		// Only the header (pull-down) labels are customised; the footer keeps the library's
		// default labels.
		ILoadingLayout startLabels = listView.getLoadingLayoutProxy(true,
				false);
		startLabels.setPullLabel("下拉刷新...");
		startLabels.setRefreshingLabel("正在载入...");
		startLabels.setReleaseLabel("放开刷新...");
	}

	private void initFirstList() {
		firstLevelAdapter = new StringArrayAdapter(getActivity(), tabTitles);
		firstListView.setAdapter(firstLevelAdapter);
		initSecondList();

		firstListView.setOnItemClickListener(new CompanyFilterTabListener(this));
	}

	private void initAreaList() {
		// Reuses an existing adapter; callers that need new names assign a fresh adapter before
		// calling this.
		if (areaAdapter == null) {
			areaAdapter = new CityFilterAdapter(getActivity(), areaNames);
		}
		areaListView.setAdapter(areaAdapter);
		areaListView.setOnItemClickListener(new CompanyCityListener(this));
	}

	private void initSecondList() {
		// Starts with the first tab selected, and FilterSubAdapter shows filterItems[0], the grade
		// options.
		firstLevelAdapter.setSelectedPosition(0);
		firstLevelAdapter.notifyDataSetInvalidated();
		secondLevelAdapter = new FilterSubAdapter(getActivity(), filterItems,
				0);
		secondListView.setAdapter(secondLevelAdapter);
		secondListView.setOnItemClickListener(new CompanyGradeListener(this));
	}

	@Override
	public void onClick(View v) {
		// The area and filter dropdowns are mutually exclusive: opening one hides the other and
		// clears the other button's selected state, while tapping a selected button or a
		// dropdown's backdrop closes it.
		switch (v.getId()) {
		case R.id.ib_search:
			selectButton.setSelected(false);
			addressButton.setSelected(false);
			intelligentLayout.setVisibility(View.GONE);
			areaSelectLayout.setVisibility(View.GONE);
			Intent searchIntent = new Intent(getActivity(), SearchActivity.class);
			searchIntent.putExtra("latitude", latitude);
			searchIntent.putExtra("longitude", longitude);
			startActivity(searchIntent);
			break;
		case R.id.ib_near_company:
			Intent intent = new Intent(getActivity(),
					NearCompanyActivity.class);
			startActivity(intent);
			break;
		case R.id.fl_area_select:
			areaSelectLayout.setVisibility(View.GONE);
			addressButton.setSelected(false);
			selectButton.setSelected(false);
			break;
		case R.id.fl_select_intelligent:
			intelligentLayout.setVisibility(View.GONE);
			addressButton.setSelected(false);
			selectButton.setSelected(false);
			break;
		case R.id.btn_refresh_network:
			updateNoNetworkView();
			// Retries with the stored URL whether or not the network check just passed.
			requestList();
			break;
		case R.id.btn_address:
			if (addressButton.isSelected()) {
				selectButton.setSelected(false);
				addressButton.setSelected(false);
				areaSelectLayout.setVisibility(View.GONE);
			} else {
				selectButton.setSelected(false);
				addressButton.setSelected(true);
				areaSelectLayout.setVisibility(View.VISIBLE);
				intelligentLayout.setVisibility(View.GONE);
			}
			break;
		case R.id.btn_select:
			if (selectButton.isSelected()) {
				addressButton.setSelected(false);
				selectButton.setSelected(false);
				intelligentLayout.setVisibility(View.GONE);
			} else {
				addressButton.setSelected(false);
				selectButton.setSelected(true);
				areaSelectLayout.setVisibility(View.GONE);
				intelligentLayout.setVisibility(View.VISIBLE);
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Example: tapping the first company row arrives as position 1 and opens companies.get(0).
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 列表带有下拉刷新头部，位置需减一
		String companyId = companies.get(position - 1).GUID;
		Log.i(TAG, "装修公司的Guid" + companyId);
		Intent intent = new Intent(getActivity(), CompanyDetailActivity.class);
		intent.putExtra("GUID", companyId);
		intent.putExtra("LATITUDE", latitude);
		intent.putExtra("LONGITUDE", longitude);
		startActivity(intent);
	}

	/**
	 * 按页码加载公司列表
	 */
	public void loadNextPage() {
		// After a new query the page restarts at 2; otherwise the current pageIndex is requested
		// again.
		if (resetPage) {
			pageIndex = 2;// 页码
		}
		// With nothing saved this gives "/api/Enterprise/Search?PageSize=30&PageIndex=2" for page
		// 2.
		String urlPre = PreferenceUtils.getString(getActivity(), "/api/Enterprise/Search?PageSize=30", "/api/Enterprise/Search?PageSize=30");
		// Example: a saved "/api/Enterprise/Search?PageSize=30&CityID=5&SearchGrade=0" with
		// pageIndex 2 becomes "...&SearchGrade=0&PageIndex=2".
		String url = urlPre + "&PageIndex=" + pageIndex;
		LogUtils.info(TAG, url);
		// Recomputed here so the hash covers the PageIndex parameter as well.
		requestParams.setHeader("Hash",
				Md5Utils.md5Upper(url + "HASH_SALT_PLACEHOLDER"));
		httpUtils.send(HttpRequest.HttpMethod.GET, "http://api.example" + url, requestParams,
				new CompanyListCallback(CompanyFragment.this));
	}

}
