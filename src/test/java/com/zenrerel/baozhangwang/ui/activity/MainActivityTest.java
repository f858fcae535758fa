/*
 * Drives MainActivity through Robolectric against the seed data of TestServer, checking the tab
 * bar, the home page content, the taps that start detail and web screens, how a location fix feeds
 * the city into the company tab and search, and tab switching. Each test builds its activity
 * through launch() or by hand and keeps the controller in a field, so close() can destroy it and
 * clear the amap.city property that the location tests set. tab() and page() reach each tab
 * through the tag FragmentPagerAdapter gives its fragments. Expected banner counts and company
 * names are read from the server's store JSON.
 */
package com.zenrerel.baozhangwang.ui.activity;

import static com.zenrerel.baozhangwang.testutil.Ui.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.domain.CompanyData;
import com.zenrerel.baozhangwang.domain.News;
import com.zenrerel.baozhangwang.event.AreaSelectEvent;
import com.zenrerel.baozhangwang.testutil.TestServer;
import com.zenrerel.baozhangwang.testutil.Ui;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import de.greenrobot.event.EventBus;

/** The main screen: its five tabs, the home content and its taps, the location fix, the city and search entries. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Set by each test that builds an activity and read by close(), so the activity is destroyed
	 * even when an assertion fails; it stays null if a test fails before building one.
	 */
	private ActivityController<MainActivity> controller;

	/**
	 * Runs once for the class; later TestServer.start() calls in the tests are used to reach its
	 * store.
	 */
	@BeforeClass
	public static void server() {
		TestServer.start();
	}

	@After
	public void close() {
		// The location tests set this before launching; clearing it after every test keeps a city
		// from carrying into tests that never set one in the same JVM.
		System.clearProperty("amap.city");
		if (controller != null) {
			controller.destroy();
		}
	}

	private MainActivity launch() {
		// Resolves the launcher intent from the package manager instead of naming the class, so
		// the next line also checks that MainActivity is the launcher entry; with no launcher
		// entry getLaunchIntentForPackage returns null and the assertion fails on a
		// NullPointerException.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		// setup() runs create, start, postCreate, resume and visible in one step.
		controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
		return controller.get();
	}

	private static Fragment tab(MainActivity activity, int index) {
		// FragmentPagerAdapter tags each page fragment "android:switcher:<pager id>:<position>",
		// so this finds a tab's fragment without reaching into the adapter; it is null until the
		// pager has made that page.
		return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_main + ":" + index);
	}

	private static View page(MainActivity activity, int index) {
		Fragment f = tab(activity, index);
		// Null for a page not yet built, which the polling in assertCompanyTabLists depends on
		// instead of failing at once.
		return f == null ? null : f.getView();
	}

	/**
	 * Walks the tree depth-first in child order; RadioButtons are TextViews, so the tab bar yields
	 * its labels, and views of any other kind add nothing.
	 */
	private static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		if (view instanceof TextView) {
			texts.add(((TextView) view).getText().toString());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return texts;
	}

	@Test
	public void launchShowsTheFiveTabsAndTheHomeBannerAndLists() {
		final MainActivity activity = launch();
		// Compared as a list, so the order of the tab labels is checked as well as their text.
		assertEquals(Arrays.asList("首页", "装修公司", "案例", "保障服务", "我的"),
				texts(activity.findViewById(R.id.rg_main_tabs)));
		final View home = page(activity, 0);
		final ViewGroup topics = (ViewGroup) home.findViewById(R.id.sub_card);
		final ViewGroup handbook = (ViewGroup) home.findViewById(R.id.baodian_card);
		final ViewPager banner = (ViewPager) home.findViewById(R.id.slide_view).findViewById(R.id.viewPager);
		// Cards and banner fill after async requests, so the test polls until both cards have rows
		// and the banner pager has an adapter before it counts anything.
		Ui.waitUntil("home content", () -> topics.getChildCount() > 0 && handbook.getChildCount() > 0
				&& banner != null && banner.getAdapter() != null);

		JsonObject store = TestServer.start().store;
		// The banner shows the items of the advert whose ID is 10001, one page per item.
		JsonArray bannerItems = TestServer.find("adverts", "ID", 10001).getAsJsonArray("ItemList");
		assertEquals(bannerItems.size(), banner.getAdapter().getCount());
		Set<String> all = new HashSet<String>();
		Set<String> handbookTitles = new HashSet<String>();
		for (JsonElement news : store.getAsJsonArray("news")) {
			String title = news.getAsJsonObject().get("Title").getAsString();
			all.add(title);
			// Only news with ClassID 200 counts toward the handbook titles; the topics card is
			// checked against titles of every class.
			if (news.getAsJsonObject().get("ClassID").getAsInt() == 200) {
				handbookTitles.add(title);
			}
		}
		List<String> shown = texts(handbook);
		// retainAll drops every label in the card that is not one of those titles, such as
		// headings or dates, so exactly five remaining entries means five article rows; a title
		// shown twice would count twice.
		shown.retainAll(handbookTitles);
		assertEquals(5, shown.size());
		shown = texts(topics);
		shown.retainAll(all);
		assertEquals(5, shown.size());

		// a 专题 tap opens the article with its id and GUID, a banner tap its URL
		News news = (News) topics.getChildAt(2).getTag();
		// The News tag is read before the tap, and it gives the ID and GUID the started intent
		// must carry.
		topics.getChildAt(2).performClick();
		Intent detail = started(activity, WebDetailActivity.class);
		assertEquals(news.ID, detail.getIntExtra("ID", 0));
		assertEquals(news.GUID, detail.getStringExtra("FromGUID"));
		// getChildAt(0) is the first page view attached, which need not be adapter item 0, so the
		// loop matches that view's tag against each item's Path to find the Url it should open; if
		// nothing matches, url stays null and the assertion fails.
		View page = banner.getChildAt(0);
		page.performClick();
		String url = null;
		for (JsonElement item : bannerItems) {
			if (page.getTag().equals(item.getAsJsonObject().get("Path").getAsString())) {
				url = item.getAsJsonObject().get("Url").getAsString();
			}
		}
		assertEquals(url, started(activity, WebActivity.class).getStringExtra("WEB_URL"));
	}

	/** Waits until the company tab lists just these companies. */
	private static void assertCompanyTabLists(final MainActivity activity, final Set<String> expected) {
		// Polls because the company page may not exist yet and its list fills after a request;
		// names are compared as sets, so order and repeated names are ignored.
		Ui.waitUntil("companies " + expected, () -> {
			View page = page(activity, 1);
			ListAdapter list = page == null ? null
					: ((PullToRefreshListView) page.findViewById(R.id.prlv_company)).getRefreshableView().getAdapter();
			return list != null && new HashSet<String>(names(list)).equals(expected);
		});
	}

	@Test
	public void locationFixGivesTheCityToTheCompanyTabTitleAndSearch() {
		// Set before launch so that the first fix reports this city.
		System.setProperty("amap.city", "福州市");
		final MainActivity activity = launch();
		assertCompanyTabLists(activity, names(3501));
		assertEquals(3501, activity.getCityId());

		TextView city = (TextView) activity.findViewById(R.id.tv_main_city);
		assertEquals("福州市", city.getText().toString());
		// getNextStartedActivity consumes each intent in turn, so the city tap and the search tap
		// are each checked against their own intent.
		city.performClick();
		assertEquals(SelectCityActivity1.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.tv_main_search).performClick();
		Intent search = shadowOf(activity).getNextStartedActivity();
		assertEquals(HomeSearchActivity.class.getName(), search.getComponent().getClassName());
		assertEquals(3501, search.getIntExtra("CITYID", 0));
		// A delta of 0 requires the exact latitude the activity holds.
		assertEquals(activity.getLatitude(), search.getDoubleExtra("LATITUDE", 0), 0);
	}

	@Test
	public void aFixAfterTheTabsExistReachesTheCompanyTabAndALaterFixKeepsThePickedCity() {
		System.setProperty("amap.city", "福州市");
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// Only create() runs here, so the location client exists but the tabs do not yet.
		controller = Robolectric.buildActivity(MainActivity.class, launch).create();
		final MainActivity activity = controller.get();
		// Stopping before start() holds back the fix until the company tab exists, which is then
		// awaited before startLocation delivers it.
		activity.locationClient.stopLocation(); // as on a device: the first fix comes after the tabs are built
		controller.start().postCreate(null).resume().visible();
		Ui.waitUntil("the company tab", () -> page(activity, 1) != null);
		activity.locationClient.startLocation();
		assertCompanyTabLists(activity, names(3501));
		assertEquals("福州市", ((TextView) activity.findViewById(R.id.tv_main_city)).getText().toString());

		// The activity receives city picks on the default EventBus, so posting here acts as a
		// choice made on the city screen.
		EventBus.getDefault().post(new AreaSelectEvent("厦门市", 3502)); // the user picks 厦门市
		assertCompanyTabLists(activity, names(3502));
		activity.locationClient.startLocation(); // the next fix, still in 福州
		// Idling the main looper runs whatever the second fix posted, so the assertions that
		// follow see its effect, and the picked city must still stand.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("厦门市", ((TextView) activity.findViewById(R.id.tv_main_city)).getText().toString());
		assertEquals(3502, activity.getCityId());
		assertCompanyTabLists(activity, names(3502));
	}

	/** Names of the seed's companies in that city. */
	private static Set<String> names(int cityId) {
		Set<String> names = new HashSet<String>();
		// Expected names are read from the seed, so a seed change moves the expectation with it.
		for (JsonElement company : TestServer.start().store.getAsJsonArray("companies")) {
			if (company.getAsJsonObject().get("CityID").getAsInt() == cityId) {
				names.add(company.getAsJsonObject().get("EnterpriseName").getAsString());
			}
		}
		return names;
	}

	private static List<String> names(ListAdapter adapter) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Adapter items that are not CompanyInfo are skipped rather than failing the cast.
			if (adapter.getItem(i) instanceof CompanyData.CompanyInfo) {
				names.add(((CompanyData.CompanyInfo) adapter.getItem(i)).EnterpriseName);
			}
		}
		return names;
	}

	@Test
	public void tabsSwitchByTheTabBarAndBySwiping() {
		MainActivity activity = launch();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_main);
		int[] tabs = { R.id.rb_main_home, R.id.rb_main_company, R.id.rb_main_case, R.id.rb_main_service, R.id.rb_main_self };
		// Goes from the last tab down, so no click lands on the already checked home button, which
		// would not fire a change; each click then moves the pager.
		for (int i = tabs.length - 1; i >= 0; i--) {
			activity.findViewById(tabs[i]).performClick();
			assertEquals(i, pager.getCurrentItem());
			// The fragment of the page now showing must have its user-visible hint set.
			assertTrue(tab(activity, i).getUserVisibleHint());
			// The main title bar is shown only on the home tab.
			assertEquals(i == 0, activity.findViewById(R.id.main_title).isShown());
		}
		// Changing the page in code stands for a swipe; the tab bar must follow and check the
		// matching button.
		pager.setCurrentItem(3);
		assertEquals(R.id.rb_main_service, ((android.widget.RadioGroup) activity.findViewById(R.id.rg_main_tabs)).getCheckedRadioButtonId());
	}
}
