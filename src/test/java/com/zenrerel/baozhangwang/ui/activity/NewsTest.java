/*
 * Runs the news and information screens end to end against TestServer: logIn() marks a user as
 * logged in through preferences, and each test opens screens by tapping through them, waits for
 * async replies with Ui.waitUntil or settle(), and checks lists, started intents, favourites on
 * the server and in CollectDao, and reading history in ReadedDao. Several tests call the app's
 * request callbacks themselves with an empty body or a failure, through endEachPull, to check that
 * every list ends its pull-to-refresh. Tests that add to the server store take the store's lock
 * and take the additions out again in finally.
 */
package com.zenrerel.baozhangwang.ui.activity;

import static com.zenrerel.baozhangwang.testutil.TestServer.favourite;
import static com.zenrerel.baozhangwang.testutil.Ui.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.adapter.ReadedContentAdapter;
import com.zenrerel.baozhangwang.db.CollectDao;
import com.zenrerel.baozhangwang.db.ReadedDao;
import com.zenrerel.baozhangwang.domain.News;
import com.zenrerel.baozhangwang.domain.ReadedContent;
import com.zenrerel.baozhangwang.testutil.TestServer;
import com.zenrerel.baozhangwang.testutil.Ui;
import com.zenrerel.baozhangwang.util.CommonUtils;
import com.zenrerel.baozhangwang.util.PreferenceUtils;
import com.zenrerel.baozhangwang.view.NewsListView;
import com.zenrerel.baozhangwang.view.SubjectCard;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;

/** News, information, search and reading history, through the app's screens against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {
	/**
	 * The GUID stored as the logged-in user, and the one that favourite() and CollectDao are
	 * queried with.
	 */
	private static final String USER = "bf014868-eda5-5651-8032-ee949ffeea49";
	private ApiServer server;
	private Context app;

	@Before
	public void logIn() {
		// Kept so tests can add to its store and restart it.
		server = TestServer.start();
		app = RuntimeEnvironment.getApplication();
		// The key is spelled "ISLGOIN" as the app reads it.
		PreferenceUtils.putBoolean(app, "ISLGOIN", true);
		PreferenceUtils.putString(app, "USER_GUID", USER);
		PreferenceUtils.putString(app, "MarkName", "PERSONAL");
	}

	@Test
	public void readAnArticleFromTheHomeList() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		final SubjectCard card = (SubjectCard) main.findViewById(R.id.sub_card);
		// The topics card must have exactly five rows; row 4 is the last.
		Ui.waitUntil("home topics", () -> card.getChildCount() == 5);
		View row = card.getChildAt(4);
		final News news = (News) row.getTag();
		row.performClick();
		final WebDetailActivity detail = next(main, WebDetailActivity.class);
		Ui.waitUntil("the article", () -> news.Title.contentEquals(detail.tvNewsTitle.getText()));
		// Later requests from the detail screen may still be running, so they are drained before
		// the WebView content is read.
		settle();
		// The body must be loaded into the WebView unchanged from the seed's Contents.
		assertEquals(article(news.GUID).get("Contents").getAsString(),
				shadowOf(detail.wvNewsDetail).getLastLoadDataWithBaseURL().data);
		// Opening an article in WebDetailActivity records it in today's history with type 1.
		assertTrue(history(news.GUID, 1));

		assertFalse(detail.cbFav.isChecked());
		detail.cbFav.performClick();
		// The state polled through TestServer.favourite must read 0 after the add and 1 after the
		// cancel, and the local CollectDao must follow each change.
		Ui.waitUntil("favourite added", () -> favourite(USER, news.GUID) == 0);
		assertTrue(new CollectDao(app).isCollected(USER, news.GUID));
		detail.cbFav.performClick();
		Ui.waitUntil("favourite cancelled", () -> favourite(USER, news.GUID) == 1);
		assertFalse(new CollectDao(app).isCollected(USER, news.GUID));

		detail.btnSupport.performClick();
		Ui.waitUntil("liked", () -> detail.btnSupport.isSelected());
		detail.companyView.performClick();
		assertEquals(news.EnterpriseGUID, shadowOf(detail).getNextStartedActivity().getStringExtra("GUID"));

		// Empty bodies passed straight to the callbacks: the like callback must not throw, and the
		// news callback must show the toast and finish the screen.
		new WebDetailLikeCallback(detail).onSuccess(EMPTY);
		new WebDetailNewsCallback(detail, "").onSuccess(EMPTY);
		assertEquals("没有获取到内容", ShadowToast.getTextOfLatestToast());
		assertTrue(detail.isFinishing());
	}

	@Test
	public void learnDecorationByCategoryAndFavouriteAnArticleOnceLoggedIn() {
		// Logged out first, so favouriting on the detail screen must be refused until the flag is
		// set again.
		PreferenceUtils.putBoolean(app, "ISLGOIN", false);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.tv_home_information).performClick();
		final InformationActivity info = next(main, InformationActivity.class);
		Ui.waitUntil("articles", () -> info.newsAdapter != null);
		settle();
		info.findViewById(R.id.btn_decorate_process).performClick();
		assertEquals(View.VISIBLE, info.findViewById(R.id.fl_information_select_bg).getVisibility());
		// Opens the first first-level category and then its first second-level category; the list
		// must narrow to the single article with ClassID 3211.
		tap((ListView) info.findViewById(R.id.lv_first_select), 0);
		tap(info.secondLevelList, 0);
		Ui.waitUntil("the 量房 articles", () -> info.news.size() == 1 && info.news.get(0).ClassID == 3211);
		// Position 1 is the first article, because the refreshable ListView has a header at 0.
		tap(info.newsList.getRefreshableView(), 1);
		final WebDetail1Activity detail = next(info, WebDetail1Activity.class);
		final String guid = info.news.get(0).GUID;
		Ui.waitUntil("the article", () -> detail.hitView.getText().length() > 0);
		// An article opened in WebDetail1Activity is recorded with type 0.
		assertTrue(history(guid, 0));
		// Must not throw on a body that does not parse.
		new WebDetail1NewsCallback(detail, "").onSuccess(EMPTY);

		detail.favCheckBox.performClick();
		// A logged-out tap leaves the box unchecked and shows the login toast.
		assertFalse(detail.favCheckBox.isChecked());
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		PreferenceUtils.putBoolean(app, "ISLGOIN", true);
		detail.favCheckBox.performClick();
		Ui.waitUntil("favourite added", () -> favourite(USER, guid) == 0);
		assertTrue(new CollectDao(app).isCollected(USER, guid));
	}

	@Test
	public void topicListPagesOnPullUpAndARefreshStartsPagingAgain() {
		JsonObject[] extra = new JsonObject[8];
		// Server threads read the store, so it is changed under its lock.
		synchronized (server.store) {
			for (int i = 0; i < extra.length; i++) {
				// Eight copies of one article under ClassID 201, with IDs from 9901 and their own
				// GUIDs, so the topic list spans a first page of 10 and a second page taking it to
				// 13.
				extra[i] = article("85819a65-4389-519e-8bf6-be636e08c397").deepCopy();
				extra[i].addProperty("ID", 9901 + i);
				extra[i].addProperty("GUID", "topic-" + i);
				extra[i].addProperty("ClassID", 201);
				server.store.getAsJsonArray("news").add(extra[i]);
			}
		}
		try {
			final NewsActivity list = topics();
			assertEquals("装修专题", ((TextView) list.findViewById(R.id.tv_title)).getText().toString());
			Ui.waitUntil("the first page", () -> list.newsList != null && list.newsList.size() == 10);
			// pull(false) asks for the next page, which must be appended; pull(true) refreshes,
			// and must replace the list with the first page again and restart paging, which the
			// second pull-up then shows.
			list.listView.pull(false);
			Ui.waitUntil("the second page", () -> list.newsList.size() == 13);
			list.listView.pull(true);
			Ui.waitUntil("the first page again", () -> list.newsList.size() == 10);
			list.listView.pull(false);
			Ui.waitUntil("the second page again", () -> list.newsList.size() == 13);
		} finally {
			// Runs even on failure, so other tests see the seed unchanged.
			synchronized (server.store) {
				for (JsonObject o : extra) {
					server.store.getAsJsonArray("news").remove(o);
				}
			}
		}
	}

	@Test
	public void searchInsideATopicListFindsByKeyword() {
		NewsActivity list = topics();
		list.findViewById(R.id.ib_search).performClick();
		SearchNewsActivity search = next(list, SearchNewsActivity.class);
		final NewsListView results = (NewsListView) search.findViewById(R.id.list_zt);
		search.keywordEditText.setText("贷款");
		search.searchButton.performClick();
		// Only one title in the seed matches this keyword; its ID, 5010, must go with the tap.
		Ui.waitUntil("the match", () -> results.getCount() == 1);
		assertEquals("装修贷款低息专场", ((News) results.getItemAtPosition(0)).Title);
		tap(results, 0);
		assertEquals(5010, shadowOf(search).getNextStartedActivity().getIntExtra("ID", 0));
		search.keywordEditText.setText("不存在的词");
		search.searchButton.performClick();
		// A search with no match must empty the list, not leave the earlier results.
		Ui.waitUntil("no match", () -> results.getCount() == 0);
	}

	@Test
	public void handbookListOpensAnArticle() {
		final EsotericaActivity handbook = Robolectric.buildActivity(EsotericaActivity.class).setup().get();
		Ui.waitUntil("the stage's articles", () -> handbook.adapter != null);
		for (int i = 0; i < handbook.adapter.getCount(); i++) {
			assertEquals("a guest gets the handbook's class", 200, ((News) handbook.adapter.getItem(i)).ClassID);
		}
		// An empty body must leave the adapter as it was, since item 0 is read after it.
		new EsotericaLoadCallback(handbook).onSuccess(EMPTY);
		News first = (News) handbook.adapter.getItem(0);
		tap(handbook.listView, 0);
		Intent open = shadowOf(handbook).getNextStartedActivity();
		assertEquals(first.ID, open.getIntExtra("ID", 0));
		// The started intent carries both the article's ID and its WebUrl.
		assertEquals(first.WebUrl, open.getStringExtra("url"));
	}

	@Test
	public void offersFromTheHomeTabOpenAnArticle() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.tv_home_boon).performClick();
		final BoonActivity boon = next(main, BoonActivity.class);
		assertEquals("优惠活动", ((TextView) boon.findViewById(R.id.tv_title)).getText().toString());
		Ui.waitUntil("offers", () -> boon.newsList != null && !boon.newsList.isEmpty());
		for (News n : boon.newsList) {
			// Every offer must have ClassID 438.
			assertEquals(438, n.ClassID);
		}
		tap(boon.listView.getRefreshableView(), 1);
		assertEquals(boon.newsList.get(0).GUID, shadowOf(boon).getNextStartedActivity().getStringExtra("FromGUID"));
	}

	@Test
	public void aCompanysOffersPageAndOpenAnArticle() {
		Intent intent = new Intent(app, CompanyBoonActivity.class).putExtra("COMPANY_GUID", "bfac9c46-3b88-50eb-8917-30100b2ced02")
				.putExtra("CLASSID", "438").putExtra(CompanyBoonActivity.EXTRA_TITLE, "优惠活动");
		final CompanyBoonActivity offers = Robolectric.buildActivity(CompanyBoonActivity.class, intent).setup().get();
		Ui.waitUntil("the company's offers", () -> offers.newsList != null && offers.newsList.size() == 1);
		// Pulling up past the one offer must not append it again.
		offers.listView.pull(false);
		settle();
		assertEquals(1, offers.newsList.size());
		tap(offers.listView.getRefreshableView(), 1);
		assertEquals(5012, shadowOf(offers).getNextStartedActivity().getIntExtra("ID", 0));
	}

	@Test
	public void homeSearchFindsCompaniesThenNewsAndShowsResultsAgainAfterANoMatch() {
		// A city and coordinates passed as the main screen's search tap passes them.
		Intent intent = new Intent(app, HomeSearchActivity.class).putExtra("CITYID", 3502)
				.putExtra("LATITUDE", 24.48).putExtra("LONGITUDE", 118.09);
		final HomeSearchActivity search = Robolectric.buildActivity(HomeSearchActivity.class, intent).setup().get();
		search.searchInput.setText("美家");
		search.findViewById(R.id.ib_home_search).performClick();
		Ui.waitUntil("companies", () -> search.companies != null && search.companies.size() == 1);
		tap(search.resultList.getRefreshableView(), 1);
		assertEquals("bfac9c46-3b88-50eb-8917-30100b2ced02", shadowOf(search).getNextStartedActivity().getStringExtra("GUID"));

		search.searchTypeView.performClick();
		// The search type dialog switches the search from companies to news.
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_window_home_news).performClick();
		search.searchInput.setText("不存在的词");
		search.findViewById(R.id.ib_home_search).performClick();
		Ui.waitUntil("no news", () -> "未查询到您搜索的资讯".equals(ShadowToast.getTextOfLatestToast()));
		final ListView rows = search.resultList.getRefreshableView();
		// Header rows are left out of the count, so zero means no result rows.
		assertEquals(0, rows.getCount() - rows.getHeaderViewsCount());
		search.searchInput.setText("装修");
		search.findViewById(R.id.ib_home_search).performClick();
		Ui.waitUntil("news", () -> rows.getCount() > rows.getHeaderViewsCount());
		// After a no-match search the results must come back in the same list view.
		assertEquals(search.resultList, rows.getParent());
		assertEquals(search.news.size(), rows.getCount() - rows.getHeaderViewsCount());
		search.resultList.pull(false);
		// The test expects pageIndex 3 after pulling up past the last page and 2 again once the
		// refresh has reloaded the first page.
		Ui.waitUntil("a page past the last", () -> search.pageIndex == 3);
		search.resultList.pull(true);
		Ui.waitUntil("paging starts again", () -> search.pageIndex == 2);
		settle();
		endEachPull(search.resultList, new HomeSearchNewsCallback(search), new HomeSearchNewsResultCallback(search));
	}

	@Test
	public void newsListsEndEachPullAfterAFailedFirstPageOrAReplyThatDoesNotParse() {
		// With the server stopped, each screen's first page fails; it is restarted before the
		// pulls, so these reach a list that never loaded.
		TestServer.stop();
		NewsActivity topics = Robolectric.buildActivity(NewsActivity.class).setup().get();
		BoonActivity boon = Robolectric.buildActivity(BoonActivity.class).setup().get();
		CompanyBoonActivity offers = Robolectric.buildActivity(CompanyBoonActivity.class).setup().get();
		InformationActivity info = Robolectric.buildActivity(InformationActivity.class).setup().get();
		InformationCollectActivity collect = Robolectric.buildActivity(InformationCollectActivity.class).setup().get();
		settle();
		server = TestServer.start();
		// Each screen is built without extras, so they use whatever they default to.
		for (PullToRefreshListView list : new PullToRefreshListView[] {topics.listView, boon.listView, offers.listView, info.newsList, collect.collectList}) {
			assertTrue(list.pull(false)); // the next page comes to a list without a first page
		}
		settle();
		endEachPull(topics.listView, new NewsCallback(topics), topics.new NewsListCallback());
		endEachPull(boon.listView, new BoonNewsCallback(boon), boon.new NewsListCallback());
		endEachPull(offers.listView, new BoonCallback(offers), offers.new BoonResponseCallback());
		endEachPull(info.newsList, new InformationNewsCallback(info), info.new NewsListCallback());
		// The failure must also close the loading dialog.
		assertFalse(info.loadingDialog.isShowing());
		collect.new CollectListCallback().onSuccess(EMPTY);
		endEachPull(collect.collectList, new InformationCollectCallback(collect), new CollectNewsCallback(new CollectRefreshListener(collect)));
		// The last failure must leave the network-error toast.
		assertEquals("网络错误", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void favouriteNewsListOpensAnArticleAndReloadsOnPullDown() {
		CollectActivity hub = Robolectric.buildActivity(CollectActivity.class).setup().get();
		hub.findViewById(R.id.rl_collect_news).performClick();
		final InformationCollectActivity collect = next(hub, InformationCollectActivity.class);
		Ui.waitUntil("favourite news", () -> collect.collectAdapter != null);
		int position = 0;
		// Finds the row of article 5001; if it is missing the index runs past the end and the test
		// fails.
		while (collect.collectedNews.get(position).ID != 5001) {
			position++;
		}
		// Plus one for the list's header row.
		tap(collect.collectList.getRefreshableView(), position + 1);
		assertEquals(5001, shadowOf(collect).getNextStartedActivity().getIntExtra("ID", 0));
		// A refresh must build a new adapter, so identity is enough to tell the reload has landed.
		final Object before = collect.collectAdapter;
		collect.collectList.pull(true);
		Ui.waitUntil("reloaded", () -> collect.collectAdapter != before);
	}

	@Test
	public void historyIsGroupedByDateNewestFirstAndReopensEachItemByItsType() {
		ReadedDao dao = new ReadedDao(app);
		String g5001 = "85819a65-4389-519e-8bf6-be636e08c397";
		String g5018 = article(5018).get("GUID").getAsString(), g5019 = article(5019).get("GUID").getAsString();
		// Type 1 reopens in WebDetailActivity and type 0 in WebDetail1Activity, as the taps below
		// check.
		dao.addReaded(new ReadedContent("2016-05-01", g5001, "装修前必看：预算怎么定", "2016-05-01 09:00:00", 1));
		dao.addReaded(new ReadedContent("2016-05-02", g5018, "量房时业主要准备什么", "2016-05-02 09:00:00", 0));
		dao.addReaded(new ReadedContent("2016-05-02", g5019, "瓷砖怎么挑：看吸水率", "2016-05-02 10:00:00", 0));
		ReadedActivity history = Robolectric.buildActivity(ReadedActivity.class).setup().get();
		ListView list = (ListView) history.findViewById(R.id.readedContents_list);
		ReadedContentAdapter rows = (ReadedContentAdapter) list.getAdapter();
		int p19 = position(rows, g5019, "2016-05-02"), p18 = position(rows, g5018, "2016-05-02"), p01 = position(rows, g5001, "2016-05-01");
		// Newest date first, and the later time first within a date: 5019 at 10:00, then 5018 at
		// 09:00, then 5001 from the day before.
		assertEquals(p19 + 1, p18);
		assertEquals(p18 + 1, p01);
		// The second row of a date group has header state 2, and only the first row of a group
		// shows the group title.
		assertEquals(2, rows.getHeaderState(p18));
		assertEquals(View.VISIBLE, rows.getView(p19, null, list).findViewById(R.id.group_title).getVisibility());
		assertEquals(View.GONE, rows.getView(p18, null, list).findViewById(R.id.group_title).getVisibility());

		tap(list, p18);
		final WebDetail1Activity information = next(history, WebDetail1Activity.class);
		Ui.waitUntil("the information article", () -> "量房时业主要准备什么".contentEquals(information.titleView.getText()));
		tap(list, p01);
		final WebDetailActivity news = next(history, WebDetailActivity.class);
		Ui.waitUntil("the news article", () -> "装修前必看：预算怎么定".contentEquals(news.tvNewsTitle.getText()));
	}

	// ---- helpers ----

	private static final ResponseInfo<String> EMPTY = new ResponseInfo<String>(200, "");

	/** Each callback, given a body that does not parse and then a network failure, ends the pull under way. */
	@SafeVarargs
	private static void endEachPull(PullToRefreshListView list, RequestCallBack<String>... callbacks) {
		// For each callback a pull is started, an unparsable body is delivered, then a failure,
		// and each following pull(false) must return true, which shows the callback ended the pull
		// before it.
		for (RequestCallBack<String> callback : callbacks) {
			assertTrue(list.pull(false));
			callback.onSuccess(EMPTY);
			assertTrue(list.pull(false));
			callback.onFailure(new HttpException(0, "offline", null), "offline");
			assertTrue(list.pull(false));
			// Drains requests the pulls started, so their replies cannot land during the next
			// callback's checks.
			settle();
		}
	}

	/** 装修专题's list, as the home tab opens it. */
	private NewsActivity topics() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The "more" link of the topics card opens NewsActivity.
		main.findViewById(R.id.rl_subject_more).performClick();
		return next(main, NewsActivity.class);
	}

	private static void tap(ListView list, int position) {
		// The row view is null; position and id come from the list, so its item-click listener
		// gets what a real tap passes.
		list.performItemClick(null, position, list.getItemIdAtPosition(position));
	}

	/** Waits until the app's requests in flight have answered and their callbacks have run. */
	private static void settle() {
		Ui.waitUntil("the app's requests", () -> {
			for (Thread t : Thread.getAllStackTraces().keySet()) {
				// Requests run on threads whose names start with "HttpUtils ", so none alive means
				// no reply is still to come.
				if (t.getName().startsWith("HttpUtils ")) {
					return false;
				}
			}
			return true;
		});
		// Replies post their callbacks to the main looper, so it is idled to run them.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static JsonObject article(Object guidOrId) {
		// An Integer is looked up as an ID, anything else as a GUID.
		return TestServer.find("news", guidOrId instanceof Integer ? "ID" : "GUID", guidOrId);
	}

	private boolean history(String guid, int type) {
		for (ReadedContent c : new ReadedDao(app).getAllReaded()) {
			// An entry counts only if it has the GUID and type and is dated today by CommonUtils.
			if (guid.equals(c.guid) && c.type == type && CommonUtils.getCurrentDate().equals(c.date)) {
				return true;
			}
		}
		return false;
	}

	private static int position(ReadedContentAdapter rows, String guid, String date) {
		for (int i = 0; i < rows.getCount(); i++) {
			ReadedContent c = (ReadedContent) rows.getItem(i);
			if (guid.equals(c.guid) && date.equals(c.date)) {
				return i;
			}
		}
		// Fails the test when the entry is not listed under that date.
		throw new AssertionError("not in the history: " + guid);
	}
}
