/*
 * Application-wide setup. It starts the WNS network service, loads the list of open cities and
 * registers push handlers, and it tracks foreground and background state. The city list comes from
 * a cached "OPENAREALIST" preference, or from an HTTP fetch whose callback caches it and posts
 * code 1 to the handler. Either way loadCities runs, copies city.db from assets if needed, and
 * parses on a worker thread. That thread posts MSG_LOADED, and AppHandler then sets areaLoaded and
 * calls the listeners. The city collections should be read only after that point.
 */
package com.zenrerel.baozhangwang;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;

import com.zenrerel.baozhangwang.db2.CityDao;
import com.zenrerel.baozhangwang.domain.City;
import com.zenrerel.baozhangwang.util.CommonUtils;
import com.zenrerel.baozhangwang.util.LogUtils;
import com.zenrerel.baozhangwang.util.Md5Utils;
import com.zenrerel.baozhangwang.util.PreferenceUtils;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.tencent.base.Global;
import com.tencent.base.util.ProcessUtils;
import com.tencent.wns.client.inte.WnsClientFactory;
import com.tencent.wns.client.inte.WnsService;
import com.tencent.wns.client.log.WnsClientLog;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BzwAppApplication extends Application {

	/**
	 * Set in both onCreate branches before any loading starts, so getInstance returns null only
	 * before onCreate has run.
	 */
	private static BzwAppApplication instance;

	private CityDao cityDatabase;

	private static final String LOG_TAG = "CityApplication";
	/**
	 * A leading ASCII letter (the class also admits a comma) keeps a city under its own initial;
	 * anything else goes under "#".
	 */
	private static final String CITY_INITIAL_PATTERN = "^[a-z,A-Z].*$";

	/**
	 * Handler code for "cities parsed"; code 1 is the "open list fetched, reload" request.
	 */
	static final int MSG_LOADED = 0;

	/**
	 * Filled by parseOpenAreaList: initials are the sorted section keys headed by "热门", and
	 * citiesByInitial maps each key to its cities.
	 */
	private List<City> cities;
	private List<String> initials;
	private Map<String, List<City>> citiesByInitial;
	/**
	 * Start position of each section in the flattened list, in the same order as initials; the map
	 * holds the same numbers keyed by initial.
	 */
	private List<Integer> sectionOffsets;
	private Map<String, Integer> sectionOffsetMap;

	/**
	 * False while a CityLoadTask parses, true once AppHandler has handled MSG_LOADED.
	 */
	static boolean areaLoaded;

	public static ArrayList<AreaListener> listeners = new ArrayList<AreaListener>();

	public interface AreaListener {
		public void onLoaded();

		public void onUnloaded();
	}

	/**
	 * Created while the application is constructed on the main thread, so messages posted from the
	 * worker and the HTTP callbacks are handled there.
	 */
	Handler handler = new AppHandler(this);

	private PushAgent pushAgent;

	/**
	 * Number of started activities not yet stopped.
	 */
	private int foregroundCount = 0;
	/**
	 * Set when an activity stops for a configuration change, so the next start does not count as a
	 * return to the foreground.
	 */
	private boolean configChanging = false;

	/**
	 * 获取单例
	 */
	public static synchronized BzwAppApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Global.init(this, null);
		wnsService = WnsClientFactory.getThirdPartyWnsService();
		// Only the main process sets the app id, version and channel and starts the service.
		if (ProcessUtils.isMainProcess(this)) {
			String channel = BzwAppApplication.getChannel(this);
			int appid = 202162;
			String appver = "1.3.0";
			boolean isOversea = false;
			wnsService.initWnsWithAppInfo(appid, appver, channel, isOversea);
			wnsService.startWnsService();
		}
		// 获取本地城市数据
		final String area = PreferenceUtils.getString(getApplicationContext(),
				"OPENAREALIST", null);
		// 获取本地热门城市数据
		final String hotarea = PreferenceUtils.getString(getApplicationContext(),
				"HOTAREALIST", null);
		// The hot-city list is fetched only when no cached copy exists; a failed fetch is retried
		// on the next launch.
		if (TextUtils.isEmpty(hotarea)) {
			this.fetchHotAreaList();
		}
		if (TextUtils.isEmpty(area)) {
			// The instance must be set before the asynchronous fetch, whose callback leads to
			// loadCities.
			BzwAppApplication.instance = this;
			this.fetchOpenAreaList();
		} else {
			initCities();
		}

		//初始化推送
		this.initPush();
	}

	private void fetchHotAreaList() {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.setHeader("Token", null);
		params.setHeader("Version", "1.0");
		params.setHeader("AppAgent", "ANDROID_BZW_Ver.1.0");
		// The hash is the upper-case MD5 of the request path joined to a fixed constant string.
		params.setHeader("Hash",
				Md5Utils.md5Upper("/api/Config/HotAreaList"
						+ "API_SECRET_PLACEHOLDER"));
		httpUtils.send(HttpRequest.HttpMethod.GET, "http://api.app.example/api/Config/HotAreaList", params,
				new HotAreaCallback(this));

	}

	private void fetchOpenAreaList() {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.setHeader("Token", null);
		params.setHeader("Version", "1.0");
		params.setHeader("AppAgent", "ANDROID_BZW_Ver.1.0");
		params.setHeader("Hash",
				Md5Utils.md5Upper("/api/Config/OpenAreaList" + "API_SECRET_PLACEHOLDER"));
		httpUtils.send(HttpRequest.HttpMethod.GET, "http://api.app.example/api/Config/OpenAreaList", params,
				new OpenAreaCallback(this));
	}

	WnsService wnsService;

	public static String getChannel(Context context) {
		// Returned unchanged if the package lookup throws NameNotFoundException.
		String channel = "other";
		try {
			PackageManager pm = context.getPackageManager();
			ApplicationInfo appInfo = pm.getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			channel = appInfo.metaData.getString("UMENG_CHANNEL");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return channel;
	}

	/**
	 * 初始化push
	 */
	private void initPush() {
		pushAgent = PushAgent.getInstance(this);
		pushAgent.setDebugMode(true);
		UmengMessageHandler messageHandler = new PushMessageHandler(this);
		pushAgent.setMessageHandler(messageHandler);
		UmengNotificationClickHandler notificationClickHandler = new NotificationClickHandler(
				this);
		pushAgent.setNotificationClickHandler(notificationClickHandler);
	}

	private void initCities() {
		BzwAppApplication.instance = this;
		loadCities();
	}

	/**
	 * Opens lazily on first call; synchronized so concurrent first calls open the database once.
	 */
	public synchronized CityDao getCityDatabase() {
		if (this.cityDatabase == null) {
			this.cityDatabase = openCityDatabase();
		}
		return this.cityDatabase;
	}

	/**
	 * Copies the bundled city.db from assets in 1024-byte chunks, but only when the target file is
	 * missing. It returns a CityDao on that path.
	 */
	private CityDao openCityDatabase() {
		LogUtils.info(LOG_TAG, "--------------------");

		String path = "/data"
				+ Environment.getDataDirectory().getAbsolutePath()
				+ File.separator + "com.zenrerel.baozhangwang"
				+ File.separator + "city.db";
		File file = new File(path);

		if (!file.exists()) {
			try {
				InputStream is = this.getAssets().open("city.db");
				FileOutputStream fos = new FileOutputStream(file);
				int len = -1;
				byte[] buffer = new byte[1024];
				while ((len = is.read(buffer)) != -1) {
					fos.write(buffer, 0, len);
					fos.flush();
				}
				fos.close();
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
				// A failed copy ends the process, because the city features cannot work without
				// the file.
				System.exit(0);
			}
		}

		return new CityDao(this, path);
	}

	public List<City> getCities() {
		return cities;
	}

	public List<String> getInitials() {
		return initials;
	}

	public Map<String, List<City>> getCitiesByInitial() {
		return citiesByInitial;
	}

	public List<Integer> getSectionOffsets() {
		return sectionOffsets;
	}

	public Map<String, Integer> getSectionOffsetMap() {
		return sectionOffsetMap;
	}

	public boolean isAreaLoaded() {
		return areaLoaded;
	}

	/**
	 * Replaces all five collections with empty ones before the worker parses into them, so a
	 * reload does not mix with old data.
	 */
	final void loadCities() {
		cities = new ArrayList<City>();
		initials = new ArrayList<String>();
		citiesByInitial = new HashMap<String, List<City>>();
		sectionOffsets = new ArrayList<Integer>();
		sectionOffsetMap = new HashMap<String, Integer>();
		cityDatabase = this.openCityDatabase();
		// Parsing runs off the main thread; completion comes back through handler code MSG_LOADED.
		new Thread(new CityLoadTask(this)).start();
	}

	/**
	 * Groups the cached cities by initial, sorts the keys and puts the "热门" section first. It then
	 * computes offsets. Example: 热门 5, A 3, B 2 gives offsets 0, 5, 8.
	 */
	final boolean parseOpenAreaList() {
		String json = PreferenceUtils.getString(getApplicationContext(),
				"OPENAREALIST", null);
		LogUtils.info("CityApplication", "City------------------" + json);
		String data = CommonUtils.getJsonStringOrNull(json, "data");
		cities = new Gson().fromJson(data, new CityListTypeToken(this).getType());
		for (City city : cities) {
			String c = city.Initial;
			if (c.matches(CITY_INITIAL_PATTERN)) {
				if (initials.contains(c)) {
					citiesByInitial.get(c).add(city);
				} else {
					initials.add(c);
					List<City> cs = new ArrayList<City>();
					cs.add(city);
					citiesByInitial.put(c, cs);
				}
			} else {
				if (initials.contains("#")) {
					citiesByInitial.get("#").add(city);
				} else {
					initials.add("#");
					List<City> cs = new ArrayList<City>();
					cs.add(city);
					citiesByInitial.put("#", cs);
				}
			}
		}
		// Sorting is by String order, so "#" (code 35) comes before any letter.
		Collections.sort(initials);
		/* 热门城市 */
		List<City> hotcities = new ArrayList<City>();

		// The five hot cities are looked up by title in the city database, not taken from the
		// fetched hot list.
		hotcities.add(CityDao.findCityByTitle("厦门市"));

		hotcities.add(CityDao.findCityByTitle("北京市"));

		hotcities.add(CityDao.findCityByTitle("上海市"));

		hotcities.add(CityDao.findCityByTitle("深圳市"));

		hotcities.add(CityDao.findCityByTitle("南京市"));

		citiesByInitial.put("热门", hotcities);
		// Inserted after sorting so the hot section always stays at index 0.
		initials.add(0, "热门");

		int offset = 0;
		for (int i = 0; i < initials.size(); i++) {
			sectionOffsetMap.put(initials.get(i), offset);
			sectionOffsets.add(offset);
			// Each offset is the running total of the sizes of all earlier sections.
			offset += citiesByInitial.get(initials.get(i)).size();
		}
		return true;
	}

	/**
	 * Foreground is dispatched on a 0→1 start and background on a 1→0 stop, but neither happens
	 * during a configuration change. In a rotation, the stop takes the count 1→0 without going to
	 * the background, and the restart takes it 0→1 without coming back to the foreground.
	 */
	private void updateForeground(boolean startStop, boolean changingConfig) {
		if (startStop) {
			int oldForegroundCount = foregroundCount++;
			if (oldForegroundCount == 0 && !changingConfig) {
				dispatchForeground();
			}
		} else {
			--foregroundCount;
			if (foregroundCount == 0 && !changingConfig) {
				dispatchBackground();
			}
		}
	}

	/**
	 * 处理进入前台
	 */
	private void dispatchForeground() {
		WnsClientLog.w(LOG_TAG, "dispatchApplicationEnterForeground");
		wnsService.setBackgroundMode(false);
	}

	/**
	 * 处理进入后台
	 */
	private void dispatchBackground() {
		WnsClientLog.w(LOG_TAG, "dispatchApplicationEnterBackground");
		wnsService.setBackgroundMode(true);
	}

	@SuppressLint("NewApi")
	private boolean isActivityChangingConfig(Activity activity) {
		// API 11 and later can ask the activity directly; earlier versions treat any non-zero
		// changing mask as a change.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			return activity.isChangingConfigurations();
		} else {
			return activity.getChangingConfigurations() != 0;
		}
	}

	public void activityStarted(Activity activity) {
		// Uses the flag left by the previous stop, then clears it for later starts.
		updateForeground(true, configChanging);
		configChanging = false;
	}

	public void activityStopped(Activity activity) {
		// Recorded before counting so that the matching start can read it.
		configChanging = isActivityChangingConfig(activity);
		updateForeground(false, configChanging);
	}
}
