/*
 * Drives the order screens under Robolectric against an in-process test server whose JSON store
 * each test reads and edits directly. Each test logs in by writing a GUID into preferences, builds
 * an activity, and waits with Ui.waitUntil for the asynchronous reply. Several tests also call a
 * screen's callback by hand with bodies that fail to parse or lack success or data, to prove the
 * screen still shows its message and ends its pull-to-refresh. Sent stands in for a screen's
 * HttpUtils so a test can read the request it built and answer it itself; shared helpers come from
 * OrdersTest.
 */
package com.zenrerel.baozhangwang.ui.activity;

import static com.zenrerel.baozhangwang.testutil.Ui.next;
import static com.zenrerel.baozhangwang.ui.activity.OrdersTest.openTimeline;
import static com.zenrerel.baozhangwang.ui.activity.OrdersTest.order;
import static com.zenrerel.baozhangwang.ui.activity.OrdersTest.text;
import static com.zenrerel.baozhangwang.ui.activity.OrdersTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.adapter.OrdersAdapter;
import com.zenrerel.baozhangwang.domain.OrdersListBean;
import com.zenrerel.baozhangwang.testutil.TestServer;
import com.zenrerel.baozhangwang.testutil.Ui;
import com.zenrerel.baozhangwang.ui.fragment.CompanyOrdersFragment;
import com.zenrerel.baozhangwang.ui.fragment.OrderProgressFragment;
import com.zenrerel.baozhangwang.util.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;

/** The rules the order screens rest on: publish checks and limit, which order the screens follow, paging, local comments, replies that fail or carry no data. */
@RunWith(RobolectricTestRunner.class)
public class OrdersRulesTest {
	/**
	 * ORDER is the order OrdersTest works on. COMPANY serves both as a user with no request of its
	 * own and as the logged-in enterprise.
	 */
	static final String ORDER = OrdersTest.ORDER, COMPANY = "bfac9c46-3b88-50eb-8917-30100b2ced02";
	ApiServer server;
	JsonArray orders;

	@Before
	public void server() {
		// Started before every test; orders is the live array inside the server's store, so rows
		// added to it show up in the next list reply.
		server = TestServer.start();
		orders = server.store.getAsJsonArray("orders");
	}

	/**
	 * Two checks refuse on the screen before anything is sent: an empty name, then a mobile number
	 * that is too short. The five-request limit is the server's refusal, shown as a toast while
	 * the order count stays the same and the screen stays open.
	 */
	@Test
	public void publishIsRefusedByTheScreenChecksAndAtFiveRequests() {
		String user = "8e1c262b-e0a6-5a9b-8057-c086e13043c0";
		login(user);
		PublishTenderActivity publish = Robolectric.buildActivity(PublishTenderActivity.class, new Intent()).setup().get();
		publish.findViewById(R.id.btn_publish_tender).performClick();
		assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
		((EditText) publish.findViewById(R.id.et_publish_name)).setText("赵女士");
		((EditText) publish.findViewById(R.id.et_publish_number)).setText("1391111");
		publish.findViewById(R.id.btn_publish_tender).performClick();
		assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

		// Adds copies until this user owns five requests, so the next publish meets the limit.
		requests(user, 5); // five requests already published
		int count = orders.size();
		((EditText) publish.findViewById(R.id.et_publish_number)).setText("13911113333");
		publish.findViewById(R.id.btn_publish_tender).performClick();
		// Waited for, since the refusal only arrives with the asynchronous reply.
		Ui.waitUntil("the refusal", () -> "您已发布5条，请联系客服".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(count, orders.size());
		assertFalse(publish.isFinishing());
		for (String body : new String[] { "", "{message:'服务器错误'}" }) { // a reply that does not parse, one without success
			// Status 200 with either body must end in the same failure toast, so a parse error and
			// a missing success flag are handled alike.
			new PublishTenderCallback(publish).onSuccess(new ResponseInfo<String>(200, body));
			assertEquals("发布失败", ShadowToast.getTextOfLatestToast());
		}
	}

	/**
	 * Every reply, including an unparsable, a failed and an empty one, must end the refresh;
	 * pull(true) returning true is taken as proof that the refresh before it was ended. A full
	 * page is 100 rows.
	 */
	@Test
	public void myRequestsLoadTheNextPageAndEndEveryRefresh() {
		login(COMPANY); // no request of its own
		ReleaseTenderActivity none = Robolectric.buildActivity(ReleaseTenderActivity.class, new Intent()).setup().get();
		// The loading dialog closing marks the first reply as handled.
		Ui.waitUntil("the empty list", () -> !none.loadingDialog.isShowing());
		for (String body : new String[] { "", "{success:false}", "{success:true,data:[]}" }) {
			assertTrue(none.listView.pull(true)); // the refresh before was ended
			new ReleaseTenderCallback(none).onSuccess(new ResponseInfo<String>(200, body));
		}
		assertTrue(none.listView.pull(true));

		String user = "8e1c262b-e0a6-5a9b-8057-c086e13043c0";
		// 101 requests give a full first page of 100 and a single row on page 2.
		requests(user, 101); // one more than a page
		login(user);
		ReleaseTenderActivity mine = Robolectric.buildActivity(ReleaseTenderActivity.class, new Intent()).setup().get();
		for (int pass = 0; pass < 2; pass++) { // again after a pull-down has shown page 1 anew
			Ui.waitUntil("page 1", () -> mine.orders != null && mine.orders.size() == 100);
			mine.requestOrderList();
			// The test takes page reading 3 as the sign that page 2 has loaded.
			Ui.waitUntil("page 2", () -> mine.page == 3);
			// After page 2 the list holds each of the user's requests exactly once, 101 in all.
			assertEquals(count(orders, "UserGUID", user), mine.orders.size());
			// A pull-down shows page 1 anew, so the second pass proves paging starts over instead
			// of appending to the old rows.
			mine.listView.pull(true);
		}
	}

	@Test
	public void companyOrderRowsKeepNoOtherOrderAndAFailedRefreshEnds() {
		PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "ENTERPRISE_GUID", COMPANY);
		InviteTendersActivity host = Robolectric.buildActivity(InviteTendersActivity.class, new Intent()).setup().get();
		// FragmentPagerAdapter tags the fragment at position 0 as "android:switcher:" plus the
		// pager id plus ":0".
		CompanyOrdersFragment all = (CompanyOrdersFragment) host.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.it_pager + ":0");
		PullToRefreshListView list = (PullToRefreshListView) all.getView().findViewById(R.id.prlv_orders);
		Ui.waitUntil("the company's orders", () -> list.getRefreshableView().getAdapter() != null);
		// a row that showed a confirmed order, recycled for an unconfirmed one with no number, name, mobile or address
		OrdersAdapter adapter = new OrdersAdapter(host, new Gson().fromJson("{data:[{OrderID:'BZW1',Name:'张三',Mobile:'13800000001',"
				+ "IsConfirm:1,ApartmentAddress:'莲前西路'},{IsConfirm:0}]}", OrdersListBean.class).data);
		// Position 1 is built from the view made for position 0, so any field the adapter does not
		// reset would still show the first order's data.
		View row = adapter.getView(1, adapter.getView(0, null, list), list);
		assertEquals("未确认", ((TextView) row.findViewById(R.id.tv_company_order_status)).getText().toString());
		// (?s) lets . cross the newlines that texts puts between views.
		assertFalse(texts(row).matches("(?s).*(BZW1|张三|13800000001|莲前西路).*"));

		assertTrue(list.pull(true));
		// The failure is delivered directly to the fragment's inner callback, with no network
		// involved.
		all.new OrdersCallback().onFailure(new HttpException(0, "offline", null), "offline");
		assertEquals("网络错误", ShadowToast.getTextOfLatestToast());
		assertTrue(list.pull(true)); // the failed refresh was ended
	}

	/**
	 * A user with no earlier request publishes one, which makes it the only row on the timeline;
	 * that row opens details showing the name and phone just typed.
	 */
	@Test
	public void timelineAndItsStagesFollowTheRequestOnTheCard() {
		login("1a9d3a4e-916a-5274-83ff-d56c3728b392"); // no request of her own yet
		PublishTenderActivity publish = Robolectric.buildActivity(PublishTenderActivity.class, new Intent()).setup().get();
		((EditText) publish.findViewById(R.id.et_publish_name)).setText("孙先生");
		((EditText) publish.findViewById(R.id.et_publish_number)).setText("13612345678");
		publish.findViewById(R.id.btn_publish_tender).performClick();
		Ui.waitUntil("published", publish::isFinishing);

		// openTimeline(1) waits until exactly one row is laid out.
		TenderActivity timeline = openTimeline(1);
		ListView rows = (ListView) timeline.findViewById(R.id.list);
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		TenderDetailsActivity details = next(timeline, TenderDetailsActivity.class);
		Ui.waitUntil("the request", () -> "13612345678".equals(text(details, R.id.tv_phone)));
		assertEquals("孙先生", text(details, R.id.tv_name));
	}

	@Test
	public void orderWithoutAChosenCompanyHidesTheCompanyBlock() {
		// The order is opened with both its ID and its GUID, the same way the my-requests list
		// opens it; it has no chosen company.
		String guid = "9346d12a-8958-5ef2-9ded-8704caf54d5e"; // as my requests open it
		Intent intent = new Intent().putExtra("ACTIVITYORDERID", order(guid).get("OrderID").getAsString())
				.putExtra("ACTIVITYORDERGUID", guid);
		OrderDetailsActivity details = Robolectric.buildActivity(OrderDetailsActivity.class, intent).setup().get();
		// The style text appearing marks the detail reply as applied, so the visibility check
		// comes after it.
		Ui.waitUntil("the order", () -> "简约".equals(text(details, R.id.tv_order_style1)));
		assertEquals(View.GONE, details.findViewById(R.id.ll_service_company).getVisibility());
	}

	/**
	 * Logs come 15 to a page, so 17 logs fill page 1 and leave 2 for page 2.
	 */
	@Test
	public void logsPageOnPullUpAndKeepTheirRowsPastTheEnd() {
		JsonArray logs = server.store.getAsJsonArray("loggers");
		// Tops up to 17 however many logs the store already holds for this order.
		while (count(logs, "OrderGUID", ORDER) < 17) { // 17 logs of the company on the order
			// Contents includes the array size so each added log differs from the others.
			logs.add(JsonParser.parseString("{OrderGUID:'" + ORDER + "',EntepriseGUID:'" + COMPANY
					+ "',Title:'回访记录',Contents:'回访" + logs.size() + "',CreateUser:'美家装饰',CreateTime:'2016-06-01 10:00:00'}"));
		}
		PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "ENTERPRISE_GUID", COMPANY);
		Intent intent = new Intent().putExtra("ACTIVITYORDERGUID", ORDER).putExtra("ACTIVITYORDERAREA", "思明区");
		CompanyOrderDetailActivity detail = Robolectric.buildActivity(CompanyOrderDetailActivity.class, intent).setup().get();
		Ui.waitUntil("page 1", () -> detail.replyAdapter != null && detail.replyAdapter.getCount() == 15);
		PullToRefreshScrollView page = (PullToRefreshScrollView) detail.findViewById(R.id.ptsv_company_order);
		// pull(false) is a pull-up, which asks for the next page.
		page.pull(false);
		Ui.waitUntil("page 2", () -> detail.replyAdapter.getCount() == 17);
		page.pull(false);
		// The test takes pageIndex reaching 4 as the sign that the empty third page has been
		// handled.
		Ui.waitUntil("page 3, empty", () -> detail.pageIndex == 4);
		// An empty page neither adds rows nor clears the ones already shown.
		assertEquals(17, detail.replyAdapter.getCount());
		for (String body : new String[] { "{success:false}", "{success:false,data:null}" }) { // replies without data
			assertTrue(page.pull(false)); // the pull-up before was ended
			new CompanyOrderMoreCallback(detail).onSuccess(new ResponseInfo<String>(200, body));
		}
		assertTrue(page.pull(false));
		assertEquals(17, detail.replyAdapter.getCount());
		// A failed detail reply must be handled without throwing; the test ends there.
		detail.new OrderDetailCallback().onSuccess(new ResponseInfo<String>(200, "{success:false,message:'订单不存在'}"));
	}

	@Test
	public void designScreenSignsItsRequestAndShowsFileGroupsWithoutPaths() {
		Intent intent = new Intent().putExtra("OrderGuid", ORDER).putExtra("title", "设计稿").putExtra("btn", "确定");
		TenderDesignActivity design = Robolectric.buildActivity(TenderDesignActivity.class, intent).setup().get();
		Sent sent = new Sent();
		// Set before loadDesignImages runs, so the request is captured and never sent.
		design.httpUtils = sent;
		design.loadDesignImages();
		// The request must carry a Hash header.
		assertTrue(sent.params != null && sent.params.getHeaders().get("Hash") != null);
		// The second group has neither FilePath nor MaxFilePath; the card must still show the
		// first group's title without throwing.
		new FinishedFilesCallback(design).onSuccess(new ResponseInfo<String>(200,
				"{data:{UserFileList:[{Title:'竣工',FilePath:['a.png'],MaxFilePath:['a-max.png']},{Title:'补拍'}]}}"));
		assertTrue(texts(design.card).contains("竣工"));
	}

	@Test
	public void progressTabSkipsAnErrorPageAndAScreenAlreadyLeft() {
		Intent intent = new Intent().putExtra("ACTIVITYORDERID", order(ORDER).get("OrderID").getAsString()).putExtra("ACTIVITYORDERGUID", ORDER);
		ActivityController<OrderDetailsActivity> screen = Robolectric.buildActivity(OrderDetailsActivity.class, intent).setup();
		// The fragment at pager position 2, found by the same switcher tag scheme.
		OrderProgressFragment progress = (OrderProgressFragment) screen.get().getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.vp_order_details + ":2");
		Sent sent = new Sent();
		progress.httpUtils = sent;
		// Calling onCreateView again after the swap sends the steps request to Sent, whose
		// callback the test then answers by hand.
		progress.onCreateView(screen.get().getLayoutInflater(), null, null); // the tab asks for the steps
		// An HTML error page with status 200, which is not JSON.
		sent.callback.onSuccess(new ResponseInfo<String>(200, "<html><body>502 Bad Gateway</body></html>"));
		// A failed reply whose data is an object instead of an array.
		sent.callback.onSuccess(new ResponseInfo<String>(200, "{success:false,data:{Title:'发布招标'}}"));
		// The final reply arrives after the activity has been destroyed and must not throw.
		screen.pause().stop().destroy(); // the user left before the steps came
		sent.callback.onSuccess(new ResponseInfo<String>(200, "{success:true,data:[{Title:'发布招标'}]}"));
	}

	@Test
	public void liveCommentGoesUnderTheCardItWasWrittenOn() {
		JsonArray files = order(ORDER).getAsJsonArray("Files");
		// Added only if absent, so the order holds this file once whatever the store already
		// holds.
		if (!files.toString().contains("水电验收")) {
			// A second file on the order, which gives the live screen a second card.
			files.add(JsonParser.parseString("{Title:'水电验收',CreateTime:'2016-05-30 12:00:00',InfoType:2,ImagesType:2,"
					+ "FilePath:['http://img.example/s.png'],MaxFilePath:['http://img.example/s-max.png']}"));
		}
		TenderLiveActivity live = Robolectric.buildActivity(TenderLiveActivity.class, new Intent().putExtra("OrderGuid", ORDER))
				.setup().get();
		ListView cards = (ListView) live.findViewById(R.id.lv_tender_live);
		Ui.waitUntil("two cards", () -> cards.getChildCount() == 2);
		// The comment icon on the second card opens the reply popup.
		cards.getChildAt(1).findViewById(R.id.iv_mess).performClick();
		assertTrue(live.popupWindow.isShowing());
		live.replyEdit.setText("墙面开裂了");
		live.popupWindow.getContentView().findViewById(R.id.send_msg).performClick();
		// The comment must show under the card it was written on and not under the other card;
		// afterwards the popup closes and the input is cleared.
		Ui.waitUntil("the comment", () -> texts(cards.getChildAt(1)).contains("墙面开裂了"));
		assertFalse(texts(cards.getChildAt(0)).contains("墙面开裂了"));
		assertFalse(live.popupWindow.isShowing());
		assertEquals("", live.replyEdit.getText().toString());
	}

	/** Keeps what a screen hands to send, in place of the network. */
	static class Sent extends HttpUtils {
		RequestParams params;
		RequestCallBack<String> callback;

		@Override
		@SuppressWarnings("unchecked")
		public <T> void send(HttpRequest.HttpMethod method, String url, RequestParams params, RequestCallBack<T> callBack) {
			this.params = params;
			// Unchecked cast, since the screens in these tests ask for String replies.
			this.callback = (RequestCallBack<String>) callBack;
		}
	}

	/** Copies of a request until the user has n. */
	void requests(String user, int n) {
		while (count(orders, "UserGUID", user) < n) {
			JsonObject copy = orders.get(1).getAsJsonObject().deepCopy();
			copy.addProperty("UserGUID", user);
			copy.addProperty("GUID", java.util.UUID.randomUUID().toString());
			copy.add("Enterprises", new JsonArray());
			orders.add(copy);
		}
	}

	/**
	 * Being logged in here only means this preference holds the user's GUID.
	 */
	static void login(String user) {
		PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "USER_GUID", user);
	}

	/**
	 * Counts rows whose key holds a primitive equal to value as a string; a missing key or JSON
	 * null counts 0. Every row must be an object, or getAsJsonObject throws.
	 */
	static int count(JsonArray rows, String key, String value) {
		int n = 0;
		for (JsonElement row : rows) {
			JsonElement v = row.getAsJsonObject().get(key);
			n += v != null && v.isJsonPrimitive() && value.equals(v.getAsString()) ? 1 : 0;
		}
		return n;
	}
}
