/*
 * Exercises the nearby-companies map, a company's detail screen and its sub-screens, the search
 * and honours callbacks, and the read history, all under Robolectric against TestServer. Each test
 * builds activities with setup() and waits with Ui.waitUntil for asynchronous server answers. It
 * then clicks views and checks the intents they start through shadowOf, started or next. The
 * helpers read markers off the map's aMap, copy companies out of the server store under its lock,
 * and filter ReadedDao rows to today's type-2 entries for one GUID.
 */
package com.zenrerel.baozhangwang.ui.activity;

import static com.zenrerel.baozhangwang.testutil.Ui.next;
import static com.zenrerel.baozhangwang.testutil.Ui.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Marker;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.db.ReadedDao;
import com.zenrerel.baozhangwang.domain.CompanyData;
import com.zenrerel.baozhangwang.domain.ReadedContent;
import com.zenrerel.baozhangwang.testutil.TestServer;
import com.zenrerel.baozhangwang.testutil.Ui;
import com.zenrerel.baozhangwang.util.CommonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import apiserver.ApiServer;

/** Decoration companies: the nearby map and a company's detail, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CompaniesTest {
	/**
	 * GUID of a company that lies at the default located point, so the first map shows it.
	 */
	private static final String MEIJIA = "bfac9c46-3b88-50eb-8917-30100b2ced02";
	/**
	 * GUID of a company that only comes into range once the location moves.
	 */
	private static final String FUZHOU = "2d49212e-e98a-5ae9-b148-76f1e710da91";
	private ApiServer server;
	private Context app;

	@Before
	public void start() {
		// Runs before every test; the returned server gives access to the data the screens load.
		server = TestServer.start();
		app = RuntimeEnvironment.getApplication();
	}

	@Test
	public void nearbyMapShowsAMarkerPerCompanyAndAMarkersPanel() {
		final NearCompanyActivity map = Robolectric.buildActivity(NearCompanyActivity.class).setup().get();
		// 10 km around the located point (the location stand-in's fix), my-location marker first
		final Set<String> near = new HashSet<String>();
		// The expected set is worked out from the store with the same 10 km radius around the
		// default fix, so the assertion follows the data and not a hard-coded list.
		for (JsonObject co : companies()) {
			if (CommonUtils.getDistance(24.4798, 118.0894, Double.parseDouble(co.get("GisLat").getAsString()),
					Double.parseDouble(co.get("GisLng").getAsString())) <= 10000) {
				near.add(co.get("GUID").getAsString());
			}
		}
		// One extra marker is the my-location marker; it carries no object, so markerGuids leaves
		// it out while markers counts it.
		Ui.waitUntil("the markers", () -> markerGuids(map).equals(near) && markers(map).size() == near.size() + 1);
		// Pinning the count keeps an empty data set from passing the equality check with nothing
		// on the map.
		assertEquals(2, near.size());

		Marker marker = marker(map, MEIJIA);
		// Clicking a marker fills the detail panel and swaps that marker's icon for the selected
		// one.
		map.aMap.performMarkerClick(marker);
		assertEquals(View.VISIBLE, map.detailLayout.getVisibility());
		assertEquals("美家装饰", map.companyName.getText().toString());
		assertEquals("A级", map.companyGrade.getText().toString());
		// The company sits at the located point itself, so the distance is 0.0km, and its
		// coordinates are the ones in the geo intent below.
		assertEquals("0.0km", map.companyDistance.getText().toString());
		assertEquals(BitmapDescriptorFactory.fromResource(R.drawable.map_position_sel).getResourceId(),
				marker.getIcon().getResourceId());

		map.companyDetailLayout.performClick();
		assertEquals(MEIJIA, started(map, CompanyDetailActivity.class).getStringExtra("GUID"));
		map.callLayout.performClick();
		// The call dialog's phone row starts an ACTION_CALL intent with the company's number.
		ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView().findViewById(R.id.ll_phone).performClick();
		Intent call = shadowOf(map).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:05925550001", call.getDataString());
		map.navLayout.performClick();
		assertEquals("geo:24.4798,118.0894", shadowOf(map).getNextStartedActivity().getDataString());

		// A click on the empty map hides the panel again.
		map.aMap.performMapClick(marker.getPosition());
		assertEquals(View.GONE, map.detailLayout.getVisibility());
	}

	@Test
	public void aMarkersInfoWindowNavigatesAndOpensTheCompany() {
		final NearCompanyActivity map = Robolectric.buildActivity(NearCompanyActivity.class).setup().get();
		Ui.waitUntil("the markers", () -> markerGuids(map).contains(MEIJIA));
		Marker marker = marker(map, MEIJIA);
		// getInfoWindowView builds the same view the map would show above the marker, so its
		// buttons can be clicked directly.
		View window = map.aMap.getInfoWindowView(marker);
		assertEquals("美家装饰", ((TextView) window.findViewById(R.id.tv_company_name)).getText().toString());
		assertEquals("A级", ((TextView) window.findViewById(R.id.tv_company_grade)).getText().toString());
		window.findViewById(R.id.bt_nav).performClick();
		assertEquals("geo:24.4798,118.0894", shadowOf(map).getNextStartedActivity().getDataString());
		map.aMap.performInfoWindowClick(marker);
		assertEquals(MEIJIA, started(map, CompanyDetailActivity.class).getStringExtra("GUID"));
	}

	@Test
	public void theNearbyMapLocatesAgainAfterAPauseAndChatNeedsQq() {
		ActivityController<NearCompanyActivity> screen = Robolectric.buildActivity(NearCompanyActivity.class).setup();
		final NearCompanyActivity map = screen.get();
		Ui.waitUntil("the markers", () -> markerGuids(map).contains(MEIJIA));
		// An empty body goes straight to the nearby-list callback; the test carries on after it,
		// so the callback must return without throwing.
		new NearCompanyCallback(map).onSuccess(new ResponseInfo<String>(200, ""));
		// The next fix comes from these properties; they are cleared in finally so later tests
		// locate at the default point again.
		System.setProperty("amap.latitude", "26.0822"); // the user comes back in Fuzhou
		System.setProperty("amap.longitude", "119.2965");
		try {
			// Pausing and resuming makes the screen locate again, which brings companies around
			// the new fix onto the map.
			screen.pause().resume();
			Ui.waitUntil("the markers around the new fix", () -> markerGuids(map).contains(FUZHOU));
		} finally {
			System.clearProperty("amap.latitude");
			System.clearProperty("amap.longitude");
		}
		map.aMap.performMarkerClick(marker(map, FUZHOU));
		map.callLayout.performClick();
		// With checkActivities on, starting an intent that no installed activity handles fails, so
		// the chat row must fall back to its toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // no QQ on this device
		ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView().findViewById(R.id.ll_qq).performClick();
		assertEquals("请先安装QQ", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void companySearchesAndHonoursSurviveBadAnswersAndEndTheirRefresh() {
		// Three screens are fed empty, list-less and failed answers directly through their
		// callbacks, without waiting on real requests.
		CompanyHonoursActivity honours = Robolectric.buildActivity(CompanyHonoursActivity.class).setup().get();
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		HomeSearchActivity home = Robolectric.buildActivity(HomeSearchActivity.class).setup().get();
		ResponseInfo<String> unparsable = new ResponseInfo<String>(200, "");
		ResponseInfo<String> noList = new ResponseInfo<String>(200, "{\"success\":true}");
		HttpException offline = new HttpException(0, "offline", null);
		// The honours callback is an inner class, so it is created on this activity; even an
		// unparsable body must dismiss the loading dialog.
		honours.new HonoursResponseCallback().onSuccess(unparsable);
		assertFalse(honours.loadingDialog.isShowing());
		new SearchCompanyCallback(search).onSuccess(unparsable);
		new SearchCompanyCallback(search).onSuccess(noList);
		// pulls before any search listed companies (the looper does not run, so their own requests stay unanswered)
		assertTrue(search.companyListView.pull(false));
		new SearchCompanyLoadMoreCallback(search).onSuccess(noList);
		assertTrue(search.companyListView.pull(false));
		new SearchCompanyLoadMoreCallback(search).onFailure(offline, "offline");
		assertTrue(search.companyListView.pull(false));
		// The home search list is checked before any answer arrives, and again after each bad
		// result or failure.
		assertTrue(home.resultList.pull(true));
		new HomeSearchCompanyResultCallback(home).onSuccess(unparsable);
		assertTrue(home.resultList.pull(false));
		new HomeSearchCompanyCallback(home).onFailure(offline, "offline");
		assertTrue(home.resultList.pull(false));
		new HomeSearchCompanyResultCallback(home).onFailure(offline, "offline");
		assertTrue(home.resultList.pull(true));
	}

	@Test
	public void aCompanysDetailShowsItAndOpensItsScreens() {
		// open passes longitude 118.1 against the company's 118.0894; about 0.0106 degrees at
		// latitude 24.48 is roughly 1.07 km, shown as 1.1km.
		final CompanyDetailActivity detail = open(MEIJIA);
		final JsonObject co = TestServer.find("companies", "GUID", MEIJIA);
		Ui.waitUntil("the company", () -> detail.detail != null);
		assertEquals(co.get("EnterpriseName").getAsString(), text(detail, R.id.tv_companyname));
		assertEquals("1.1km", text(detail, R.id.tv_distance));
		assertEquals("设计团队 (2)", text(detail, R.id.tv_company_team));
		assertEquals("李设计、王建华", text(detail, R.id.tv_company_designers));
		assertEquals("设计案例 (3)", text(detail, R.id.tv_company_sheji));
		assertEquals("优惠活动 (1)", text(detail, R.id.tv_company_youhui));
		// Opening the detail writes exactly one history row for the company today.
		assertEquals(1, history(MEIJIA).size());

		detail.findViewById(R.id.tv_company_team).performClick();
		assertEquals(MEIJIA, started(detail, CompanyTeamActivity.class).getStringExtra("COMPANY_GUID"));
		detail.findViewById(R.id.tv_company_sheji).performClick();
		// The case and site buttons open the same activity and differ only in ITEMID.
		assertEquals("50", started(detail, CompanyCaseActivity.class).getStringExtra("ITEMID"));
		detail.findViewById(R.id.tv_company_gongdi).performClick();
		assertEquals("51", started(detail, CompanyCaseActivity.class).getStringExtra("ITEMID"));
		detail.findViewById(R.id.tv_company_youhui).performClick();
		assertEquals("438", started(detail, CompanyBoonActivity.class).getStringExtra("CLASSID"));
		detail.findViewById(R.id.tv_company_news).performClick();
		final NewsActivity news = next(detail, NewsActivity.class);
		assertEquals("企业资讯", text(news, R.id.tv_title));
		Ui.waitUntil("the company's news", () -> news.newsList != null);
		assertEquals(1, news.newsList.size());
		assertEquals(MEIJIA, news.newsList.get(0).EnterpriseGUID);
		detail.findViewById(R.id.btn_company_map).performClick();
		assertEquals("geo:" + co.get("GisLat").getAsString() + "," + co.get("GisLng").getAsString(),
				shadowOf(detail).getNextStartedActivity().getDataString());

		detail.findViewById(R.id.tv_company_honor).performClick();
		// The honours screen is built from the intent the click started, so it receives the
		// company's extras.
		CompanyHonoursActivity honours = Robolectric.buildActivity(CompanyHonoursActivity.class,
				started(detail, CompanyHonoursActivity.class)).setup().get();
		final GridView grid = (GridView) honours.findViewById(R.id.gv_honours);
		Ui.waitUntil("the honours", () -> grid.getAdapter() != null);
		assertEquals(2, grid.getAdapter().getCount());
		// Position 1 is the second honour, built with the grid as parent, as the grid itself would
		// build it.
		View cell = grid.getAdapter().getView(1, null, grid);
		assertEquals("质量服务奖", ((TextView) cell.findViewById(R.id.tv_honour_title)).getText().toString());

		detail.findViewById(R.id.btn_company_qrcode).performClick();
		Intent qrIntent = started(detail, QrCodeActivity.class);
		// The QR screen gets its web address from the detail screen and is then built from that
		// same intent.
		assertEquals("http://m.portal.example/company/2001.html", qrIntent.getStringExtra("WEBURL"));
		QrCodeActivity qr = Robolectric.buildActivity(QrCodeActivity.class, qrIntent).setup().get();
		assertEquals("厦门美家装饰工程有限公司", text(qr, R.id.tv_qrcode_companyname));
		assertEquals("A级信用公司", text(qr, R.id.tv_qrcode_companycredited));
		assertNotNull(((ImageView) qr.findViewById(R.id.iv_qrcode)).getDrawable());
	}

	@Test
	public void reopeningACompanyKeepsOneHistoryRowWithTheLatestTime() {
		final CompanyDetailActivity first = open(MEIJIA);
		Ui.waitUntil("the company", () -> first.detail != null);
		// The row is back-dated to 2000, so only a real update on reopening can give it a later
		// time.
		new ReadedDao(app).updateReadedTime(new ReadedContent(CommonUtils.getCurrentDate(), MEIJIA, "", "2000-01-01 00:00:00", 2));
		final CompanyDetailActivity second = open(MEIJIA);
		Ui.waitUntil("the company again", () -> second.detail != null);
		List<ReadedContent> rows = history(MEIJIA);
		assertEquals(1, rows.size());
		assertEquals("厦门美家装饰工程有限公司", rows.get(0).title);
		// Times are "yyyy-MM-dd HH:mm:ss" strings, so comparing them as strings orders them by
		// time.
		assertTrue(rows.get(0).time.compareTo("2000-01-01 00:00:00") > 0);
	}

	@Test
	public void aCompanyTheServerDoesNotKnowShowsAToastAndOpensNothing() {
		// The server has no such GUID, so the detail stays empty and the screen shows a toast.
		final CompanyDetailActivity detail = open("no-such-company");
		Ui.waitUntil("the answer", () -> "没有获取到公司信息".equals(ShadowToast.getTextOfLatestToast()));
		// With no detail loaded, these clicks must start nothing and record no history row.
		detail.findViewById(R.id.btn_company_qrcode).performClick();
		detail.findViewById(R.id.tv_company_team).performClick();
		assertNull(shadowOf(detail).getNextStartedActivity());
		assertTrue(history("no-such-company").isEmpty());
	}

	// ---- helpers ----

	/** As CompanyFragment opens a company: GUID and the located point. */
	private CompanyDetailActivity open(String guid) {
		// Latitude matches the default fix, and the longitude is offset so the shown distance is
		// not zero.
		Intent intent = new Intent(app, CompanyDetailActivity.class).putExtra("GUID", guid)
				.putExtra("LATITUDE", 24.4798).putExtra("LONGITUDE", 118.1);
		return Robolectric.buildActivity(CompanyDetailActivity.class, intent).setup().get();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static List<Marker> markers(NearCompanyActivity map) {
		return map.aMap.getMapScreenMarkers();
	}

	private static Set<String> markerGuids(NearCompanyActivity map) {
		Set<String> guids = new HashSet<String>();
		for (Marker m : markers(map)) {
			// Only company markers carry a CompanyInfo object; the my-location marker returns null
			// and is skipped.
			if (m.getObject() != null) {
				guids.add(((CompanyData.CompanyInfo) m.getObject()).GUID);
			}
		}
		return guids;
	}

	private static Marker marker(NearCompanyActivity map, String guid) {
		for (Marker m : markers(map)) {
			if (m.getObject() != null && guid.equals(((CompanyData.CompanyInfo) m.getObject()).GUID)) {
				return m;
			}
		}
		// A missing marker fails the test with the GUID named, instead of a null pointer later on.
		throw new AssertionError("no marker for " + guid);
	}

	private List<JsonObject> companies() {
		List<JsonObject> all = new ArrayList<JsonObject>();
		// Server threads write the store, so the companies are copied out under its lock before
		// the loop uses them.
		synchronized (server.store) {
			for (JsonElement e : server.store.getAsJsonArray("companies")) {
				all.add(e.getAsJsonObject());
			}
		}
		return all;
	}

	private List<ReadedContent> history(String guid) {
		List<ReadedContent> rows = new ArrayList<ReadedContent>();
		for (ReadedContent c : new ReadedDao(app).getAllReaded()) {
			// Type 2 is the kind the detail screen writes for companies, and rows are keyed by
			// today's date, so both filters are needed to count only this company's visits today.
			if (guid.equals(c.guid) && c.type == 2 && CommonUtils.getCurrentDate().equals(c.date)) {
				rows.add(c);
			}
		}
		return rows;
	}
}
