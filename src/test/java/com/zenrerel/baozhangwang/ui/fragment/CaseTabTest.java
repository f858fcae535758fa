/*
 * Drives the launcher's case tab against the local API server, whose JSON store also gives the
 * expected results. Each test opens the tab through MainActivity and acts on a filter button, the
 * pull-to-refresh list or the offline view. It then uses Ui.waitUntil to let the asynchronous
 * replies land, and compares the fragment's caseContents with GUIDs computed from server.store. A
 * test that changes the store does so under the store's lock and undoes it in a finally block,
 * because the server answers from that store on another thread.
 */
package com.zenrerel.baozhangwang.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lidroid.xutils.http.ResponseInfo;
import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.domain.CaseContentInfo;
import com.zenrerel.baozhangwang.testutil.TestServer;
import com.zenrerel.baozhangwang.testutil.Ui;
import com.zenrerel.baozhangwang.ui.activity.CaseDetail1Activity;
import com.zenrerel.baozhangwang.ui.activity.MainActivity;
import com.zenrerel.baozhangwang.util.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import apiserver.ApiServer;

/** The case tab: family/public lists, the filter panel, paging, refresh, the offline retry. */
@RunWith(RobolectricTestRunner.class)
public class CaseTabTest {
	/**
	 * Set from TestServer.start() before each test; its store is what the server answers from, and
	 * it is read under its own lock.
	 */
	private ApiServer server;

	@Before
	public void start() {
		server = TestServer.start();
	}

	@Test
	public void filtersByStyleAndOpensACase() {
		CaseFragment tab = openTab();
		// The style panel lists caseClasses group 1, and picking "现代" must leave exactly the
		// class-5 cases tagged "26".
		pick(tab, tab.styleButton, 1, "现代");
		Ui.waitUntil("the modern family cases", () -> guids(tab).equals(cases(5, "26")));
		assertEquals("现代", tab.styleButton.getText().toString());

		ListView list = tab.caseListView.getRefreshableView();
		// A click at list position 1 must open caseContents.get(0), so list positions run one
		// ahead of the data.
		list.performItemClick(null, 1, list.getItemIdAtPosition(1));
		Intent intent = shadowOf(tab.getActivity()).getNextStartedActivity();
		assertEquals(CaseDetail1Activity.class.getName(), intent.getComponent().getClassName());
		CaseContentInfo.CaseContent first = tab.caseContents.get(0);
		assertEquals(first.GUID, intent.getStringExtra("CASE_GUID"));
		assertEquals(first.Title, intent.getStringExtra("title"));
		assertEquals(first.ID, intent.getLongExtra("CASE_ID", 0));
	}

	/** The public tab starts unfiltered: its labels are reset and a family filter is not sent with its own. */
	@Test
	public void publicTabResetsTheFilter() {
		CaseFragment tab = openTab();
		pick(tab, tab.styleButton, 1, "现代");
		Ui.waitUntil("the modern family cases", () -> guids(tab).equals(cases(5, "26")));
		tab.getView().findViewById(R.id.rb_case_public).performClick();
		Ui.waitUntil("the public cases", () -> guids(tab).equals(cases(6, null)));
		assertEquals("风格", tab.styleButton.getText().toString());
		assertEquals("面积", tab.localButton.getText().toString());
		assertEquals("颜色", tab.colorButton.getText().toString());
		// Group 11 holds "餐厅". Besides matching the class-6 cases tagged "82", the list must have
		// exactly one entry.
		pick(tab, tab.spaceButton, 11, "餐厅");
		Ui.waitUntil("the public restaurant", () -> guids(tab).equals(cases(6, "82")) && guids(tab).size() == 1);
	}

	@Test
	public void pullingUpAppendsAPageAndPullingDownReloadsFromPageOne() {
		List<JsonObject> added = new ArrayList<JsonObject>();
		// Adds 21 copies of the first stored case, each with a distinct ID, GUID and CreateTime,
		// so the list grows past one page of 20.
		synchronized (server.store) {
			JsonObject seed = server.store.getAsJsonArray("cases").get(0).getAsJsonObject();
			for (int i = 0; i < 21; i++) {
				JsonObject c = seed.deepCopy();
				c.addProperty("ID", 9100 + i);
				c.addProperty("GUID", UUID.randomUUID().toString());
				c.addProperty("CreateTime", "2017-01-01 10:00:" + (10 + i));
				added.add(c);
				server.store.getAsJsonArray("cases").add(c);
			}
		}
		try {
			CaseFragment tab = openTab();
			// The full expected size is every class-5, ItemID-50 case, copies included; the first
			// page holds only 20.
			int all = cases(5, null).size();
			assertEquals(20, tab.caseContents.size());
			tab.caseListView.pull(false);
			Ui.waitUntil("page 2", () -> tab.caseContents.size() == all);
			assertEquals(all, tab.contentAdapter.getCount());
			tab.caseListView.pull(true);
			Ui.waitUntil("page 1 again", () -> tab.caseContents.size() == 20 && tab.contentAdapter.getCount() == 20);
			tab.caseListView.pull(false);
			// The size can reach all again only if this pull asks for the second page anew, so the
			// refresh must have reset the paging.
			Ui.waitUntil("page 2 again, not page 3", () -> tab.caseContents.size() == all);
		} finally {
			// Removes the copies even after a failed assertion, so later tests see the store as it
			// was.
			synchronized (server.store) {
				for (JsonObject c : added) {
					server.store.getAsJsonArray("cases").remove(c);
				}
			}
		}
	}

	@Test
	public void offlineRetryShowsTheCachedListAndReloads() {
		Context app = RuntimeEnvironment.getApplication();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		CaseFragment tab = openTab();
		View offline = tab.getView().findViewById(R.id.view_no_network);
		assertEquals(View.VISIBLE, offline.getVisibility());

		// A list cached under "CaseContentList" is seeded before the retry. The retry must show
		// that list at once (GUID "cached") and only later the server's list.
		PreferenceUtils.putString(app, "CaseContentList", "{\"data\":[{\"GUID\":\"cached\",\"Title\":\"缓存案例\"}]}");
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		offline.findViewById(R.id.btn_refresh_network).performClick();
		assertEquals(View.GONE, offline.getVisibility());
		assertEquals("cached", ((CaseContentInfo.CaseContent) tab.contentAdapter.getItem(0)).GUID);
		// The adapter count must match too, so the adapter, not only the field, got the new data.
		Ui.waitUntil("the server's list", () -> guids(tab).equals(cases(5, null)) && tab.contentAdapter.getCount() == guids(tab).size());
	}

	/** A failed page or refresh, an unreadable refresh, a page without data, a page after a first page without data: the pull ends, no crash. */
	@Test
	public void failedOrEmptyRepliesEndThePull() {
		CaseFragment tab = openTab();
		// With the server stopped every request fails. pull returning true for the next pull is
		// taken as proof that the failed one had ended.
		TestServer.stop();
		tab.caseListView.pull(false);
		Ui.waitUntil("a failed page ends its pull", () -> tab.caseListView.pull(true));
		Ui.waitUntil("a failed refresh ends its pull", () -> tab.caseListView.pull(false));
		// The callbacks are then fed replies by hand: an empty body to the refresh, "{}" to
		// load-more and to ContentCallback, and an empty data array to load-more. The test passes
		// if none of them throws.
		new CaseRefreshCallback(tab).onSuccess(new ResponseInfo<String>(200, ""));
		assertTrue(tab.caseListView.pull(true));
		new CaseLoadMoreCallback(tab).onSuccess(new ResponseInfo<String>(200, "{}"));
		tab.new ContentCallback().onSuccess(new ResponseInfo<String>(200, "{}"));
		new CaseLoadMoreCallback(tab).onSuccess(new ResponseInfo<String>(200, "{\"data\":[]}"));
	}

	// ---- helpers ----

	/** The launcher's case tab once it shows the family cases and has the class list. */
	private CaseFragment openTab() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.rb_main_case).performClick();
		// The tag is the one FragmentPagerAdapter gives page 2 of vp_main.
		CaseFragment tab = (CaseFragment) main.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.vp_main + ":2");
		// Ready once the first page holds min(20, family cases) and a value is stored under
		// "CASELIST".
		Ui.waitUntil("the family cases", () -> tab.caseContents != null && tab.caseContents.size() == Math.min(20, cases(5, null).size())
				&& PreferenceUtils.getString(main, "CASELIST", null) != null);
		return tab;
	}

	/** Opens a filter button's panel and taps the item with that title (row 0 is "全部"). */
	private void pick(CaseFragment tab, View button, int group, String title) {
		button.performClick();
		ListView select = (ListView) tab.getView().findViewById(R.id.lv_select);
		JsonElement items = server.store.getAsJsonArray("caseClasses").get(group).getAsJsonObject().get("List");
		// A row number is one past its item's index because row 0 is "全部", so the item at index 0
		// is tapped at row 1. A title that is not present runs past the array and throws.
		int row = 1;
		while (!title.equals(items.getAsJsonArray().get(row - 1).getAsJsonObject().get("Title").getAsString())) {
			row++;
		}
		select.performItemClick(null, row, select.getItemIdAtPosition(row));
	}

	private static List<String> guids(CaseFragment tab) {
		List<String> guids = new ArrayList<String>();
		for (CaseContentInfo.CaseContent c : tab.caseContents) {
			guids.add(c.GUID);
		}
		// Sorted so the result compares with the sorted list from cases().
		Collections.sort(guids);
		return guids;
	}

	/** GUIDs of the server's design cases (ItemID 50) of a class, with a tag if given. */
	private List<String> cases(int classId, String tag) {
		List<String> guids = new ArrayList<String>();
		synchronized (server.store) {
			for (JsonElement e : server.store.getAsJsonArray("cases")) {
				JsonObject c = e.getAsJsonObject();
				// Tags is a comma-separated string. Wrapping both sides in commas matches whole
				// tags only, so tag "2" does not match "26".
				if (c.get("ClassID").getAsInt() == classId && c.get("ItemID").getAsInt() == 50
						&& (tag == null || ("," + c.get("Tags").getAsString() + ",").contains("," + tag + ","))) {
					guids.add(c.get("GUID").getAsString());
				}
			}
		}
		Collections.sort(guids);
		return guids;
	}
}
