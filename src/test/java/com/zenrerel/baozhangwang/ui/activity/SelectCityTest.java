/*
 * Tests both city pickers through EventBus: Picks is registered before each test, unregistered
 * after it, and keeps the last AreaSelectEvent for the assertions. openPicker builds main once per
 * test and opens the company tab, which must list the located city's companies before the picker
 * is opened. After a pick the tab must list exactly the store's companies of the picked city, the
 * set from guidsOf. Touches on the letter strip and on the blade are sent at the middle of a
 * letter's slot.
 */
package com.zenrerel.baozhangwang.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenrerel.baozhangwang.BzwAppApplication;
import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.domain.CompanyData;
import com.zenrerel.baozhangwang.event.AreaSelectEvent;
import com.zenrerel.baozhangwang.testutil.TestServer;
import com.zenrerel.baozhangwang.testutil.Ui;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashSet;
import java.util.Set;

import de.greenrobot.event.EventBus;

/** Picking a city: SelectCityActivity1 from the main screen, and the pinned-header SelectCityActivity. */
@RunWith(RobolectricTestRunner.class)
public class SelectCityTest {

	/** Keeps the last city posted by a picker. */
	public static class Picks {
		AreaSelectEvent last;

		/**
		 * EventBus finds this method by its name onEvent and its event type, so it has to stay
		 * public and keep that name.
		 */
		public void onEvent(AreaSelectEvent event) {
			last = event;
		}
	}

	/**
	 * JUnit makes a new instance for each test, so picks and main start fresh every time.
	 */
	private final Picks picks = new Picks();
	private MainActivity main;

	@BeforeClass
	public static void server() {
		// Started once for the class; guidsOf reaches the same server through TestServer.start.
		TestServer.start();
	}

	@Before
	public void listen() {
		EventBus.getDefault().register(picks);
	}

	@After
	public void stopListening() {
		EventBus.getDefault().unregister(picks);
	}

	@Test
	public void aHotCityPickReloadsTheCompanyTabAndIsRecentNextTime() {
		SelectCityActivity1 picker = openPicker();
		tapCell(row(picker, 2), "北京市");
		assertPicked("北京市", 1101);
		assertTrue(picker.isFinishing());
		assertEquals("北京市", ((TextView) main.findViewById(R.id.tv_main_city)).getText().toString());
		assertCompanyTabLists(1101);

		picker = openPicker();
		assertEquals("北京市", cellText(row(picker, 1), 0));
	}

	@Test
	public void aListedCityFoundByTheLetterStripReloadsTheCompanyTab() {
		SelectCityActivity1 picker = openPicker();
		ListView list = (ListView) picker.findViewById(R.id.list_view);
		View strip = picker.findViewById(R.id.MyLetterListView01);
		// The strip holds 31 entries and index 9 is F, per the comment.
		touch(strip, 9, 31); // 定位 最近 热门 全部 A B C D E [F] ...
		// Runs the scroll that the touch posted before positions are read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(list.getFirstVisiblePosition() > 0);
		View row = null;
		for (int i = 0; i < list.getChildCount(); i++) {
			if ("福州市".equals(((TextView) list.getChildAt(i).findViewById(R.id.name)).getText().toString())) {
				row = list.getChildAt(i);
			}
		}
		// The row is looked up among the children after the scroll, and clicked at its adapter
		// position.
		list.performItemClick(row, list.getPositionForView(row), 0);
		assertPicked("福州市", 3501);
		assertCompanyTabLists(3501);
	}

	@Test
	public void searchNarrowsTheListAndAnEmptySearchShowsItAgain() {
		SelectCityActivity1 picker = openPicker();
		EditText search = (EditText) picker.findViewById(R.id.sh);
		ListView list = (ListView) picker.findViewById(R.id.list_view);
		ListView results = (ListView) picker.findViewById(R.id.search_result);
		search.setText("zzz");
		assertEquals(View.VISIBLE, picker.findViewById(R.id.tv_noresult).getVisibility());
		assertEquals(View.GONE, list.getVisibility());
		search.setText("");
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(View.GONE, picker.findViewById(R.id.tv_noresult).getVisibility());
		assertEquals(View.GONE, results.getVisibility());
		// A single result is expected; performItemClick with a null view still delivers position 0
		// to the listener.
		search.setText("fu"); // pinyin of 福州市
		assertEquals(View.VISIBLE, results.getVisibility());
		assertEquals(1, results.getCount());
		results.performItemClick(null, 0, 0);
		assertPicked("福州市", 3501);
	}

	@Test
	public void theLocatedCityAndAllCitiesPostTheirIds() {
		SelectCityActivity1 picker = openPicker();
		View first = row(picker, 0);
		// Row 0 holds both the located city and the all-cities button.
		first.findViewById(R.id.lng_city).performClick();
		assertPicked("厦门市", 3502);

		picker = openPicker();
		// "全国": id 0, which the company tab takes as every city
		row(picker, 0).findViewById(R.id.all_city).performClick();
		assertPicked("全国", 0);
		assertCompanyTabLists(0);
	}

	@Test
	public void thePinnedHeaderListReachesItsLastCityByTheBlade() {
		// The pinned-header picker closes itself after a pick.
		SelectCityActivity screen = Robolectric.buildActivity(SelectCityActivity.class, new Intent()).setup().get();
		final ListView list = (ListView) screen.findViewById(R.id.citys_list);
		Ui.waitUntil("the city list", () -> list.getAdapter() != null);
		BzwAppApplication app = (BzwAppApplication) RuntimeEnvironment.getApplication();
		assertEquals("the 5 hot cities come on top of the open ones", app.getCities().size() + 5, list.getCount());
		View blade = screen.findViewById(R.id.citys_bladeview);
		assertEquals(View.VISIBLE, blade.getVisibility());
		// The blade holds 28 entries and index 25 is X, per the comment.
		touch(blade, 25, 28); // ☆ # A .. [X] Y Z
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// The list is scrolled right to its end.
		assertEquals(list.getCount() - 1, list.getLastVisiblePosition());
		View last = list.getChildAt(list.getChildCount() - 1);
		assertEquals("厦门市", ((TextView) last.findViewById(R.id.column_title)).getText().toString());
		list.performItemClick(last, list.getCount() - 1, 0);
		assertPicked("厦门市", 3502);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void aFailedLocatingOffersARetryThatGoesOnAfterThePickerIsLeft() {
		// Set only while the screen is built, so only the first locating attempt fails and the
		// retry can succeed.
		System.setProperty("amap.errorCode", "12"); // locating is not allowed
		ActivityController<SelectCityActivity1> screen; // opened at once: the open-area list has not come yet
		try {
			screen = Robolectric.buildActivity(SelectCityActivity1.class).setup();
		} finally {
			System.clearProperty("amap.errorCode");
		}
		final SelectCityActivity1 picker = screen.get();
		TextView retry = (TextView) row(picker, 0).findViewById(R.id.lng_city);
		assertEquals("重新选择", retry.getText().toString());
		retry.performClick();
		// Pausing and resuming must not stop the retry that is already running.
		screen.pause().resume(); // left before the fix arrives
		Ui.waitUntil("the located city", () -> "厦门市".equals(
				((TextView) row(picker, 0).findViewById(R.id.lng_city)).getText().toString()));
	}

	// ---- helpers ----

	/** The main screen's city title opens the picker; it shows once the located city is in. */
	private SelectCityActivity1 openPicker() {
		if (main == null) {
			main = Robolectric.buildActivity(MainActivity.class).setup().get();
			main.findViewById(R.id.rb_main_company).performClick();
			Ui.waitUntil("the located city's companies", () -> companyGuids().equals(guidsOf(3502)));
		}
		main.findViewById(R.id.tv_main_city).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(SelectCityActivity1.class.getName(), intent.getComponent().getClassName());
		final SelectCityActivity1 picker = Robolectric.buildActivity(SelectCityActivity1.class, intent).setup().get();
		Ui.waitUntil("the located city", () -> row(picker, 0).findViewById(R.id.lng_city).getVisibility() == View.VISIBLE);
		return picker;
	}

	private static View row(SelectCityActivity1 picker, int position) {
		ListView list = (ListView) picker.findViewById(R.id.list_view);
		// Child index is the adapter position minus the first visible one, so position must be on
		// screen.
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	private static String cellText(View row, int index) {
		AdapterView<?> grid = (AdapterView<?>) row.findViewById(R.id.recent_city);
		return ((TextView) grid.getChildAt(index).findViewById(R.id.city)).getText().toString();
	}

	private static void tapCell(View row, String city) {
		AdapterView<?> grid = (AdapterView<?>) row.findViewById(R.id.recent_city);
		for (int i = 0; i < grid.getChildCount(); i++) {
			if (city.equals(cellText(row, i))) {
				grid.performItemClick(grid.getChildAt(i), i, i);
				return;
			}
		}
		throw new AssertionError("no cell " + city);
	}

	/** A touch on the index strip at the middle of letter {@code index} of {@code count}. */
	private static void touch(View strip, int index, int count) {
		float y = (index + 0.5f) * strip.getHeight() / count;
		strip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
		strip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, y, 0));
	}

	private void assertPicked(String city, int id) {
		assertEquals(city, picks.last.getCity());
		assertEquals(id, picks.last.getCityId());
	}

	/**
	 * Compares as sets, so order and duplicates do not matter.
	 */
	private void assertCompanyTabLists(final int cityId) {
		Ui.waitUntil("the company tab's list for city " + cityId, () -> companyGuids().equals(guidsOf(cityId)));
	}

	private Set<String> companyGuids() {
		ListView list = ((PullToRefreshListView) main.findViewById(R.id.prlv_company)).getRefreshableView();
		Set<String> guids = new HashSet<String>();
		// getCount includes header and footer rows, which the instanceof check skips.
		for (int i = 0; i < list.getCount(); i++) {
			if (list.getItemAtPosition(i) instanceof CompanyData.CompanyInfo) {
				guids.add(((CompanyData.CompanyInfo) list.getItemAtPosition(i)).GUID);
			}
		}
		return guids;
	}

	/** The server's companies in a city (0: all). */
	private static Set<String> guidsOf(int cityId) {
		JsonObject store = TestServer.start().store;
		Set<String> guids = new HashSet<String>();
		// Locked because the server writes the store on its own thread.
		synchronized (store) {
			for (JsonElement e : store.getAsJsonArray("companies")) {
				JsonObject co = e.getAsJsonObject();
				if (cityId == 0 || co.get("CityID").getAsInt() == cityId) {
					guids.add(co.get("GUID").getAsString());
				}
			}
		}
		return guids;
	}
}
