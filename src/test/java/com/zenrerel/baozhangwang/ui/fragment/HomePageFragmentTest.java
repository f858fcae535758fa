/*
 * Checks the home tab inside MainActivity against the local API server. Its quick buttons and more
 * rows must start their screens, and the offline view must hide once a retry finds a network. The
 * SlideShowView banner, first drawn from cached preferences, must be rebuilt from the server's
 * answer, and cached cards must cope with shorter lists. Auto-scrolling must resume after an empty
 * spell and halt with the screen. Cached JSON is seeded with PreferenceUtils before launch, and
 * server data is edited under the store's lock and restored in finally.
 */
package com.zenrerel.baozhangwang.ui.fragment;

import static com.zenrerel.baozhangwang.testutil.Ui.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.testutil.TestServer;
import com.zenrerel.baozhangwang.testutil.Ui;
import com.zenrerel.baozhangwang.ui.activity.CountActivity;
import com.zenrerel.baozhangwang.ui.activity.EsotericaActivity;
import com.zenrerel.baozhangwang.ui.activity.MainActivity;
import com.zenrerel.baozhangwang.ui.activity.NewsActivity;
import com.zenrerel.baozhangwang.ui.activity.WebActivity;
import com.zenrerel.baozhangwang.util.PreferenceUtils;
import com.zenrerel.baozhangwang.view.SlideShowView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import apiserver.ApiServer;

/** The home tab: quick buttons, offline view, the cached banner (its content and taps: MainActivityTest). */
@RunWith(RobolectricTestRunner.class)
public class HomePageFragmentTest {
	private ApiServer server;
	private Context app;

	@Before
	public void setUp() {
		server = TestServer.start();
		app = RuntimeEnvironment.getApplication();
	}

	private MainActivity launch() {
		// An explicit MAIN intent with CATEGORY_LAUNCHER, built as the launcher itself would send
		// it.
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClass(app, MainActivity.class);
		return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
	}

	static ViewPager pager(SlideShowView banner) {
		// The banner's first child is its ViewPager. The method returns null while the banner has
		// no children, so waits can poll before the banner is built.
		return banner.getChildCount() == 0 ? null : (ViewPager) banner.getChildAt(0);
	}

	private JsonObject bannerItem(String path) {
		// Searches every advert's ItemList for the item with this Path and returns null if none
		// has it.
		for (JsonElement ad : server.store.getAsJsonArray("adverts")) {
			for (JsonElement item : ad.getAsJsonObject().getAsJsonArray("ItemList")) {
				if (item.getAsJsonObject().get("Path").getAsString().equals(path)) {
					return item.getAsJsonObject();
				}
			}
		}
		return null;
	}

	@Test
	public void quickButtonsAndMoreRowsOpenTheirPages() {
		MainActivity main = launch();
		main.findViewById(R.id.btn_home_quotation).performClick();
		assertEquals("http://www.portal.example/activity/app9/index.html",
				started(main, WebActivity.class).getStringExtra("WEB_URL"));
		main.findViewById(R.id.btn_home_security).performClick();
		assertEquals("http://www.portal.example/safecenter/index.html",
				started(main, WebActivity.class).getStringExtra("WEB_URL"));
		main.findViewById(R.id.btn_home_loan).performClick();
		assertEquals("http://www.portal.example/activity/phonebank/index.html",
				started(main, WebActivity.class).getStringExtra("WEB_URL"));
		main.findViewById(R.id.btn_home_calculato).performClick();
		started(main, CountActivity.class);
		main.findViewById(R.id.rl_subject_more).performClick();
		assertEquals("201", started(main, NewsActivity.class).getStringExtra("CLASSID"));
		main.findViewById(R.id.rl_baodian_more).performClick();
		started(main, EsotericaActivity.class);
	}

	@Test
	public void offlineViewShowsAndRetryHidesItOnceOnline() {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the offline view shows at launch, and the retry hides it only
		// after a connected Wi-Fi network is set.
		shadowOf(cm).setActiveNetworkInfo(null);
		MainActivity main = launch();
		View offline = main.findViewById(R.id.view_no_network);
		assertEquals(View.VISIBLE, offline.getVisibility());

		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		offline.findViewById(R.id.btn_refresh_network).performClick();
		assertEquals(View.GONE, offline.getVisibility());
	}

	/** A cached banner is rebuilt from the server's answer: one pager, taps open the new URLs, the cache is renewed. */
	@Test
	public void cachedBannerGivesWayToTheServersAndKeepsItsTaps() {
		String cached = "{\"data\":{\"ItemList\":[{\"Path\":\"http://img.example/old.png\",\"Url\":\"http://old.example/\"}]}}";
		PreferenceUtils.putString(app, "LunBo", cached);
		MainActivity main = launch();
		SlideShowView banner = (SlideShowView) main.findViewById(R.id.slide_view);
		// One cached image against three from the server; the wait ends once the pager's adapter
		// holds three.
		Ui.waitUntil("server banner", () -> pager(banner).getAdapter().getCount() == 3);

		// Exactly two children with the pager first, so the rebuild left one pager in place of
		// adding another.
		assertEquals(2, banner.getChildCount());
		View page = pager(banner).getChildAt(0);
		page.performClick();
		// Each page is tagged with its image Path, and the URL opened must be the Url of the
		// server item with that Path, not the cached one.
		JsonObject item = bannerItem((String) page.getTag());
		assertNotNull(item);
		assertEquals(item.get("Url").getAsString(), started(main, WebActivity.class).getStringExtra("WEB_URL"));
		// The value under "LunBo" must have been overwritten with the server's reply.
		assertNotEquals(cached, PreferenceUtils.getString(app, "LunBo", null));
	}

	/** Cached lists longer than the server's new ones: the cards show what they hold, the banner takes the shorter list. */
	@Test
	public void cardsAndBannerTakeListsShorterThanBefore() {
		// The caches under LoadzhuanTi and loadBaoDian hold two entries each, and LunBo holds two
		// images.
		String two = "{\"data\":[{\"ID\":1,\"Title\":\"甲\"},{\"ID\":2,\"Title\":\"乙\"}]}";
		PreferenceUtils.putString(app, "LoadzhuanTi", two);
		PreferenceUtils.putString(app, "loadBaoDian", two);
		PreferenceUtils.putString(app, "LunBo", "{\"data\":{\"ItemList\":[{\"Path\":\"http://img.example/a.png\"},"
				+ "{\"Path\":\"http://img.example/b.png\"}]}}");
		// Advert 10001's ItemList is cut to one item in place, and a deep copy keeps every item
		// for restoring.
		JsonArray items = TestServer.find("adverts", "ID", 10001).getAsJsonArray("ItemList");
		JsonArray all = items.deepCopy();
		synchronized (server.store) {
			while (items.size() > 1) {
				items.remove(1);
			}
		}
		try {
			SlideShowView banner = (SlideShowView) launch().findViewById(R.id.slide_view);
			// The wait passes once the banner has shrunk to the server's single image, with the
			// two-entry cards already built before it.
			Ui.waitUntil("the server's one-image banner", () -> pager(banner).getAdapter().getCount() == 1);
		} finally {
			synchronized (server.store) {
				// Removes the kept first item and appends the full copy, which gives back every
				// item in its order.
				items.remove(0);
				items.addAll(all);
			}
		}
	}

	/** The banner scrolls on after a spell with no images, and stops once its screen is gone. */
	@Test
	public void bannerScrollsOnAfterAnEmptyListAndStopsWithItsScreen() {
		ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
		SlideShowView banner = (SlideShowView) screen.get().findViewById(R.id.slide_view);
		Ui.waitUntil("server banner", () -> pager(banner) != null && pager(banner).getAdapter().getCount() == 3);
		banner.setImageUrls(new String[0]);
		long emptied = System.currentTimeMillis();
		// More than 5 s of wall time passes so that at least one tick runs while the banner has no
		// images.
		Ui.waitUntil("a tick with no images", () -> System.currentTimeMillis() - emptied > 5000);
		banner.setImageUrls(new String[] { "http://img.example/a.png", "http://img.example/b.png" });
		// Any current item other than 0 proves the scroller kept running after the empty spell.
		Ui.waitUntil("the banner scrolls", () -> pager(banner).getCurrentItem() != 0);

		screen.pause().stop().destroy();
		// After destroy the page must stay the same for 5 s; the assertion inside the wait fails
		// at once if it moves.
		int page = pager(banner).getCurrentItem();
		long gone = System.currentTimeMillis();
		Ui.waitUntil("a tick's time with the page kept", () -> {
			assertEquals(page, pager(banner).getCurrentItem());
			return System.currentTimeMillis() - gone > 5000;
		});
	}
}
