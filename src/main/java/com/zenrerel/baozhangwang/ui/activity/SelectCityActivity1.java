/*
 * Presents a city picker: a list whose first four rows are fixed sections (located city, recent,
 * hot, an "all" header), followed by every city from a preloaded database sorted by
 * pinyinComparator. A letter bar jumps through the list, and a floating overlay shows the current
 * section while scrolling. onCreate reads JSON city lists saved in preferences and the three
 * newest picks from a local table, then fills sectionItems and binds CityListAdapter, which also
 * builds letterIndexMap for the letter bar. A repeating location client runs until its first
 * usable callback sets locationState and locatedCity, which row 0 reads when drawn. onPause
 * destroys the client and onResume rebuilds it, restarting location only while locatePending is
 * still true.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.db2.RecentCityDbHelper;
import com.zenrerel.baozhangwang.db2.PreloadedDbHelper;
import com.zenrerel.baozhangwang.domain.PinyinCity;
import com.zenrerel.baozhangwang.util.CommonUtils;
import com.zenrerel.baozhangwang.util.LogUtils;
import com.zenrerel.baozhangwang.util.PreferenceUtils;
import com.zenrerel.baozhangwang.view.MyGridView;
import com.zenrerel.baozhangwang.view.MyLetterListView;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

public class SelectCityActivity1 extends BaseActivity implements
		View.OnClickListener, AbsListView.OnScrollListener,AMapLocationListener {


	private static final String TAG = "SelectCityActivity1";
	ListView cityListView;

	/**
	 * Maps a section label (an upper-case letter, "#" or a header title) to the list position
	 * where that section starts. Each CityListAdapter constructor replaces it, and the letter bar
	 * listener reads it.
	 */
	private HashMap<String, Integer> letterIndexMap;
	/**
	 * Same length as the list; holds a label only at positions where a new section begins and null
	 * everywhere else.
	 */
	private String[] sectionLetters;
	private TextView overlayText;
	private Handler handler;
	private HideOverlayTask hideOverlayTask;
	/**
	 * Set true once the overlay has been added to the window; onScroll shows nothing before that.
	 */
	private boolean overlayReady;
	/**
	 * Set true when a touch scroll or fling starts and cleared only by onLetterSelected. This
	 * keeps a setSelection jump from the letter bar from replacing the chosen letter in the
	 * overlay with a row label.
	 */
	private boolean scrolling = false;
	/**
	 * Rows of the main list: four placeholder header entries at positions 0 to 3, then all cities.
	 * onScroll indexes it directly by adapter position.
	 */
	ArrayList<PinyinCity> sectionItems;
	ArrayList<PinyinCity> hotCities;
	ArrayList<PinyinCity> searchResults;
	ArrayList<String> recentCityNames;
	private EditText searchInput;
	TextView noResultView;
	BaseAdapter cityAdapter;
	SearchResultAdapter searchAdapter;
	ListView searchListView;
	private RecentCityDbHelper recentCityDb;
	MyLetterListView letterListView;
	private ImageButton backButton;
	private List<PinyinCity> cityList;
	private ArrayList<PinyinCity> allCities;
	String locatedCity;
	/**
	 * 1 means still locating, 2 means a city was found and stored in locatedCity, 3 means no city
	 * or a failed fix; row 0 draws from this value.
	 */
	int locationState = 1;
	Comparator pinyinComparator = new PinyinComparator(this);

	public AMapLocationClient locationClient = null;
	/**
	 * True until the first usable location callback is handled; while it stays true, onResume
	 * restarts location.
	 */
	boolean locatePending;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		
		// Fills cityList from preferences before any view is built; it leaves cityList untouched
		// when nothing is stored.
		loadCityList();
		initStub();


		cityListView = (ListView) findViewById(R.id.list_view);
		backButton = (ImageButton) findViewById(R.id.ib_title_back);
		backButton.setOnClickListener(this);
		sectionItems = new ArrayList<PinyinCity>();
		hotCities = new ArrayList<PinyinCity>();
		searchResults = new ArrayList<PinyinCity>();
		recentCityNames = new ArrayList<String>();
		searchListView = (ListView) findViewById(R.id.search_result);

		searchInput = (EditText) findViewById(R.id.sh);
		noResultView = (TextView) findViewById(R.id.tv_noresult);
		recentCityDb = new RecentCityDbHelper(this);

		searchInput.addTextChangedListener(new CitySearchTextWatcher(this));

		letterListView = (MyLetterListView) findViewById(R.id.MyLetterListView01);
		letterListView
				.setOnTouchingLetterChangedListener(new LetterTouchListener());

		letterIndexMap = new HashMap<String, Integer>();
		handler = new Handler();
		hideOverlayTask = new HideOverlayTask();
		// Lets onLocationChanged accept the first fix only.
		locatePending = true;

		cityListView
				.setOnItemClickListener(new CityListItemClickListener(this));

		locationState = 1;
		// cityAdapter is still unset at this point; the real adapter is attached by
		// bindCityAdapter once the header rows and data are loaded.
		cityListView.setAdapter(cityAdapter);
		cityListView.setOnScrollListener(this);
		searchAdapter = new SearchResultAdapter(this, searchResults);
		searchListView.setAdapter(searchAdapter);
		searchListView
				.setOnItemClickListener(new CitySearchItemClickListener(this));

		// Order matters: the adapter constructor scans sectionItems once to build the letter
		// index, so addHeaderItems must run first. loadHotCities replaces the hotCities object, so
		// it must also run before binding, because the adapter keeps the list reference it is
		// given.
		addOverlayView();
		addHeaderItems();
		loadHotCities();
		loadRecentCities();
		bindCityAdapter(sectionItems, hotCities, recentCityNames);

		// The client starts after the adapter exists, because the location callback rebinds
		// cityAdapter.
		locationClient = new AMapLocationClient(getApplicationContext());
		//设置定位回调监听
		locationClient.setLocationListener(this);
		configureLocation();
		locationClient.startLocation();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("城市切换");
		MobclickAgent.onResume(this);
		// onPause 释放了定位客户端：重新创建，城市还未定位时重新开始定位
		if (locationClient == null) {
			locationClient = new AMapLocationClient(getApplicationContext());
			locationClient.setLocationListener(this);
			configureLocation();
			if (locatePending) {
				locationClient.startLocation();
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("城市切换");
		MobclickAgent.onPause(this);
		// Destroys and nulls the client, which is the signal onResume checks to rebuild it.
		releaseLocation();
	}

	private void initStub() {

	}

	/**
	 * Reads the JSON saved under OPENAREALIST, takes its "data" member and deserializes it with
	 * Gson into cityList. An absent or empty preference returns early.
	 */
	private void loadCityList() {
		
		String cityStr =  PreferenceUtils.getString(getApplicationContext(), "OPENAREALIST", null);
		if(TextUtils.isEmpty(cityStr)){
			return;
		}
		String jsonStr = CommonUtils.getJsonStringOrNull(cityStr, "data");
		LogUtils.info(TAG, "jsonStr----"+jsonStr);
		Gson gson = new Gson();
        cityList = gson.fromJson(jsonStr, new CityListTypeToken(this).getType());
        
	}

	/**
	 * Moves a city to the top of the recent table: any row with the same name is deleted, then a
	 * new row is inserted with the current time. Each name therefore appears once, and the date
	 * ordering in loadRecentCities lists it first.
	 */
	public void saveRecentCity(String cityName) {

		SQLiteDatabase db = recentCityDb.getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from recentcity where name = ?",
				new String[] { cityName });
		if (cursor.getCount() > 0) {
			db.delete("recentcity", "name = ?", new String[] { cityName });
		}

		db.execSQL("insert into recentcity(name, date) values(?, ?)",
				new Object[] { cityName, System.currentTimeMillis() });
		db.close();
	}

	/**
	 * Continuous mode with a 2000 ms interval keeps callbacks arriving until stopLocation or
	 * onDestroy is called. locationClient must already be assigned before this runs.
	 */
	final void configureLocation() {
		AMapLocationClientOption option = new AMapLocationClientOption();
		//设置定位模式为高精度模式
		option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		//设置返回地址信息
		option.setNeedAddress(true);
		//设置不只定位一次
		option.setOnceLocation(false);
		//设置强制刷新WIFI
		option.setWifiActiveScan(true);
		//设置不允许模拟位置
		option.setMockEnable(false);
		//设置定位间隔为2000ms
		option.setInterval(2000);
		//设置定位参数
		locationClient.setLocationOption(option); 
	}

	/**
	 * Each placeholder stores "0" to "3" in its Initial field, which getSectionLetter maps back to
	 * the header titles. For example, "2" becomes "热门", so every header gets its own entry in
	 * letterIndexMap.
	 */
	private void addHeaderItems() {
		PinyinCity cityIndex0 = new PinyinCity(0, "定位", null,
				("0"), 0, 0, null);
		sectionItems.add(cityIndex0);
		PinyinCity cityIndex1 = new PinyinCity(0, "最近", null, ("1"),
				0, 0, null);
		sectionItems.add(cityIndex1);
		PinyinCity cityIndex2 = new PinyinCity(0, "热门", null, ("2"),
				0, 0, null);
		sectionItems.add(cityIndex2);
		PinyinCity cityIndex3 = new PinyinCity(0, "全部", null, ("3"),
				0, 0, null);
		sectionItems.add(cityIndex3);

		allCities = queryAllCities();
		sectionItems.addAll(allCities);
	}

	/**
	 * Same pattern as loadCityList, but for HOTAREALIST: it replaces the hotCities list object
	 * rather than filling the existing one, and returns early when nothing is stored.
	 */
	public void loadHotCities() {
		String cityStr =  PreferenceUtils.getString(getApplicationContext(), "HOTAREALIST", null);
		if(TextUtils.isEmpty(cityStr)){
			return;
		}
		String jsonStr = CommonUtils.getJsonStringOrNull(cityStr, "data");
		Gson gson = new Gson();
        hotCities = gson.fromJson(jsonStr, new HotCityListTypeToken(this).getType());

	}

	private void loadRecentCities() {
		SQLiteDatabase db = recentCityDb.getReadableDatabase();
		// Keeps at most the three newest entries; "limit 0, 3" skips none and takes three.
		Cursor c = db.rawQuery(
				"select * from recentcity order by date desc limit 0, 3", null);
		while (c.moveToNext()) {
			recentCityNames.add(c.getString(1));
		}
		c.close();
		db.close();
	}

	/**
	 * Installs the preloaded database, turns every row of cities into a PinyinCity from columns 1
	 * to 7, parsing the numeric ones from strings, then sorts with pinyinComparator. On
	 * IOException it returns whatever was read, possibly an empty list, still sorted.
	 */
	private ArrayList<PinyinCity> queryAllCities() {
		PreloadedDbHelper pdbh = new PreloadedDbHelper(this);
		ArrayList<PinyinCity> list = new ArrayList<PinyinCity>();
		try {
			pdbh.installDatabase();
			SQLiteDatabase sdb = pdbh.getWritableDatabase();
			Cursor c = sdb.rawQuery("select * from cities", null);

			while (c.moveToNext()) {
 				PinyinCity ci = new PinyinCity(Integer.parseInt(c
						.getString(1)), c.getString(2), c.getString(3), c
						.getString(4),
						Integer.parseInt(c.getString(5)),
						Integer.parseInt(c.getString(6)),
						c.getString(7));
				list.add(ci);
			}

			c.close();
			sdb.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Collections.sort(list, pinyinComparator);
		return list;
	}

	/**
	 * Returns the id of the first city whose title contains cityName anywhere (LIKE with % on both
	 * sides). It returns 0 when nothing matches or any exception is thrown. The finally block
	 * closes the cursor on every path, including the early return.
	 */
	final int findCityId(String cityName) {
		PreloadedDbHelper pdbh = new PreloadedDbHelper(this);
		Cursor cursor = null;
		try {

			pdbh.installDatabase();
			SQLiteDatabase sdb = pdbh.getWritableDatabase();
			cursor = sdb.rawQuery(
					"SELECT * from cities where title like ?",
					new String[] { "%" + cityName + "%" });
 
			if (cursor.moveToFirst()) {
				
				return cursor.getInt(cursor.getColumnIndex("id"));
			}
			cursor.close();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return 0;
	}

	/**
	 * Treats key as a substring of either the title or the pinyin column, binding the same pattern
	 * to both placeholders.
	 */
	final void searchCities(String key) {
		String query = "select * from cities where title like ? or "
				+ "pinyin like ?";
		String pattern = "%" + key + "%";
		PreloadedDbHelper pdbh = new PreloadedDbHelper(this);
		
		try {
			pdbh.installDatabase();
			SQLiteDatabase sdb = pdbh.getWritableDatabase();
			Cursor cursor = sdb.rawQuery(query, new String[] { pattern, pattern });
			android.util.Log.e("info", "length = " + cursor.getCount());
			while (cursor.moveToNext()) {
				PinyinCity cityInfo1 = new PinyinCity(Integer.parseInt(cursor
						.getString(1)), cursor.getString(2), cursor.getString(3), cursor
						.getString(4),
						Integer.parseInt(cursor.getString(5)),
						Integer.parseInt(cursor.getString(6)), cursor.getString(7));
				
				// Matches are appended to searchResults; earlier contents are not removed here.
				searchResults.add(cityInfo1);
			}
			cursor.close();
			sdb.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Sorts in place, so SearchResultAdapter, which holds this same list, sees the new order.
		Collections.sort(searchResults, pinyinComparator);
	}

	/**
	 * Building the adapter also rebuilds letterIndexMap and sectionLetters from the rows passed
	 * in.
	 */
	private void bindCityAdapter(List<PinyinCity> sectionItems,
			List<PinyinCity> hotCities, List<String> recentCities) {
		cityAdapter = new CityListAdapter(this, sectionItems, hotCities,
				recentCities);
		cityListView.setAdapter(cityAdapter);
	}

	/**
	 * Destroys the client and sets the field to null so onResume knows to create a new one.
	 */
	private void releaseLocation() {
		
		locationClient.onDestroy();
		locationClient = null;
	}

	/**
	 * Adds the overlay as a separate window that takes neither touches nor focus, so the list
	 * beneath stays usable. It starts invisible.
	 */
	private void addOverlayView() {
		overlayReady = true;
		overlayText = (TextView) LayoutInflater.from(this).inflate(
				R.layout.overlay, null);
		overlayText.setVisibility(View.INVISIBLE);

		WindowManager.LayoutParams params = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
						| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);
		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		windowManager.addView(overlayText, params);
	}

	/**
	 * Maps an Initial to a section label. A leading ASCII letter gives its upper-case form ("b"
	 * becomes "B"). The exact strings "0" to "3" give the header titles. Null, blank or anything
	 * else gives "#".
	 */
	private String getSectionLetter(String itemTitle) {
		String alpha;
		if (itemTitle == null) {
			alpha = "#";
		} else if (itemTitle.trim().length() == 0) {
			alpha = "#";
		} else {
			char itemAlphaChar = itemTitle.trim().substring(0, 1).charAt(0);

			String letter = "" + itemAlphaChar;
			Pattern pattern = Pattern.compile("^[A-Za-z]+$");
			if (pattern.matcher(letter).matches()) {
				alpha = ("" + itemAlphaChar).toUpperCase();
			} else {
				if (itemTitle.equals("0")) {
					alpha = "定位";
				} else if (itemTitle.equals("1")) {
					alpha = "最近";
				} else if (itemTitle.equals("2")) {
					alpha = "热门";
				} else if (itemTitle.equals("3")) {
					alpha = "全部";
				} else {
					alpha = "#";
				}

			}

		}
		return alpha;
	}

	/*
	 * 
	 * 当用户在页面上滑动时，显示当前分组的提示
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Acts only during a user scroll. Each call shows the label for the top visible row and
		// restarts the one-second hide timer, so the overlay stays up while scrolling continues.
		if (scrolling && overlayReady) {
			PinyinCity sectionItem = sectionItems.get(firstVisibleItem);
			String sectionText = sectionItem.Title;
			String sectionLetter = sectionItem.Initial;
			String sectionStr = null;
			// Header rows show their title; city rows show their upper-cased Initial. For example,
			// a fling that stops with a city whose Initial is "s" at the top shows "S".
			if (firstVisibleItem < 4) {
				sectionStr = sectionText;
			} else {
				sectionStr = sectionLetter.toUpperCase();
			}
			overlayText.setText(sectionStr);
			overlayText.setVisibility(View.VISIBLE);
			handler.removeCallbacks(hideOverlayTask);
			handler.postDelayed(hideOverlayTask, 1000);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Going idle does not clear the flag; only onLetterSelected does.
		if ((scrollState == SCROLL_STATE_FLING)
				|| (scrollState == SCROLL_STATE_TOUCH_SCROLL))
			scrolling = true;
	}

	/**
	 * Hides the overlay; it is posted with a 1000 ms delay after each show.
	 */
	private class HideOverlayTask implements Runnable {
		@Override
		public void run() {
			overlayText.setVisibility(View.GONE);
		}
	}

	private class LetterTouchListener implements MyLetterListView.LetterListener {

		@Override
		public void onLetterSelected(final String letter) {
			scrolling = false;
			// Letters with no section in the current list are ignored.
			if (letterIndexMap.get(letter) != null) {
				int position = letterIndexMap.get(letter);
				cityListView.setSelection(position);
				overlayText.setText(letter);
				overlayText.setVisibility(View.VISIBLE);
				handler.removeCallbacks(hideOverlayTask);
				handler.postDelayed(hideOverlayTask, 1000);
			}

		}

	}

	/**
	 * Renders the main list. Positions 0 to 3 are the located, recent, hot and "all" header rows;
	 * every later position is a city row with an optional section label.
	 */
	public class CityListAdapter extends BaseAdapter {
		final SelectCityActivity1 activity = SelectCityActivity1.this;

		private List<PinyinCity> cities;
		private Context context;
		private List<PinyinCity> hotCities;
		private List<String> recentCities;
		private LayoutInflater inflater;
		/**
		 * Positions 0 to 3 each get their own view type and all city rows share type 4, so only
		 * city rows are recycled through convertView.
		 */
		final int viewTypeCount = 5;
		private class ViewHolder {
			TextView alphaView;
			TextView nameView;
		}

		public CityListAdapter(Context context, List<PinyinCity> cities,
				List<PinyinCity> hotCities, List<String> recentCities) {
			this.inflater = LayoutInflater.from(context);
			this.cities = cities;
			this.context = context;
			this.hotCities = hotCities;
			this.recentCities = recentCities;
			letterIndexMap = new HashMap<String, Integer>();
			// Walks the rows comparing each label with the previous one. For example, Initials
			// "a", "a", "b" at positions 4, 5 and 6 give "A" mapped to 4 and "B" mapped to 6. A
			// label that reappears later, not next to its first run, is overwritten with the later
			// position.
			sectionLetters = new String[cities.size()];// 存放存在的汉语拼音首字母
			for (int i = 0; i < cities.size(); i++) {
				PinyinCity currentCity = cities.get(i);
				String currentStr = getSectionLetter(currentCity.Initial);
				String previousStr = (i - 1) >= 0 ? getSectionLetter(cities
						.get(i - 1).Initial) : " ";
				if (!previousStr.equals(currentStr)) {
					String letter = getSectionLetter(cities.get(i).Initial);
					letterIndexMap.put(letter, i);
					sectionLetters[i] = letter;
				}
			}
		}

		@Override
		public int getViewTypeCount() {
			return viewTypeCount;
		}

		@Override
		public int getItemViewType(int position) {
			return position >= 4 ? 4 : position;
		}

		@Override
		public int getCount() {
			return cities.size();
		}

		@Override
		public Object getItem(int position) {

			return cities.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view;
			ViewHolder holder;
			int type = getItemViewType(position);
			// The header rows are inflated fresh on each call, so row 0 always reflects the
			// current locationState.
			if (type == 0) {
				view = inflater.inflate(R.layout.frist_list_item, null);
				TextView locateHint = (TextView) view
						.findViewById(R.id.locateHint);
				TextView lngCity = (TextView) view.findViewById(R.id.lng_city);

				TextView allCity = (TextView) view.findViewById(R.id.all_city);
				lngCity.setOnClickListener(new LocateClickListener(this,
						lngCity));
				allCity.setOnClickListener(new AllCitiesClickListener(this,
						allCity));
				ProgressBar pb = (ProgressBar) view.findViewById(R.id.pbLocate);
				if (locationState == 1) {
					locateHint.setText("正在定位");
					lngCity.setVisibility(View.GONE);
					pb.setVisibility(View.VISIBLE);
				} else if (locationState == 2) {
					locateHint.setText("当前定位城市");
					lngCity.setVisibility(View.VISIBLE);
					lngCity.setText(locatedCity);
					// Repeating location stops once a found city has been drawn.
					locationClient.stopLocation();//停止定位
					pb.setVisibility(View.GONE);
				} else if (locationState == 3) {
					locateHint.setText("未定位到城市,请选择");
					lngCity.setVisibility(View.VISIBLE);
					lngCity.setText("重新选择");
					pb.setVisibility(View.GONE);
				}

			} else if (type == 1) {
				view = inflater.inflate(R.layout.recent_city, null);
				GridView gv = (GridView) view.findViewById(R.id.recent_city);
				gv.setAdapter(new CityNameAdapter(context, recentCities));
				gv.setOnItemClickListener(new RecentCityClickListener(this));

				TextView recentHint = (TextView) view
						.findViewById(R.id.recentHint);
				recentHint.setText("最近访问的城市");

			} else if (type == 2) {
				view = inflater.inflate(R.layout.recent_city, null);
				MyGridView gv = (MyGridView) view.findViewById(R.id.recent_city);
				gv.setOnItemClickListener(new HotCityClickListener(this));
				gv.setAdapter(new CityAdapter(context, hotCities));
				TextView recentHint = (TextView) view
						.findViewById(R.id.recentHint);
				recentHint.setText("热门城市");

			} else if (type == 3) {
				view = inflater.inflate(R.layout.total_item, null);

			} else {
				if (convertView == null) {
					view = inflater.inflate(R.layout.list_item, null);
					holder = new ViewHolder();
					holder.alphaView = (TextView) view.findViewById(R.id.alpha);
					holder.nameView = (TextView) view.findViewById(R.id.name);
					view.setTag(holder);
				} else {
					view = convertView;
					holder = (ViewHolder) view.getTag();
				}
				if (position >= 1) {
					holder.nameView.setText(cities.get(position).Title);
					String currentStr = getSectionLetter(cities.get(position).Initial);
					String previousStr = (position - 1) >= 0 ? getSectionLetter(cities
							.get(position - 1).Initial) : " ";
					// Shows the section label only on the first row of each run, using the same
					// neighbor comparison as the constructor.
					if (!previousStr.equals(currentStr)) {
						holder.alphaView.setVisibility(View.VISIBLE);
						holder.alphaView.setText(currentStr);
					} else {
						holder.alphaView.setVisibility(View.GONE);
					}
				}

			}
			return view;
		}

	}

	/**
	 * Shows plain name strings in the recent grid; getItem returns the position, not the name.
	 */
	class CityNameAdapter extends BaseAdapter {
		private Context context;
		private LayoutInflater inflater;
		private List<String> names;

		public CityNameAdapter(Context context, List<String> recentCityNames) {
			this.context = context;
			this.inflater = LayoutInflater.from(this.context);
			this.names = recentCityNames;
		}

		@Override
		public int getCount() {
			return names.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = inflater.inflate(R.layout.item_city, null);
			TextView txtCity = (TextView) v.findViewById(R.id.city);
			txtCity.setText(names.get(position));
			return v;
		}

	}

	/**
	 * Shows the titles of PinyinCity entries in the hot-city grid; getItem likewise returns the
	 * position.
	 */
	class CityAdapter extends BaseAdapter {
		private Context context;
		private LayoutInflater inflater;
		private List<PinyinCity> cities;

		public CityAdapter(Context context, List<PinyinCity> cities) {
			this.context = context;
			this.inflater = LayoutInflater.from(this.context);
			this.cities = cities;
		}

		@Override
		public int getCount() {
			return cities.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = inflater.inflate(R.layout.item_city, null);
			TextView txtCity = (TextView) v.findViewById(R.id.city);
			txtCity.setText(cities.get(position).Title);
			return v;
		}

	}

	/**
	 * Holds the same list object as the activity's searchResults, so items added by searchCities
	 * appear here once the adapter is notified.
	 */
	class SearchResultAdapter extends BaseAdapter {
		private ArrayList<PinyinCity> results = new ArrayList<PinyinCity>();
		private LayoutInflater inflater;

		public SearchResultAdapter(Context context, ArrayList<PinyinCity> results) {
			this.inflater = LayoutInflater.from(context);
			this.results = results;
		}

		@Override
		public int getCount() {
			return results.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.list_item, null);
				holder = new ViewHolder();
				holder.nameView = (TextView) convertView.findViewById(R.id.name);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.nameView.setText(results.get(position).Title);
			return convertView;
		}

		class ViewHolder {
			TextView nameView;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_title_back:
			SelectCityActivity1.this.finish();
			break;
		default:
			break;
		}

	}

	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		if (amapLocation != null) {
			if (amapLocation.getErrorCode() == 0  ) {
				// Only the first successful fix is used; later ones return at once.
				if(locatePending == false ){
					return;
				}
				locatePending = false;
				// A successful fix with no city name counts as "not located" (state 3). Otherwise
				// the name is stored and the state becomes 2. Rebinding the adapter forces row 0
				// to redraw.
				if(	amapLocation.getCity() == null){
					locationState = 3;
						cityListView
						.setAdapter(cityAdapter);
						cityAdapter.notifyDataSetChanged();
					}else{
						locatedCity = amapLocation.getCity();
						locationState = 2;
						cityListView
							.setAdapter(cityAdapter);
						cityAdapter.notifyDataSetChanged();
					}
			} else if (locatePending) {
				// 定位失败：显示"重新选择"，点击后重新定位
				locationState = 3;
				cityListView.setAdapter(cityAdapter);
				cityAdapter.notifyDataSetChanged();
			}
		}
	}
}
