/*
 * Runs the main order flows the way a user reaches them: from my requests, from a company's order
 * list and from the construction timeline, against the test server. Before each test the server
 * starts, USER is logged in, and a finished-house stage is added to ORDER's schedule so that its
 * timeline has seven rows. Tests tap views, follow the started activity with Ui.next, wait for
 * shown text, then check the server's store for what was written. The static helpers here are
 * shared with OrdersRulesTest.
 */
package com.zenrerel.baozhangwang.ui.activity;

import static com.zenrerel.baozhangwang.testutil.Ui.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.domain.OrderInfoBean;
import com.zenrerel.baozhangwang.testutil.TestServer;
import com.zenrerel.baozhangwang.testutil.Ui;
import com.zenrerel.baozhangwang.util.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;

/** Orders: requests, order details, the enterprise's orders, the construction timeline, complaints and deposit. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
	static final String USER = "bf014868-eda5-5651-8032-ee949ffeea49", ORDER = "b563234a-3a0d-4962-a786-4c9d61e25de5";
	ApiServer server;

	@Before
	public void personalUserWithACompletedOrder() {
		server = TestServer.start();
		PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "USER_GUID", USER);
		JsonArray schedule = order(ORDER).getAsJsonArray("Schedule");
		// Checked first so that repeated setup never adds the stage twice.
		if (!schedule.toString().contains("WanCheng")) { // the company has finished the house
			schedule.add(JsonParser.parseString("{MarkName:'WanCheng',Title:'装修完成',Memo:'已验收',CreateTime:'2016-06-30 10:00:00',"
					+ "FilePath:['http://img.example/w.png'],MaxFilePath:['http://img.example/w-max.png']}"));
		}
	}

	@Test
	public void publishedRequestShowsInMyRequests() {
		ReleaseTenderActivity mine = Robolectric.buildActivity(ReleaseTenderActivity.class, new Intent()).setup().get();
		ListView rows = rows(mine, R.id.prlv_release_tender);
		// The count from the store must equal the list's row count minus headers before
		// publishing.
		int before = ordersOf(USER).size();
		Ui.waitUntil("my requests", () -> count(rows) == before);
		mine.findViewById(R.id.btn_publish).performClick();
		PublishTenderActivity publish = next(mine, PublishTenderActivity.class);
		((EditText) publish.findViewById(R.id.et_publish_name)).setText("王女士");
		((EditText) publish.findViewById(R.id.et_publish_number)).setText("13911112222");
		publish.findViewById(R.id.et_publish_city).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getWindow().findViewById(R.id.btn_confirm).performClick();
		String city = ((EditText) publish.findViewById(R.id.et_publish_city)).getText().toString();
		publish.findViewById(R.id.btn_publish_tender).performClick();

		// Waits both for publish to finish and for my list to show one more row, which means the
		// list reloaded.
		Ui.waitUntil("the new request in my list", () -> publish.isFinishing() && count(rows) == before + 1);
		assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
		// ordersOf keeps store order, so the request added last sits at index before.
		JsonObject added = ordersOf(USER).get(before);
		assertEquals("13911112222", added.get("Mobile").getAsString());
		assertTrue(!city.isEmpty() && city.equals(added.get("Address").getAsString()));
		assertTrue(texts(rows).contains("王女士"));
	}

	@Test
	public void orderDetailsShowFieldsCompanyAndProgress() {
		ReleaseTenderActivity mine = Robolectric.buildActivity(ReleaseTenderActivity.class, new Intent()).setup().get();
		ListView rows = rows(mine, R.id.prlv_release_tender);
		Ui.waitUntil("my requests", () -> count(rows) > 0);
		// Scans adapter positions from the first row after the headers until the bean holds
		// ORDER's GUID, then clicks the child at that position minus the first visible one, which
		// assumes the row is on screen.
		int at = rows.getHeaderViewsCount();
		while (!ORDER.equals(((OrderInfoBean) rows.getItemAtPosition(at)).ActivityOrderGUID)) {
			at++;
		}
		rows.performItemClick(rows.getChildAt(at - rows.getFirstVisiblePosition()), at, at);
		OrderDetailsActivity details = next(mine, OrderDetailsActivity.class);

		// Details and steps arrive in separate replies, so both are waited for.
		Ui.waitUntil("details and steps", () -> "现代简约".equals(text(details, R.id.tv_order_style1))
				&& "签订合同".equals(((TextView) details.findViewById(R.id.view_progress4).findViewById(R.id.tv_progress_title)).getText()));
		assertEquals("BZW201605100001", text(details, R.id.tv_order_number1));
		assertEquals("家装", text(details, R.id.tv_order_type1));
		assertEquals("张小明", text(details, R.id.tv_order_username1));
		assertEquals("厦门美家装饰工程有限公司", text(details, R.id.tv_service_company_companyname));
		assertEquals("05925550001", text(details, R.id.tv_service_company_phone));
		// seven entries on the server, six steps on the screen
		assertEquals("施工直播", ((TextView) details.findViewById(R.id.view_progress6).findViewById(R.id.tv_progress_title)).getText());
		// the 服务企业 tab lists the companies serving the order
		ListView serving = rows(details, R.id.prlv_service_company);
		JsonArray enterprises = order(ORDER).getAsJsonArray("Enterprises");
		// The adapter holds one row more than the order's enterprises, and their rows start at
		// position 1.
		Ui.waitUntil("companies", () -> serving.getAdapter() != null && serving.getAdapter().getCount() == enterprises.size() + 1);
		for (int i = 0; i < enterprises.size(); i++) {
			String guid = enterprises.get(i).getAsJsonObject().get("GUID").getAsString();
			TextView name = (TextView) serving.getAdapter().getView(i + 1, null, serving).findViewById(R.id.tv_companyname);
			assertEquals(TestServer.find("companies", "GUID", guid).get("EnterpriseName").getAsString(), name.getText().toString());
		}
	}

	@Test
	public void enterpriseConfirmsAnOrderAndAddsALog() {
		String company = "bfac9c46-3b88-50eb-8917-30100b2ced02", guid = "9346d12a-8958-5ef2-9ded-8704caf54d5e";
		PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "ENTERPRISE_GUID", company);
		Activity host = Robolectric.buildActivity(InviteTendersActivity.class, new Intent()).setup().get();
		ListView orders = ((PullToRefreshListView) host.findViewById(R.id.prlv_orders)).getRefreshableView();
		Ui.waitUntil("the company's orders", () -> texts(orders).contains("BZW201605250002"));
		int at = orders.getHeaderViewsCount();
		// Finds the child row whose texts contain the order number, counting positions the same
		// way as above.
		while (!texts(orders.getChildAt(at - orders.getFirstVisiblePosition())).contains("BZW201605250002")) {
			at++;
		}
		orders.performItemClick(orders.getChildAt(at - orders.getFirstVisiblePosition()), at, at);
		CompanyOrderDetailActivity detail = next(host, CompanyOrderDetailActivity.class);
		Ui.waitUntil("the order", () -> "确认订单".equals(text(detail, R.id.btn_reply)));
		// Before confirming, the phone field must not show the full number.
		assertTrue(!text(detail, R.id.tv_order_phone).contains("13800000001"));

		// The first click confirms the order; the button then reads 添加回访 and the full phone is
		// shown.
		detail.findViewById(R.id.btn_reply).performClick();
		Ui.waitUntil("confirmed", () -> "添加回访".equals(text(detail, R.id.btn_reply))
				&& text(detail, R.id.tv_order_phone).contains("13800000001"));
		// The second click opens ReplyActivity for a result.
		detail.findViewById(R.id.btn_reply).performClick();
		Intent toReply = shadowOf(detail).getNextStartedActivityForResult().intent;
		ReplyActivity reply = Robolectric.buildActivity(ReplyActivity.class, toReply).setup().get();
		((EditText) reply.findViewById(R.id.et_send_reply)).setText("已约好周日量房");
		reply.findViewById(R.id.btn_send_reply_publish).performClick();
		Ui.waitUntil("the log sent", reply::isFinishing);
		// Robolectric does not carry the result back on its own, so it is handed to the detail
		// screen here.
		shadowOf(detail).receiveResult(toReply, shadowOf(reply).getResultCode(), shadowOf(reply).getResultIntent());
		ListView logs = (ListView) detail.findViewById(R.id.prlv_reply);
		Ui.waitUntil("the log listed", () -> texts(logs).contains("已约好周日量房"));
		assertTrue(server.store.getAsJsonArray("loggers").toString().contains("已约好周日量房"));
		// The company's entry on the order is marked confirmed in the store.
		assertTrue(order(guid).getAsJsonArray("Enterprises").get(0).toString().contains("\"IsConfirm\":1"));
	}

	@Test
	public void timelineOpensEachStageScreenWithItsData() {
		TenderActivity timeline = openTimeline(7);
		ListView rows = (ListView) timeline.findViewById(R.id.list);
		Class<?>[] screens = { TenderDetailsActivity.class, TenderAuditActivity.class, TenderOfferActivity.class,
				TenderContractActivity.class, TenderDesignActivity.class, TenderLiveActivity.class, TenderDesignActivity.class };
		String[] shows = { "思明区", "厦门匠心装饰设计有限公司", "赵雅琴", null, "效果图很满意，请按这个方案施工。", "施工现场", "完工实景" };
		for (int i = 0; i < screens.length; i++) {
			rows.performItemClick(rows.getChildAt(i), i, i);
			Activity stage = next(timeline, screens[i].asSubclass(Activity.class));
			String wanted = shows[i];
			if (wanted != null) {
				Ui.waitUntil(wanted, () -> texts(stage.getWindow().getDecorView()).contains(wanted));
			} else {
				TenderContractActivity contract = (TenderContractActivity) stage;
				// contractFiles fills from the reply, so the click waits for it.
				Ui.waitUntil("the contract", () -> !contract.contractFiles.isEmpty());
				contract.findViewById(R.id.rl_user_contract).performClick();
				Intent photo = shadowOf(contract).getNextStartedActivity();
				// The pager receives the large image path.
				assertEquals("http://img.example/file/hetong-1-max.png", photo.getStringArrayListExtra("imageUrl").get(0));
			}
		}
	}

	@Test
	public void complaintAndDepositReachTheServer() {
		TenderActivity timeline = openTimeline(7);
		View contractRow = ((ListView) timeline.findViewById(R.id.list)).getChildAt(3);
		contractRow.findViewById(R.id.btn_complaints).performClick();
		ComplaintsActivity complaints = next(timeline, ComplaintsActivity.class);
		int sent = server.store.getAsJsonArray("feedback").size();
		// An empty complaint is refused with a toast before anything is sent.
		complaints.findViewById(R.id.bt_sendsuggest).performClick();
		assertEquals("请输入的你的建议", ShadowToast.getTextOfLatestToast());
		((EditText) complaints.findViewById(R.id.et_suggest)).setText("工地垃圾没有清运");
		complaints.findViewById(R.id.bt_sendsuggest).performClick();
		Ui.waitUntil("the complaint sent", () -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
		JsonArray feedback = server.store.getAsJsonArray("feedback");
		assertEquals(sent + 1, feedback.size());
		assertTrue(feedback.get(sent).toString().contains("工地垃圾没有清运"));

		contractRow.findViewById(R.id.btn_security).performClick();
		DepositActivity deposit = next(timeline, DepositActivity.class);
		((EditText) deposit.findViewById(R.id.et_name)).setText("李先生");
		((EditText) deposit.findViewById(R.id.et_phonenumber)).setText("13722223333");
		deposit.findViewById(R.id.btn_apply_deposit).performClick();
		Ui.waitUntil("the application sent", () -> {
			synchronized (server.store) { // the server writes it on its own thread
				return server.store.getAsJsonArray("orders").toString().contains("13722223333");
			}
		});
		// The toast carries the server's answer, which comes after the store is written.
		Ui.waitUntil("the server's answer shown", () -> "提交成功，客服将尽快与您联系".equals(ShadowToast.getTextOfLatestToast()));
	}

	/** My requests → 进度 → my request card → the timeline, all its rows laid out. */
	static TenderActivity openTimeline(int stages) {
		ReleaseTenderActivity mine = Robolectric.buildActivity(ReleaseTenderActivity.class, new Intent()).setup().get();
		mine.findViewById(R.id.btn_schedule).performClick();
		ScheduleActivity schedule = next(mine, ScheduleActivity.class);
		LinearLayout cards = (LinearLayout) schedule.findViewById(R.id.ll_decorate);
		Ui.waitUntil("my request card", () -> texts(cards).contains("我的新家"));
		cards.getChildAt(cards.getChildCount() - 1).performClick();
		TenderActivity timeline = next(schedule, TenderActivity.class);
		ListView rows = (ListView) timeline.findViewById(R.id.list);
		Ui.waitUntil("the timeline", () -> rows.getChildCount() == stages);
		return timeline;
	}

	/**
	 * Looks the order up by GUID in the server's store.
	 */
	static JsonObject order(String guid) {
		return TestServer.find("orders", "GUID", guid);
	}

	/**
	 * Matches on the serialized row text and keeps store order.
	 */
	java.util.List<JsonObject> ordersOf(String user) {
		java.util.List<JsonObject> mine = new java.util.ArrayList<JsonObject>();
		for (JsonElement o : server.store.getAsJsonArray("orders")) {
			if (o.toString().contains("\"UserGUID\":\"" + user + "\"")) {
				mine.add(o.getAsJsonObject());
			}
		}
		return mine;
	}

	static ListView rows(Activity activity, int id) {
		return ((PullToRefreshListView) activity.findViewById(id)).getRefreshableView();
	}

	/**
	 * -1 while no adapter is set, so a wait for a count of 0 cannot pass before the list has
	 * loaded.
	 */
	static int count(ListView list) {
		return list.getAdapter() == null ? -1 : list.getAdapter().getCount() - list.getHeaderViewsCount();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The texts a view shows, its children's included. */
	static String texts(View view) {
		if (view instanceof TextView) {
			return ((TextView) view).getText() + "\n";
		}
		StringBuilder all = new StringBuilder();
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			all.append(texts(((ViewGroup) view).getChildAt(i)));
		}
		return all.toString();
	}
}
