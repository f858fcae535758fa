/*
 * Exercises the launcher's company tab, the search screen it opens and the two list adapters
 * against the local API server. where() computes expected GUID sets from the server's companies,
 * read under the store's lock. These are compared with the fragment's companies list after
 * Ui.waitUntil has let the asynchronous requests finish. A city change arrives as an
 * AreaSelectEvent posted on the default EventBus, while district and grade picks are taps on the
 * tab's own list panels. Tests that grow the store shrink it again in finally.
 */
package com.zenrerel.baozhangwang.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.adapter.CompanyAdapter;
import com.zenrerel.baozhangwang.adapter.EnterpriseAdapter;
import com.zenrerel.baozhangwang.domain.CompanyData;
import com.zenrerel.baozhangwang.domain.Enterprise;
import com.zenrerel.baozhangwang.event.AreaSelectEvent;
import com.zenrerel.baozhangwang.testutil.TestServer;
import com.zenrerel.baozhangwang.testutil.Ui;
import com.zenrerel.baozhangwang.ui.activity.CompanyDetailActivity;
import com.zenrerel.baozhangwang.ui.activity.MainActivity;
import com.zenrerel.baozhangwang.ui.activity.SearchActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.http.ResponseInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import apiserver.ApiServer;
import de.greenrobot.event.EventBus;

/** The company tab: the located city's list, district and grade filters, paging, search. */
@RunWith(RobolectricTestRunner.class)
public class CompanyTabTest {
	private ApiServer server;

	@Before
	public void start() {
		server = TestServer.start();
	}

	@Test
	public void listsTheLocatedCityAndFiltersByDistrict() {
		final CompanyFragment tab = openTab();
		// The first list is every company with CityID 3502.
		assertEquals(where("CityID", 3502), guids(tab));
		tab.addressButton.performClick();
		ListView areas = (ListView) tab.getView().findViewById(R.id.lv_area);
		// Four rows: "全城" at row 0 and then the city's districts.
		assertEquals(4, areas.getCount());
		tap(areas, row(areas, "湖里区"));
		Ui.waitUntil("湖里区's companies", () -> guids(tab).equals(where("AreaID", 350206)));
		assertEquals("湖里区", tab.addressButton.getText().toString());
		// Row 0 must bring back the whole city and reset the button label to "全城".
		tap(areas, 0);
		Ui.waitUntil("the whole city", () -> guids(tab).equals(where("CityID", 3502)));
		assertEquals("全城", tab.addressButton.getText().toString());

		// another city from the city picker, then one of its districts without companies
		EventBus.getDefault().post(new AreaSelectEvent("福州市", 3501));
		// Posting the event must switch the list to CityID 3501, so the tab listens on the default
		// bus.
		Ui.waitUntil("福州's companies", () -> guids(tab).equals(where("CityID", 3501)));
		tap(areas, row(areas, "台江区"));
		// Both the list field and the adapter must end empty; a stale adapter count keeps the wait
		// from passing.
		Ui.waitUntil("an empty list", () -> tab.companies.isEmpty() && tab.companyAdapter.getCount() == 0);
	}

	@Test
	public void pullingUpAppendsTheNextPageAndPullingDownStartsOver() {
		// 31 copies of the first stored company, each with a new ID and GUID and NumPraise 1.0.
		// With them the city lists 34 companies: a first page of 30, then 4.
		JsonObject[] added = new JsonObject[31];
		synchronized (server.store) {
			JsonObject seed = server.store.getAsJsonArray("companies").get(0).getAsJsonObject();
			for (int i = 0; i < added.length; i++) {
				added[i] = seed.deepCopy();
				added[i].addProperty("ID", 9000 + i);
				added[i].addProperty("GUID", UUID.randomUUID().toString());
				added[i].addProperty("NumPraise", 1.0);
				server.store.getAsJsonArray("companies").add(added[i]);
			}
		}
		try {
			final CompanyFragment tab = openTab();
			assertEquals(30, tab.companies.size());
			tab.listView.pull(false);
			Ui.waitUntil("page 2", () -> tab.companies.size() == 34);
			// pageIndex is the next page to request: 2 after the first page, 3 after the second.
			assertEquals(3, tab.pageIndex);
			tab.listView.pull(true);
			// A pull-down refresh drops the appended rows and sets pageIndex back to 2.
			Ui.waitUntil("page 1 again", () -> tab.companies.size() == 30 && tab.pageIndex == 2);
		} finally {
			synchronized (server.store) {
				for (JsonObject co : added) {
					server.store.getAsJsonArray("companies").remove(co);
				}
			}
		}
	}

	@Test
	public void searchingByKeywordFindsTheCompany() {
		final CompanyFragment tab = openTab();
		tab.getView().findViewById(R.id.ib_search).performClick();
		Intent intent = shadowOf(tab.getActivity()).getNextStartedActivity();
		assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
		// The search screen gets the tab's latitude as an extra, and a delta of 0 demands an exact
		// match.
		assertEquals(tab.latitude, intent.getDoubleExtra("latitude", 0), 0);
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
		EditText field = (EditText) search.findViewById(R.id.et_search);
		shadowOf(search).setCurrentFocus(field);// the field has the focus (Robolectric's activity does not track it)
		field.setText("筑梦");
		search.findViewById(R.id.ib_search).performClick();
		final ListView found = ((PullToRefreshListView) search
				.findViewById(R.id.prlv_search_company)).getRefreshableView();
		// Two items are expected for "筑梦". Item 1 is read as the result, and where() checks that
		// its GUID is the only stored company with that EnterpriseName.
		Ui.waitUntil("the results", () -> found.getAdapter() != null && found.getCount() == 2);
		String guid = ((CompanyData.CompanyInfo) found.getItemAtPosition(1)).GUID;
		assertEquals(where("EnterpriseName", "厦门筑梦家居装饰有限公司"), Collections.singleton(guid));
		tap(found, 1);
		Intent detail = shadowOf(search).getNextStartedActivity();
		assertEquals(CompanyDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The detail screen is opened with the found company's GUID.
		assertEquals(guid, detail.getStringExtra("GUID"));
	}

	@Test
	public void aGradePickedBeforeAnyTabFiltersTheList() {
		final CompanyFragment tab = openTab();
		tab.selectButton.performClick();
		// Row 1 of mlv_second, tapped before any other pick in the panel, must give the city's
		// "A级" companies.
		tap((ListView) tab.getView().findViewById(R.id.mlv_second), 1);
		Ui.waitUntil("the A grade companies", () -> guids(tab).equals(where("Grade", "A级", "CityID", 3502)));
		// and a district keeps the grade
		tab.addressButton.performClick();
		ListView areas = (ListView) tab.getView().findViewById(R.id.lv_area);
		tap(areas, row(areas, "湖里区"));
		// The wait expects an empty list, so picking the district must keep the grade filter.
		Ui.waitUntil("no A grade company in 湖里区", () -> tab.companies.isEmpty());
	}

	@Test
	public void aPickedCityMissingFromTheCityDatabaseOffersOnlyTheWholeCity() {
		final CompanyFragment tab = openTab();
		EventBus.getDefault().post(new AreaSelectEvent("泉州市", 3505));
		// Because 3505 is absent from the city database, the district panel keeps only its "全城"
		// row.
		Ui.waitUntil("the city's (empty) list", () -> tab.companies.isEmpty());
		assertEquals(1, ((ListView) tab.getView().findViewById(R.id.lv_area)).getCount());
	}

	@Test
	public void aBodyThatDoesNotParseEndsTheRefresh() {
		final CompanyFragment tab = openTab();
		assertTrue(tab.listView.pull(true)); // the looper does not run: the pull's own request stays unanswered
		// An empty body handed to CompanyDataCallback must end the refresh, and then one handed to
		// CompanyListCallback must end the load-more. Each following pull returning true shows the
		// earlier pull had ended.
		new CompanyDataCallback(tab).onSuccess(new ResponseInfo<String>(200, ""));
		assertTrue(tab.listView.pull(false));
		new CompanyListCallback(tab).onSuccess(new ResponseInfo<String>(200, ""));
		assertTrue(tab.listView.pull(false));
	}

	@Test
	public void recycledRowsShowOnlyTheirOwnLogoAndDistance() {
		// Row 0 has a logo and coordinates and row 1 has neither. The company adapter also gets a
		// reference latitude and longitude, from which a distance is shown.
		CompanyData.CompanyInfo located = new CompanyData().new CompanyInfo();
		located.Logo = "http://img.example/company/2001.png";
		located.GisLat = "24.5120";
		located.GisLng = "118.1468";
		Enterprise withLogo = new Enterprise();
		withLogo.Logo = located.Logo;
		BaseAdapter companies = new CompanyAdapter(RuntimeEnvironment.getApplication(),
				Arrays.asList(located, new CompanyData().new CompanyInfo()), 24.4798, 118.0894);
		BaseAdapter enterprises = new EnterpriseAdapter(RuntimeEnvironment.getApplication(), Arrays.asList(withLogo, new Enterprise()));
		for (BaseAdapter adapter : new BaseAdapter[] { companies, enterprises }) {
			View row = adapter.getView(0, null, null);
			final ImageView logo = (ImageView) row.findViewById(R.id.iv_logo);
			// Waits until row 0's logo is no longer bg_default, so the reuse check starts from a
			// row that really showed a logo.
			Ui.waitUntil("the logo", () -> shadowOf(logo.getDrawable()).getCreatedFromResId() != R.drawable.bg_default);
			assertSame(row, adapter.getView(1, row, null)); // as a ListView recycles the row
			// Binding item 1 into the reused row must put bg_default back, and for companies blank
			// the distance, instead of keeping row 0's values.
			assertEquals(R.drawable.bg_default, shadowOf(logo.getDrawable()).getCreatedFromResId());
			if (adapter == companies) {
				assertEquals("", ((TextView) row.findViewById(R.id.tv_distance)).getText().toString());
			}
		}
	}

	// ---- helpers ----

	/** The launcher and its company tab, once it lists companies of the located city (厦门市). */
	private CompanyFragment openTab() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.rb_main_company).performClick();
		// The tag is the one FragmentPagerAdapter gives page 1 of vp_main.
		final CompanyFragment tab = (CompanyFragment) main.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.vp_main + ":1");
		final Set<String> city = where("CityID", 3502);
		// A partial first page passes too: every listed GUID needs only to belong to CityID 3502.
		Ui.waitUntil("the located city's companies",
				() -> tab.companies != null && !tab.companies.isEmpty() && city.containsAll(guids(tab)));
		return tab;
	}

	private static void tap(ListView list, int position) {
		list.performItemClick(null, position, list.getItemIdAtPosition(position));
	}

	/**
	 * Returns the first position whose item equals the text and throws AssertionError if there is
	 * none.
	 */
	private static int row(ListView list, String text) {
		for (int i = 0; i < list.getCount(); i++) {
			if (text.equals(list.getItemAtPosition(i))) {
				return i;
			}
		}
		throw new AssertionError("no row " + text);
	}

	private static Set<String> guids(CompanyFragment tab) {
		Set<String> guids = new HashSet<String>();
		// Null before the first load, which yields an empty set so that waits can poll early.
		if (tab.companies != null) {
			for (CompanyData.CompanyInfo co : tab.companies) {
				guids.add(co.GUID);
			}
		}
		return guids;
	}

	/** The GUIDs of the server's companies whose fields have the given values (pairs of name, value). */
	private Set<String> where(Object... fieldsAndValues) {
		Set<String> guids = new HashSet<String>();
		synchronized (server.store) {
			for (JsonElement e : server.store.getAsJsonArray("companies")) {
				JsonObject co = e.getAsJsonObject();
				boolean match = true;
				// Arguments alternate name and value, and all pairs must match. Values are
				// compared as strings, so 3502 matches a stored 3502. A field missing from a
				// company throws.
				for (int i = 0; i < fieldsAndValues.length; i += 2) {
					match &= co.get((String) fieldsAndValues[i]).getAsString().equals(fieldsAndValues[i + 1].toString());
				}
				if (match) {
					guids.add(co.get("GUID").getAsString());
				}
			}
		}
		return guids;
	}
}
