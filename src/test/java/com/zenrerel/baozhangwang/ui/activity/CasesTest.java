/*
 * Exercises case and designer screens against the local API server: the case gallery with likes
 * and favourites, comment paging and posting, a designer's home with praise, follow and per-case
 * actions, company and favourite case lists with paging and refresh, and the failure paths of
 * their callbacks. Login is faked by writing the preference keys directly. Rows are added to the
 * server's JSON store under its lock and removed afterwards, so later tests see the seed again.
 * Waits go through Ui.waitUntil, and results are checked on screen, in the local DAOs and in the
 * server store.
 */
package com.zenrerel.baozhangwang.ui.activity;

import static com.zenrerel.baozhangwang.testutil.TestServer.favourite;
import static com.zenrerel.baozhangwang.testutil.TestServer.find;
import static com.zenrerel.baozhangwang.testutil.Ui.next;
import static com.zenrerel.baozhangwang.testutil.Ui.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lidroid.xutils.http.ResponseInfo;
import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.db.CollectDao;
import com.zenrerel.baozhangwang.db.PraiseDao;
import com.zenrerel.baozhangwang.db.PraiseDesignerDao;
import com.zenrerel.baozhangwang.db.ReadedDao;
import com.zenrerel.baozhangwang.domain.DesignerCaseBean;
import com.zenrerel.baozhangwang.domain.ReadedContent;
import com.zenrerel.baozhangwang.testutil.TestServer;
import com.zenrerel.baozhangwang.testutil.Ui;
import com.zenrerel.baozhangwang.util.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import apiserver.ApiServer;

/** Cases, designers and comments, through the app's screens against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CasesTest {
	/**
	 * GUIDs that login() writes as both USER_GUID and ENTERPRISE_GUID, and that favourite() looks
	 * up in the store's favourites.
	 */
	private static final String PERSON = "bf014868-eda5-5651-8032-ee949ffeea49";
	private static final String COMPANY = "bfac9c46-3b88-50eb-8917-30100b2ced02";
	private ApiServer server;
	private Context app;

	@Before
	public void start() {
		server = TestServer.start();
		app = RuntimeEnvironment.getApplication();
	}

	@Test
	public void aCaseShowsItsGalleryTakesALikeAndAFavouriteAndIsRecorded() {
		login(PERSON);
		JsonObject c = caseById(4001);
		String guid = s(c, "GUID");
		CaseDetail1Activity detail = open(CaseDetail1Activity.class,
				new Intent().putExtra("CASE_GUID", guid).putExtra("title", s(c, "Title")).putExtra("CASE_ID", 4001L));
		JsonArray items = c.getAsJsonArray("Items");
		// The counter starts at 1/N for the gallery's N items, and the favourite box must come up
		// ticked because the seed already holds this case as a favourite of PERSON.
		Ui.waitUntil("the gallery, already a favourite", () -> ("1/" + items.size()).equals(text(detail.pageCountView))
				&& detail.caseItemInfo != null && detail.favCheckBox.isChecked());
		assertEquals(s(items.get(0).getAsJsonObject(), "Title"), text(detail.titleView));
		ViewPager pager = (ViewPager) detail.findViewById(R.id.vp_case_detail);
		pager.setCurrentItem(1);
		assertEquals("2/" + items.size(), text(detail.pageCountView));
		assertEquals(s(items.get(1).getAsJsonObject(), "Title"), text(detail.titleView));
		// Opening the case must have recorded it in the read history with type 3.
		boolean recorded = false;
		for (ReadedContent readed : new ReadedDao(app).getAllReaded()) {
			recorded |= guid.equals(readed.guid) && s(c, "Title").equals(readed.title) && readed.type == 3;
		}
		assertTrue(recorded);

		// The server count is read before the tap so the +1 can be checked both on screen and in
		// the store.
		int good = caseById(4001).get("NumGood").getAsInt();
		detail.supportButton.performClick();
		Ui.waitUntil("liked", () -> detail.supportButton.isSelected());
		assertEquals("" + (good + 1), text(detail.supportButton));
		assertEquals(good + 1, caseById(4001).get("NumGood").getAsInt());

		detail.favCheckBox.performClick();
		// favourite() returns MarkStatus, 1 after cancelling and 0 after favouriting again, so one
		// row flips between the two.
		Ui.waitUntil("favourite cancelled", () -> favourite(PERSON, guid) == 1);
		detail.favCheckBox.performClick();
		Ui.waitUntil("favourite again", () -> favourite(PERSON, guid) == 0);

		detail.findViewById(R.id.btn_case_detail_comment).performClick();
		Intent comments = started(detail, CommentListActivity.class);
		assertEquals(guid, comments.getStringExtra("CASEGUID"));
		// A comment list opened from a case is asked for CLASSTYPE 0.
		assertEquals(0, comments.getIntExtra("CLASSTYPE", -1));
	}

	@Test
	public void aLoggedOutFavouriteIsRefusedAndAnUnknownCaseSaysSo() {
		logout();
		String guid = s(caseById(4002), "GUID");
		CaseDetail1Activity detail = open(CaseDetail1Activity.class, new Intent().putExtra("CASE_GUID", guid));
		Ui.waitUntil("the gallery", () -> detail.caseItemInfo != null);
		// Logged out, the tap is refused: the box stays unticked and a login prompt shows.
		detail.favCheckBox.performClick();
		assertFalse(detail.favCheckBox.isChecked());
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		// A like reply that does not parse leaves the like button unselected.
		new CaseDetail1LikeCallback(detail).onSuccess(new ResponseInfo<String>(200, ""));
		assertFalse(detail.supportButton.isSelected());

		// An unknown GUID makes the server report a missing resource, which shows as a toast.
		open(CaseDetail1Activity.class, new Intent().putExtra("CASE_GUID", "no-such-case"));
		Ui.waitUntil("the toast", () -> "您查看的资源不存在".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void commentsPageAndANewOneIsListedFirst() {
		login(PERSON);
		String guid = s(caseById(4007), "GUID");
		List<JsonObject> added = new ArrayList<JsonObject>();
		synchronized (server.store) {
			// Eleven copies of the first comment, with ids 9300 to 9310 and later seconds, push
			// the case past one page of ten.
			for (int i = 0; i < 11; i++) {
				JsonObject cm = server.store.getAsJsonArray("comments").get(0).getAsJsonObject().deepCopy();
				cm.addProperty("ID", 9300 + i);
				cm.addProperty("FromGUID", guid);
				cm.addProperty("CreateTime", "2016-06-01 10:00:" + (10 + i));
				added.add(cm);
				server.store.getAsJsonArray("comments").add(cm);
			}
		}
		// Counted after adding, so it includes the seed's comments on this case too.
		int all = count("comments", "FromGUID", guid);
		CommentListActivity list = open(CommentListActivity.class, new Intent().putExtra("CASEGUID", guid).putExtra("CLASSTYPE", 0));
		Ui.waitUntil("page 1", () -> list.comments != null && list.comments.size() == 10);
		// pull(false) asks for the next page, after which the adapter holds every comment.
		list.listView.pull(false);
		Ui.waitUntil("page 2", () -> list.commentAdapter.getCount() == all);

		list.findViewById(R.id.btn_comment_publish).performClick();
		Intent toSend = shadowOf(list).getNextStartedActivityForResult().intent;
		SendCommentActivity send = Robolectric.buildActivity(SendCommentActivity.class, toSend).setup().get();
		((EditText) send.findViewById(R.id.et_send_comment)).setText("餐厅的灯光很有氛围");
		send.findViewById(R.id.btn_send_comment_publish).performClick();
		Ui.waitUntil("sent", send::isFinishing);
		// The result is handed back by hand so the list reloads page 1, where the new comment
		// comes first.
		shadowOf(list).receiveResult(toSend, shadowOf(send).getResultCode(), shadowOf(send).getResultIntent());
		Ui.waitUntil("the list reloaded", () -> list.comments.size() == 10 && "餐厅的灯光很有氛围".equals(list.comments.get(0).Contents));
		assertEquals(all + 1, count("comments", "FromGUID", guid));
		// The added rows are taken out again so later counts see the seed; the comment posted
		// through the screen stays.
		synchronized (server.store) {
			for (JsonObject cm : added) {
				server.store.getAsJsonArray("comments").remove(cm);
			}
		}
	}

	@Test
	public void designerHomeLikesAndFollowsTheDesignerAndLikesACase() {
		login(COMPANY);
		String designer = "1a9d3a4e-916a-5274-83ff-d56c3728b392";
		DesignerHomeActivity home = openHome(designer);
		// The header card's counts are read before each tap so the new ones can be compared as the
		// old number plus one.
		String goods = cardText(home, R.id.tv_designer_supportnum1), fans = cardText(home, R.id.tv_designer_fansnum1);
		int storedGoods = num(find("users", "GUID", designer), "NumGoods");
		home.findViewById(R.id.btn_designer_praise).performClick();
		Ui.waitUntil("praised", () -> plus(goods, 1).equals(cardText(home, R.id.tv_designer_supportnum1)));
		// The praise is also kept locally, keyed by the logged-in GUID and the designer.
		assertTrue(new PraiseDesignerDao(app).isDesignerPraised(COMPANY, designer));
		assertEquals(storedGoods + 1, num(find("users", "GUID", designer), "NumGoods"));

		home.findViewById(R.id.btn_designer_attention).performClick();
		Ui.waitUntil("followed", () -> plus(fans, 1).equals(cardText(home, R.id.tv_designer_fansnum1)));
		// Following a designer is a server favourite with MarkStatus 0 plus a local collect row;
		// unfollowing flips it to 1 and removes the local row.
		assertEquals(0, favourite(COMPANY, designer));
		assertTrue(new CollectDao(app).isCollected(COMPANY, designer));
		home.findViewById(R.id.btn_designer_attention).performClick();
		Ui.waitUntil("unfollowed", () -> fans.equals(cardText(home, R.id.tv_designer_fansnum1)));
		assertEquals(1, favourite(COMPANY, designer));
		assertFalse(new CollectDao(app).isCollected(COMPANY, designer));

		// The first case on the designer's home; row() renders it to reach its buttons.
		DesignerCaseBean bean = home.cases.get(0);
		int good = caseById(bean.ID).get("NumGood").getAsInt();
		View like = row(home).findViewById(R.id.ib_designer_support);
		like.performClick();
		Ui.waitUntil("the case liked", like::isSelected);
		assertTrue(new PraiseDao(app).isPraised(bean.GUID));
		assertEquals(good + 1, caseById(bean.ID).get("NumGood").getAsInt());
	}

	@Test
	public void aDesignerCaseRowCommentsFavouritesSharesAndOpensItsDetail() {
		login(COMPANY);
		DesignerHomeActivity home = openHome("8e1c262b-e0a6-5a9b-8057-c086e13043c0");
		DesignerCaseBean bean = home.cases.get(0);
		View row = row(home);
		row.findViewById(R.id.ib_designer_message).performClick();
		assertEquals(bean.GUID, started(home, SendCommentActivity.class).getStringExtra("FromGUID"));

		row.findViewById(R.id.btn_designer_more).performClick();
		// The more button opens a popup window, taken from the application's shadow.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.btn_case_collect).performClick();
		Ui.waitUntil("the case a favourite", () -> favourite(COMPANY, bean.GUID) == 0);
		popup.getContentView().findViewById(R.id.btn_case_share).performClick();
		// Share starts a chooser whose wrapped intent carries the case's web URL in its text.
		assertTrue(shared(home).contains(bean.WebUrl));

		row.findViewById(R.id.ll_designer_case_detail).performClick();
		DesignerCaseDetailActivity detail = next(home, DesignerCaseDetailActivity.class);
		// The detail's message button shows the case's comment count as stored on the server.
		Ui.waitUntil("the comments", () -> ("" + count("comments", "FromGUID", bean.GUID))
				.equals(text((TextView) detail.findViewById(R.id.ib_designer_message))));
		View like = detail.findViewById(R.id.ib_designer_support);
		like.performClick();
		Ui.waitUntil("liked", like::isSelected);
		assertTrue(new PraiseDao(app).isPraised(bean.GUID));
		detail.findViewById(R.id.btn_designer_more).performClick();
		// The popup already shows the case as a favourite after the row's collect above.
		assertTrue(detail.morePopup.collectButton.isSelected());
		detail.morePopup.collectButton.performClick();
		Ui.waitUntil("no longer a favourite", () -> favourite(COMPANY, bean.GUID) == 1);
	}

	/** Logged out, the detail's popup opens (no user key is looked up) and refuses to favourite; share sends the page URL; a like reply that does not parse changes nothing. */
	@Test
	public void aDesignerCaseDetailLoggedOutSharesButDoesNotFavourite() {
		logout();
		DesignerHomeActivity home = openHome("dd64f7bc-15f3-5822-9050-b1f5615e5638");
		row(home).findViewById(R.id.ll_designer_case_detail).performClick();
		DesignerCaseDetailActivity detail = next(home, DesignerCaseDetailActivity.class);
		detail.findViewById(R.id.btn_designer_more).performClick();
		assertFalse(detail.morePopup.collectButton.isSelected());
		detail.morePopup.collectButton.performClick();
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		detail.morePopup.getContentView().findViewById(R.id.btn_case_share).performClick();
		assertTrue(shared(detail).contains(detail.caseBean.WebUrl));
		Button like = (Button) detail.findViewById(R.id.ib_designer_support);
		new DesignerCaseLikeCallback(detail, like, 0, detail.caseBean.GUID).onSuccess(new ResponseInfo<String>(200, ""));
		assertFalse(like.isSelected());
	}

	/** A designer's case pages: a further page after a failed first one, a failed page and a reply without data end the pull. */
	@Test
	public void designerCasePagesSurviveAFailedFirstPageAndEmptyOrFailedReplies() {
		// With the server stopped every request fails, so the first page load ends in failure.
		TestServer.stop();
		DesignerHomeActivity home = open(DesignerHomeActivity.class, new Intent().putExtra("DESIGNER", "8e1c262b-e0a6-5a9b-8057-c086e13043c0"));
		// The loading dialog closing marks the failed first page.
		Ui.waitUntil("the first page failed", () -> !home.loadingDialog.isShowing());
		// A hand-fed reply with an empty data array, after that failure, must not crash.
		new DesignerCaseLoadCallback(home).onSuccess(new ResponseInfo<String>(200, "{\"data\":[]}"));
		home.caseListView.pull(false);
		// The wait holds once the network-error toast has shown and pull(false) returns true,
		// which these tests read as the pull having ended.
		Ui.waitUntil("the failure shown, the pull ended", () -> "网络错误".equals(ShadowToast.getTextOfLatestToast()) && home.caseListView.pull(false));
		// A reply with an empty body that does not parse must also leave the pull ended.
		new DesignerCaseLoadCallback(home).onSuccess(new ResponseInfo<String>(200, ""));
		assertTrue(home.caseListView.pull(false));
	}

	@Test
	public void companyCasesPageRefreshAndOpenACasesPhotos() {
		// Fifteen copies of case 4001 with ids 9200 to 9214 keep its company field and give the
		// company more than one page.
		List<JsonObject> added = addCases(15, "2015-01-01 10:00:");
		try {
			int all = count("cases", "EnterpriseGUID", COMPANY); // all its cases are design cases (ItemID 50)
			CompanyCaseActivity cases = open(CompanyCaseActivity.class,
					new Intent().putExtra("COMPANY_GUID", COMPANY).putExtra("ITEMID", "50").putExtra("TITLE", "设计案例"));
			// The company list pages by 15.
			Ui.waitUntil("page 1", () -> cases.cases != null && cases.cases.size() == 15);
			cases.listView.pull(false);
			Ui.waitUntil("page 2", () -> cases.caseAdapter.getCount() == all);
			cases.listView.pull(true);
			// After a refresh only page 1 is shown and pageIndex points at the next page, 2.
			Ui.waitUntil("page 1 again", () -> cases.caseAdapter.getCount() == 15 && cases.pageIndex == 2);

			ListView list = cases.listView.getRefreshableView();
			// Position 1 is the first case because position 0 of the refreshable list is a header.
			list.performItemClick(null, 1, list.getItemIdAtPosition(1));
			Intent toCase = started(cases, CaseDetail1Activity.class);
			assertEquals(cases.cases.get(0).GUID, toCase.getStringExtra("CASE_GUID"));
			assertEquals(cases.cases.get(0).ID, toCase.getLongExtra("CASE_ID", 0));
			assertEquals(cases.cases.get(0).Title, toCase.getStringExtra("title"));
			CaseDetail1Activity detail = open(CaseDetail1Activity.class, toCase);
			Ui.waitUntil("the gallery", () -> detail.caseItemInfo != null);
			((ViewPager) detail.findViewById(R.id.vp_case_detail)).getChildAt(0).performClick();
			CompanyPhotoActivity photos = next(detail, CompanyPhotoActivity.class);
			Ui.waitUntil("the photos", () -> ("1/" + detail.imageUrls.size()).equals(text((TextView) photos.findViewById(R.id.tv))));
		} finally {
			// Removed even on failure so other tests see only the seed cases.
			remove("cases", added);
		}
	}

	@Test
	public void favouriteCasesFromTheHubPageAndRefresh() {
		login(PERSON);
		// Ten new cases each get a favourite row for PERSON with MarkStatus 0; with the seed
		// favourite of case 4001 that makes 11 rows, a page of 10 and then 1.
		List<JsonObject> added = addCases(10, "2015-02-01 10:00:");
		List<JsonObject> favs = new ArrayList<JsonObject>();
		String first = s(caseById(4001), "GUID");
		synchronized (server.store) {
			for (JsonObject c : added) {
				JsonObject f = new JsonObject();
				f.addProperty("UserGUID", PERSON);
				f.addProperty("FromGUID", s(c, "GUID"));
				f.addProperty("ClassType", 1);
				f.addProperty("MarkStatus", 0);
				f.addProperty("UpdateDate", "2015-01-01T10:00:00");
				favs.add(f);
				server.store.getAsJsonArray("favorites").add(f);
			}
		}
		try {
			CollectActivity hub = open(CollectActivity.class, new Intent());
			hub.findViewById(R.id.rl_collect_case).performClick();
			CaseCollectActivity collect = next(hub, CaseCollectActivity.class);
			Ui.waitUntil("page 1", () -> collect.adapter != null && collect.adapter.getCount() == 10);
			collect.listView.pull(false);
			Ui.waitUntil("page 2 in the list", () -> collect.adapter.getCount() == 11);

			synchronized (server.store) {
				// Cancelling the seed favourite on the server makes the refresh drop it: 10 rows,
				// none led by that case.
				find("favorites", "FromGUID", first).addProperty("MarkStatus", 1);
			}
			collect.listView.pull(true);
			Ui.waitUntil("refreshed", () -> collect.adapter.getCount() == 10 && !first.equals(collect.contents.get(0).GUID));
			ListView list = collect.listView.getRefreshableView();
			list.performItemClick(null, 1, list.getItemIdAtPosition(1));
			assertEquals(collect.contents.get(0).GUID, started(collect, CaseDetail1Activity.class).getStringExtra("CASE_GUID"));
		} finally {
			synchronized (server.store) {
				// Restored in finally together with removing the added rows, so other tests see
				// the seed.
				find("favorites", "FromGUID", first).addProperty("MarkStatus", 0);
			}
			remove("favorites", favs);
			remove("cases", added);
		}
	}

	/** Favourite cases: a reply without data or unreadable, a failed page or reload, a page before the first one: no crash, the pull ends. */
	@Test
	public void favouriteCasesEndThePullOnFailuresAndEmptyReplies() {
		login(PERSON);
		CaseCollectActivity collect = open(CaseCollectActivity.class, new Intent());
		Ui.waitUntil("page 1", () -> collect.adapter != null);
		// Hand-fed replies, an object without data and then an empty one that does not parse;
		// neither may crash.
		new CaseCollectCallback(collect).onSuccess(new ResponseInfo<String>(200, "{}"));
		new CaseContentCallback(new CaseCollectRefreshListener(collect)).onSuccess(new ResponseInfo<String>(200, ""));
		TestServer.stop();
		collect.listView.pull(false);
		// With the server stopped each pull fails with a network-error toast; the toast is reset
		// in between so the second wait sees the reload's own toast.
		Ui.waitUntil("a failed page ends its pull", () -> "网络错误".equals(ShadowToast.getTextOfLatestToast()) && collect.listView.pull(true));
		ShadowToast.reset();
		Ui.waitUntil("a failed reload ends its pull", () -> "网络错误".equals(ShadowToast.getTextOfLatestToast()) && collect.listView.pull(false));
		// A fresh screen given an empty data page before any page of its own.
		new CaseCollectCallback(open(CaseCollectActivity.class, new Intent())).onSuccess(new ResponseInfo<String>(200, "{\"data\":[]}"));
	}

	// ---- helpers ----

	private void logout() {
		// Logging out only clears the preference keys the screens read; no server call is made.
		PreferenceUtils.putBoolean(app, "ISLGOIN", false);
		PreferenceUtils.putString(app, "USER_GUID", null);
		PreferenceUtils.putString(app, "ENTERPRISE_GUID", null);
	}

	private void login(String guid) {
		// A fake login: one GUID serves as both user and enterprise, and USER_ID is set to 1.
		PreferenceUtils.putBoolean(app, "ISLGOIN", true);
		PreferenceUtils.putString(app, "USER_GUID", guid);
		PreferenceUtils.putString(app, "ENTERPRISE_GUID", guid);
		PreferenceUtils.putInt(app, "USER_ID", 1);
	}

	private <T extends Activity> T open(Class<T> type, Intent intent) {
		// setClass points the given intent at the activity while keeping its extras.
		return Robolectric.buildActivity(type, intent.setClass(app, type)).setup().get();
	}

	/** The text the system share chooser was given. */
	private static String shared(Activity from) {
		Intent chooser = shadowOf(from).getNextStartedActivity();
		// The chooser carries the share intent as EXTRA_INTENT, whose EXTRA_TEXT holds what is
		// shared.
		return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
	}

	private DesignerHomeActivity openHome(String designer) {
		DesignerHomeActivity home = open(DesignerHomeActivity.class, new Intent().putExtra("DESIGNER", designer));
		String name = s(find("users", "GUID", designer), "Name");
		// Waits for the adapter and for the header card to show the designer's stored name.
		Ui.waitUntil("the designer and cases", () -> home.adapter != null && name.equals(cardText(home, R.id.tv_designer_name1)));
		return home;
	}

	private static String cardText(DesignerHomeActivity home, int id) {
		ListView list = home.caseListView.getRefreshableView();
		HeaderViewListAdapter rows = (HeaderViewListAdapter) list.getAdapter();
		// The designer card is the last list header, rendered fresh to read its current text.
		return text((TextView) rows.getView(rows.getHeadersCount() - 1, null, list).findViewById(id));
	}

	private static View row(DesignerHomeActivity home) {
		// Renders the first case row with no recycled view, so its buttons act on case 0.
		return home.adapter.getView(0, null, home.caseListView.getRefreshableView());
	}

	private static String plus(String number, int n) {
		// For example plus("12", 1) gives "13".
		return "" + (Integer.parseInt(number) + n);
	}

	private static String text(TextView view) {
		return view.getText().toString();
	}

	private List<JsonObject> addCases(int n, String time) {
		List<JsonObject> added = new ArrayList<JsonObject>();
		synchronized (server.store) {
			for (int i = 0; i < n; i++) {
				// Each copy of case 4001 gets an ID from 9200 up, a random GUID and a creation
				// time whose seconds run from 10, so n = 15 gives seconds 10 to 24.
				JsonObject c = caseById(4001).deepCopy();
				c.addProperty("ID", 9200 + i);
				c.addProperty("GUID", UUID.randomUUID().toString());
				c.addProperty("CreateTime", time + (10 + i));
				added.add(c);
				server.store.getAsJsonArray("cases").add(c);
			}
		}
		return added;
	}

	private void remove(String array, List<JsonObject> rows) {
		synchronized (server.store) {
			for (JsonObject o : rows) {
				// Gson's JsonArray.remove(JsonElement) removes the first element equal to the
				// given row.
				server.store.getAsJsonArray(array).remove(o);
			}
		}
	}

	private static JsonObject caseById(int id) {
		// find() compares as strings, so the int id matches the JSON number.
		return find("cases", "ID", id);
	}

	private int count(String array, String key, String value) {
		int n = 0;
		synchronized (server.store) {
			for (JsonElement e : server.store.getAsJsonArray(array)) {
				// s() gives null for a missing or JSON-null field, which never equals value.
				n += value.equals(s(e.getAsJsonObject(), key)) ? 1 : 0;
			}
		}
		return n;
	}

	private static int num(JsonObject o, String key) {
		// A missing field counts as 0.
		return o.get(key) == null ? 0 : o.get(key).getAsInt();
	}

	private static String s(JsonObject o, String key) {
		return o.get(key) == null || o.get(key).isJsonNull() ? null : o.get(key).getAsString();
	}
}
