/*
 * Drives the self tab's account flows end to end against the local API server: password, SMS-code
 * and registration logins, password reset, profile edits, avatar and logo uploads, settings, the
 * menu's entries and their login gates. Each test builds MainActivity on the self tab, and
 * openLogin() starts LoginActivity as the tab does. Helpers type into the login pager's pages and
 * tap, and Ui.waitUntil idles the looper until the server's reply lands. Results are checked on
 * screen, in saved preferences and in the server's JSON store, with SMS codes read back from that
 * store.
 */
package com.zenrerel.baozhangwang.ui.activity;

import static com.zenrerel.baozhangwang.testutil.Ui.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenrerel.baozhangwang.BzwApp;
import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.db.CollectDao;
import com.zenrerel.baozhangwang.db.ReadedDao;
import com.zenrerel.baozhangwang.domain.OrdersListBean;
import com.zenrerel.baozhangwang.domain.ReadedContent;
import com.zenrerel.baozhangwang.domain.UserInfo;
import com.zenrerel.baozhangwang.event.LoginEvent;
import com.zenrerel.baozhangwang.testutil.TestServer;
import com.zenrerel.baozhangwang.testutil.Ui;
import com.zenrerel.baozhangwang.ui.fragment.NoticeFragment;
import com.zenrerel.baozhangwang.ui.fragment.PrivataLetterFragment;
import com.zenrerel.baozhangwang.util.CommonUtils;
import com.zenrerel.baozhangwang.util.PreferenceUtils;
import com.lidroid.xutils.http.ResponseInfo;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;

import apiserver.ApiServer;

/** The self tab and accounts, from the launcher's self tab against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {
	/**
	 * The shared server from TestServer; its store is locked whenever it is read or changed here,
	 * because server threads write it too.
	 */
	private ApiServer server;
	private Context app;
	private MainActivity main;
	/**
	 * The intent of the last login start, kept so the login result can be handed back to
	 * MainActivity against the same request.
	 */
	private Intent loginRequest;

	@Before
	public void openSelfTab() {
		server = TestServer.start();
		app = RuntimeEnvironment.getApplication();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.rb_main_self).performClick();
	}

	/** These tests rename users and change a password: the classes after this one get the seed again. */
	@AfterClass
	public static void freshServer() {
		TestServer.stop();
	}

	// ---- what a user does from the self tab ----

	@Test
	public void logInWithPasswordAfterAWrongOne() {
		final LoginActivity login = openLogin();
		passwordLogin(login, "13800000001", "654321");
		Ui.waitUntil("the refusal", () -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());
		// A default of -1 tells an absent key apart from any stored id.
		assertEquals("a failed login stores no user id", -1, PreferenceUtils.getInt(app, "USER_ID", -1));

		passwordLogin(login, "13800000001", "123456");
		Ui.waitUntil("logged in", () -> login.isFinishing());
		// LoginActivity sets result code 3 on success, the same number openLogin() checks as the
		// request code.
		assertEquals(3, shadowOf(login).getResultCode());
		// Robolectric does not pass results between activities by itself, so the result is handed
		// to MainActivity by hand; only then does the self tab show the user.
		shadowOf(main).receiveResult(loginRequest, 3, shadowOf(login).getResultIntent());
		assertEquals("张小明", text(main.findViewById(R.id.tv_sf1_name)));
		assertEquals(View.GONE, main.findViewById(R.id.btn_sf1_login).getVisibility());
		final String guid = field("13800000001", "GUID");
		assertEquals(3001, PreferenceUtils.getInt(app, "USER_ID", 0));
		assertEquals("PERSONAL", PreferenceUtils.getString(app, "MarkName", null));
		assertEquals(guid, PreferenceUtils.getString(app, "USER_GUID", null));
		assertEquals(guid, CommonUtils.fromJson(PreferenceUtils.getString(app, "UserJson", null), UserInfo.class).UserGUID);
		// The favourites sync runs after the login reply, so it is waited on separately; the local
		// store is keyed by the user's GUID.
		Ui.waitUntil("favourites synced", () -> new CollectDao(app).hasCollects(guid));
	}

	@Test
	public void logInWithAnSmsCode() {
		LoginActivity login = openLogin();
		// The SMS-login link replaces the login screen instead of stacking on it, hence the
		// finishing check.
		page(login, 0).findViewById(R.id.tv_fastlogin).performClick();
		assertTrue(login.isFinishing());
		final FastloginActivity fast = next(login, FastloginActivity.class);
		type(fast.findViewById(R.id.et_phone), "13800000003");
		// requestCode taps the button and returns the code the server logged for this phone under
		// the login template.
		type(fast.findViewById(R.id.et_code), requestCode(fast.findViewById(R.id.btn_get_code), "13800000003", "MLOGIN"));
		fast.findViewById(R.id.btn_fastlogin).performClick();
		// No result is handed to MainActivity in this test, so the self tab has to update without
		// onActivityResult.
		Ui.waitUntil("the self tab shows the user", () -> "李设计".equals(text(main.findViewById(R.id.tv_sf1_name))));
		assertTrue(fast.isFinishing());
		assertTrue(PreferenceUtils.getBoolean(app, "ISLGOIN", false));
		assertEquals("DESIGNER", PreferenceUtils.getString(app, "MarkName", null));
	}

	@Test
	public void aPasswordLoginReachedFromTheSmsScreensBackArrowShowsOnTheSelfTab() {
		LoginActivity login = openLogin();
		page(login, 0).findViewById(R.id.tv_fastlogin).performClick();
		FastloginActivity fast = next(login, FastloginActivity.class);
		fast.findViewById(R.id.ib_back).performClick();
		// The back arrow starts a fresh LoginActivity instead of returning to the finished one, so
		// the login happens on that new screen.
		final LoginActivity again = next(fast, LoginActivity.class);
		passwordLogin(again, "13800000001", "123456");
		Ui.waitUntil("the self tab shows the user", () -> "张小明".equals(text(main.findViewById(R.id.tv_sf1_name))));
		assertTrue(again.isFinishing());
	}

	@Test
	public void registerThenLogIn() {
		final LoginActivity login = openLogin();
		// rb2 switches the login pager to page 1, the registration page.
		login.findViewById(R.id.rb2).performClick();
		assertEquals(1, login.viewPager.getCurrentItem());
		View page = page(login, 1);
		type(page.findViewById(R.id.et_phone), "13700000008");
		type(page.findViewById(R.id.et_code), requestCode(page.findViewById(R.id.btn_get_code), "13700000008", "MREG"));
		type(page.findViewById(R.id.et_password), "abc123");
		page.findViewById(R.id.bt_regist).performClick();
		Ui.waitUntil("registered", () -> login.isFinishing());
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		// After registering, the login screen closes and starts MainActivity itself.
		assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

		final LoginActivity again = openLogin();
		// The registered phone is prefilled on the password page of a newly opened login screen.
		assertEquals("the phone is remembered", "13700000008", text(page(again, 0).findViewById(R.id.et_phone)));
		passwordLogin(again, "13700000008", "abc123");
		Ui.waitUntil("logged in", () -> again.isFinishing());
		assertEquals("用户0008", PreferenceUtils.getString(app, "NAME", null));
	}

	@Test
	public void resetAForgottenPasswordThenLogIn() {
		LoginActivity login = openLogin();
		page(login, 0).findViewById(R.id.tv_forgetpassword).performClick();
		final FindPasswordActivity find = next(login, FindPasswordActivity.class);
		type(find.findViewById(R.id.et_phone), "13800000005");
		// The reset flow logs its code under its own template, distinct from the login and
		// registration templates.
		type(find.findViewById(R.id.et_code), requestCode(find.findViewById(R.id.btn_get_code), "13800000005", "MobileVerfyCode"));
		resetPassword(find, "new456");
		assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());

		final LoginActivity again = openLogin();
		passwordLogin(again, "13800000005", "new456");
		Ui.waitUntil("logged in with the new password", () -> again.isFinishing());
		assertEquals("赵雅琴", PreferenceUtils.getString(app, "NAME", null));
	}

	@Test
	public void changeNicknameAndSexInTheProfile() {
		logIn("13800000004");
		main.findViewById(R.id.iv_sf1_useruser).performClick();
		final PersonalDetailsActivity details = next(main, PersonalDetailsActivity.class);
		// Kept to check the row after returning from the edit screen, since the same view is
		// updated in place.
		final View nameRow = details.findViewById(R.id.pda_personaldetail_name);
		assertEquals("男", text(details.sexText));
		nameRow.performClick();
		final UpdateActivity update = next(details, UpdateActivity.class);
		assertEquals("王建华", text(update.findViewById(R.id.et_update_name)));
		type(update.findViewById(R.id.et_update_name), "王大师");
		update.findViewById(R.id.btn_update_save).performClick();
		// Saving updates both the self tab and the details row; the user row in the server store
		// then confirms the write.
		Ui.waitUntil("the new name on the self tab", () -> "王大师".equals(text(main.findViewById(R.id.tv_sf1_name))));
		assertTrue(update.isFinishing());
		assertEquals("王大师", text(nameRow.findViewById(R.id.tv_content)));
		assertEquals("王大师", field("13800000004", "Name"));

		details.findViewById(R.id.pda_personaldetail_sex).performClick();
		// The sex picker is a custom dialog, so its choices are found through the window's decor
		// view.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getWindow().getDecorView().findViewById(R.id.tv_dialog_woman).performClick();
		assertEquals("女", text(details.sexText));
		// The sex is saved as a string code: 0 after this option, while another test sees 1 after
		// the other one.
		Ui.waitUntil("the sex saved", () -> "0".equals(PreferenceUtils.getString(app, "USER_SEX", null)));
		assertEquals("0", field("13800000004", "Sex"));
	}

	@Test
	public void changeTheAvatar() {
		logIn("13800000001");
		main.findViewById(R.id.iv_sf1_useruser).performClick();
		PersonalDetailsActivity details = next(main, PersonalDetailsActivity.class);
		details.findViewById(R.id.pda_personaldetail_head).performClick();
		// pickAndCrop answers the gallery pick and the crop with a 150 by 150 bitmap, which the
		// screen then uploads.
		pickAndCrop(details);

		// The upload URL is written back to the user row; the upload path in it shows the seed
		// logo was replaced.
		Ui.waitUntil("the new logo on the server", () -> field("13800000001", "Logo").contains("/upload/"));
		// The newest upload is the array's last element, read under the store lock.
		synchronized (server.store) {
			JsonArray uploads = server.store.getAsJsonArray("uploads");
			JsonObject upload = uploads.get(uploads.size() - 1).getAsJsonObject();
			assertEquals("head.JPG", upload.get("FileName").getAsString());
			// The upload carries the same USER_ID this account's login saves in the first test.
			assertEquals(3001, upload.get("UserID").getAsInt());
			assertTrue(upload.get("Size").getAsInt() > 0);
			assertEquals(upload.get("url").getAsString(), PreferenceUtils.getString(app, "HEAD_URL", null));
		}
	}

	@Test
	public void anEnterpriseChangesItsLogoOnTheSelfTab() {
		// For this enterprise account the avatar tap on the self tab itself starts the image pick,
		// with no details screen in between.
		logIn("13800000002");
		main.findViewById(R.id.iv_sf1_useruser).performClick();
		pickAndCrop(main);

		// The company row shares the user's GUID, so the new logo is looked for there rather than
		// on the user row.
		final String company = field("13800000002", "GUID");
		Ui.waitUntil("the company's new logo on the server",
				() -> TestServer.find("companies", "GUID", company).get("Logo").getAsString().contains("/upload/"));
		assertEquals(PreferenceUtils.getString(app, "HEAD_URL", null),
				TestServer.find("companies", "GUID", company).get("Logo").getAsString());
	}

	@Test
	public void settingsClearTheCacheSendFeedbackShowAboutAndLogOut() throws Exception {
		logIn("13800000001");
		// A 2048-byte file gives a readable cache size: 2048 / 1024 shows as 2.00K, and 0.00B
		// after cleaning.
		FileOutputStream out = new FileOutputStream(new File(app.getCacheDir(), "page.tmp"));
		out.write(new byte[2048]);
		out.close();
		main.findViewById(R.id.rl_sf1_setting).performClick();
		final SettingActivity settings = next(main, SettingActivity.class);
		assertEquals("2.00K", text(settings.findViewById(R.id.tv_cachesize)));
		settings.findViewById(R.id.setting_cleancache).performClick();
		assertEquals("0.00B", text(settings.findViewById(R.id.tv_cachesize)));

		settings.findViewById(R.id.setting_suggest).performClick();
		final SuggestActivity suggest = next(settings, SuggestActivity.class);
		type(suggest.findViewById(R.id.et_suggest), "希望增加夜间模式");
		type(suggest.findViewById(R.id.et_number), "13800000001");
		suggest.findViewById(R.id.bt_sendsuggest).performClick();
		Ui.waitUntil("feedback sent", () -> suggest.isFinishing());
		assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
		synchronized (server.store) {
			JsonArray feedback = server.store.getAsJsonArray("feedback");
			assertEquals("希望增加夜间模式", feedback.get(feedback.size() - 1).getAsJsonObject().get("Contents").getAsString());
		}

		settings.findViewById(R.id.setting_about).performClick();
		assertEquals("版本 1.3.0", text(next(settings, AboutActivity.class).findViewById(R.id.tv_about_version)));

		settings.findViewById(R.id.setting_quit).performClick();
		// Confirms the logout dialog with its positive button.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Ui.waitUntil("logged out", () -> settings.isFinishing());
		// A default of true makes the check pass only if false was actually stored.
		assertFalse(PreferenceUtils.getBoolean(app, "ISLGOIN", true));
		assertEquals("未登录", text(main.findViewById(R.id.tv_sf1_name)));
		assertEquals(View.VISIBLE, main.findViewById(R.id.btn_sf1_login).getVisibility());
		// the home and 宝典 requests add a UserGUID from the saved user, now and after a restart
		assertNull(BzwApp.userInfo);
		((BzwApp) app).loadUserInfo();
		// Reloading from preferences must also give no user, so logout cleared the saved user and
		// not only the in-memory one.
		assertNull(BzwApp.userInfo);
	}

	@Test
	public void selfTabMenuOpensHistoryFavouritesMessagesOrdersAndHotline() {
		// One history row added straight to the local store must show as the read count.
		new ReadedDao(app).addReaded(new ReadedContent(CommonUtils.getCurrentDate(), "g1", "读过的文章",
				CommonUtils.getCurrentDateTime(), 1));
		// Leaving the tab and coming back makes the self tab reread the count.
		main.findViewById(R.id.rb_main_home).performClick();
		main.findViewById(R.id.rb_main_self).performClick();
		assertEquals("1", text(main.findViewById(R.id.sf1_tv1)));
		main.findViewById(R.id.rl_read).performClick();
		assertEquals(ReadedActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		// An enterprise login, so the decorate entry opens the orders screen; the personal account
		// in the gate test opens the tender release screen instead.
		logIn("13800000002");
		main.findViewById(R.id.rl_sf1_collect).performClick();
		CollectActivity collect = next(main, CollectActivity.class);
		collect.findViewById(R.id.rl_collect_news).performClick();
		next(collect, InformationCollectActivity.class);
		collect.findViewById(R.id.rl_collect_case).performClick();
		next(collect, CaseCollectActivity.class);

		main.findViewById(R.id.rl_sf1_message).performClick();
		MessageCentreActivity messages = next(main, MessageCentreActivity.class);
		// tab() finds pager fragments by the tag FragmentPagerAdapter gives them.
		assertTrue(tab(messages, R.id.mc_pager, 0) instanceof NoticeFragment);
		assertTrue(tab(messages, R.id.mc_pager, 1) instanceof PrivataLetterFragment);

		main.findViewById(R.id.rl_sf1_decorate).performClick();
		final InviteTendersActivity tenders = next(main, InviteTendersActivity.class);
		// Each tab loads its list from its own reply; orders() stays null until that tab's adapter
		// is set.
		Ui.waitUntil("the three order lists", () -> orders(tenders, 0) != null && orders(tenders, 1) != null
				&& orders(tenders, 2) != null);
		// Tab 0 holds every order and tabs 1 and 2 split them, tab 1 only IsConfirm 0 and tab 2
		// only 1; for example "0110" in tab 0 with "00" and "11" gives 4 = 2 + 2.
		assertEquals(orders(tenders, 0).length(), orders(tenders, 1).length() + orders(tenders, 2).length());
		assertTrue(orders(tenders, 0).length() > 0);
		assertTrue(orders(tenders, 1).replace("0", "").isEmpty());
		assertTrue(orders(tenders, 2).replace("1", "").isEmpty());

		main.findViewById(R.id.btn_sf1_call).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The hotline dialog shows the service number, and tapping it starts a dial intent with
		// the tel: scheme.
		assertEquals("4001234567", text(dialog.findViewById(R.id.tv_service_company_linkphone)));
		dialog.findViewById(R.id.ll_service_company_phone).performClick();
		assertEquals("tel:4001234567", shadowOf(main).getNextStartedActivity().getDataString());
	}

	// ---- https, a missing field, login gates and refused replies ----

	/** Passwords and SMS codes, and the favourites fetched after a login, reach the server with plain http taken away. */
	@Test
	public void passwordsCodesAndTheFavouritesSyncGoOverHttps() {
		// The registration page is filled now but sent later, once plain HTTP is broken.
		View register = page(openLogin(), 1);
		type(register.findViewById(R.id.et_phone), "13700000009");
		type(register.findViewById(R.id.et_code), requestCode(register.findViewById(R.id.btn_get_code), "13700000009", "MREG"));
		type(register.findViewById(R.id.et_password), "abc123");
		LoginActivity login = openLogin();
		page(login, 0).findViewById(R.id.tv_forgetpassword).performClick();
		final FindPasswordActivity find = next(login, FindPasswordActivity.class);
		type(find.findViewById(R.id.et_phone), "13800000005");
		type(find.findViewById(R.id.et_code), requestCode(find.findViewById(R.id.btn_get_code), "13800000005", "MobileVerfyCode"));
		// Pointing the HTTP proxy at port 1 makes plain-HTTP requests fail while HTTPS keeps the
		// real proxy port, so every step below succeeds only over HTTPS.
		String port = System.getProperty("http.proxyPort");
		System.setProperty("http.proxyPort", "1");
		try {
			register.findViewById(R.id.bt_regist).performClick();
			Ui.waitUntil("registered", () -> "注册成功".equals(ShadowToast.getTextOfLatestToast()));
			resetPassword(find, "new456");
			passwordLogin(openLogin(), "13800000001", "123456");
			Ui.waitUntil("favourites synced", () -> new CollectDao(app).hasCollects(field("13800000001", "GUID")));
		} finally {
			// Restored even on failure, since the property is JVM-wide and the later tests need
			// plain HTTP.
			System.setProperty("http.proxyPort", port);
		}
	}

	@Test
	public void aProfileWithNoSexOpensAndACityChangeAfterASexChangeSendsTheCity() {
		// Removes the Sex field from the seed user under the store lock before logging in, to test
		// a profile without one.
		synchronized (server.store) {
			TestServer.find("users", "Mobile", "13800000003").remove("Sex");
		}
		logIn("13800000003");
		main.findViewById(R.id.iv_sf1_useruser).performClick();
		final PersonalDetailsActivity details = next(main, PersonalDetailsActivity.class);
		// A profile lacking Sex still opens, showing the value asserted here.
		assertEquals("女", text(details.sexText));
		details.findViewById(R.id.pda_personaldetail_sex).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView().findViewById(R.id.tv_dialog_man).performClick();
		// has() is checked first so field() does not throw on the removed key while the save is
		// still in flight, which would end the wait at once.
		Ui.waitUntil("the sex saved", () -> TestServer.find("users", "Mobile", "13800000003").has("Sex")
				&& "1".equals(field("13800000003", "Sex")));
		details.findViewById(R.id.pda_personaldetail_city).performClick();
		// Confirming the city picker unchanged sends its current selection; the server row's
		// AreaID then matches the city shown.
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_confirm).performClick();
		Ui.waitUntil("the city shown", () -> "福建省厦门市湖里区".equals(text(details.cityText)));
		assertEquals("350206", field("13800000003", "AreaID"));
	}

	@Test
	public void menuEntriesNeedALoginAndDecorateFollowsTheAccountType() {
		// Posting a logged-out event puts the self tab into its logged-out state without a real
		// logout.
		EventBus.getDefault().post(new LoginEvent(false, null, null));
		assertEquals(View.VISIBLE, main.findViewById(R.id.btn_sf1_login).getVisibility());
		int[] gated = { R.id.rl_sf1_collect, R.id.rl_sf1_message, R.id.rl_sf1_decorate, R.id.iv_sf1_useruser };
		for (int id : gated) {
			// Reset so each entry is judged by its own toast rather than the one before.
			ShadowToast.reset();
			main.findViewById(id).performClick();
			// String.valueOf turns a missing toast into the text "null", so the check fails
			// instead of throwing.
			assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith("还未登录"));
		}
		// None of the gated taps started a screen.
		assertNull(shadowOf(main).getNextStartedActivity());
		main.findViewById(R.id.rl_sf1_setting).performClick();
		// Quit in settings also refuses when nobody is logged in.
		next(main, SettingActivity.class).findViewById(R.id.setting_quit).performClick();
		assertEquals("你还未登录", ShadowToast.getTextOfLatestToast());

		logIn("13800000001");
		main.findViewById(R.id.rl_sf1_decorate).performClick();
		// A personal account's decorate entry opens the tender release screen.
		assertEquals(ReleaseTenderActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void refusedCodesAndPhonesShowTheServersReason() {
		LoginActivity login = openLogin();
		page(login, 0).findViewById(R.id.tv_fastlogin).performClick();
		FastloginActivity fast = next(login, FastloginActivity.class);
		type(fast.findViewById(R.id.et_phone), "13800000001");
		type(fast.findViewById(R.id.et_code), "000000");
		fast.findViewById(R.id.btn_fastlogin).performClick();
		// A callback built by hand is fed an empty reply that does not parse, to check it hides
		// the dialog; the real reply still arrives and gives the wrong-code toast.
		new FastloginCallback(fast).onSuccess(new ResponseInfo<String>(200, "")); // a reply that does not parse
		assertFalse(fast.loginDialog.isShowing());
		Ui.waitUntil("wrong login code", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(fast.isFinishing());
		assertFalse(PreferenceUtils.getBoolean(app, "ISLGOIN", false));

		fast.findViewById(R.id.tv_forgetpassword).performClick();
		FindPasswordActivity find = next(fast, FindPasswordActivity.class);
		type(find.findViewById(R.id.et_phone), "13711112222");
		// A phone with no account is refused as soon as a code is requested.
		find.findViewById(R.id.btn_get_code).performClick();
		Ui.waitUntil("no such account", () -> "账号不存在".equals(ShadowToast.getTextOfLatestToast()));
		type(find.findViewById(R.id.et_phone), "13800000001");
		type(find.findViewById(R.id.et_code), "000000");
		find.findViewById(R.id.btn_next).performClick();
		// As above: a hand-built callback gets an unparseable reply and must close the loading
		// dialog, while the real reply reports the wrong code.
		new FindPasswordCallback(find, "000000", "13800000001").onSuccess(new ResponseInfo<String>(200, ""));
		assertFalse(find.loadingDialog.isShowing());
		Ui.waitUntil("wrong verify code", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		// A wrong code leaves the find screen without starting the set-password screen.
		assertNull(shadowOf(find).getNextStartedActivity());

		LoginActivity register = openLogin();
		View page = page(register, 1);
		type(page.findViewById(R.id.et_phone), "13800000002");
		type(page.findViewById(R.id.et_password), "123456");
		type(page.findViewById(R.id.et_code), "000000");
		page.findViewById(R.id.bt_regist).performClick();
		// A phone that already has an account is refused with the server's reason, and the login
		// screen stays open.
		Ui.waitUntil("already registered", () -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(register.isFinishing());
	}

	// ---- helpers ----

	/** The login screen as the self tab opens it: for result 3, through MainActivity. */
	private LoginActivity openLogin() {
		main.findViewById(R.id.btn_sf1_login).performClick();
		// The start for result is read from the for-result list, where the request code is kept.
		IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(3, request.requestCode);
		shadowOf(main).getNextStartedActivity(); // the same start, also kept in the plain list
		loginRequest = request.intent;
		// Built from the same intent the self tab sent, as the system would start it.
		return Robolectric.buildActivity(LoginActivity.class, loginRequest).setup().get();
	}

	/** Logs in with the seed password and hands the result back to MainActivity, as the system does. */
	private void logIn(String phone) {
		final LoginActivity login = openLogin();
		passwordLogin(login, phone, "123456");
		Ui.waitUntil("logged in", () -> login.isFinishing());
		// Passes on whatever result the screen set, so MainActivity shows the logged-in user.
		shadowOf(main).receiveResult(loginRequest, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
	}

	/** Answers the image pick and then the crop that {@code screen} started, as the gallery and the cropper would. */
	private static void pickAndCrop(Activity screen) {
		// The screen first asks for content; the reply's content URI makes it start the crop.
		IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
		shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
		IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		// The crop result returns the bitmap in the data extra, which is what gets uploaded.
		shadowOf(screen).receiveResult(crop.intent, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888)));
	}

	private static void passwordLogin(LoginActivity login, String phone, String password) {
		// Page 0 of the login pager is the password page.
		View page = page(login, 0);
		type(page.findViewById(R.id.et_phone), phone);
		type(page.findViewById(R.id.et_password), password);
		page.findViewById(R.id.btn_login).performClick();
	}

	/** Sends the typed code for checking, then the new password from the screen that follows. */
	private static void resetPassword(final FindPasswordActivity find, String password) {
		find.findViewById(R.id.btn_next).performClick();
		// Passing the code check finishes the find screen and starts the set-password screen.
		Ui.waitUntil("verified", () -> find.isFinishing());
		final SetPawdActivity reset = next(find, SetPawdActivity.class);
		type(reset.findViewById(R.id.et_paswd), password);
		reset.findViewById(R.id.btn_ok).performClick();
		Ui.waitUntil("reset", () -> reset.isFinishing());
	}

	private static View page(LoginActivity login, int index) {
		return tab(login, R.id.vp_login, index).getView();
	}

	private static android.support.v4.app.Fragment tab(BaseFragmentActivity activity, int pager, int index) {
		// FragmentPagerAdapter tags each page as android:switcher:<pager id>:<index>; the lookup
		// is null until that page has been created.
		return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager + ":" + index);
	}

	/** The IsConfirm values of one orders tab's rows ("101" ...), or null before its list is set. */
	private static String orders(InviteTendersActivity activity, int index) {
		// The tab's fragment and view must already exist; only the adapter may still be missing.
		View view = tab(activity, R.id.it_pager, index).getView();
		ListAdapter adapter = ((PullToRefreshListView) view.findViewById(R.id.prlv_orders)).getRefreshableView().getAdapter();
		if (adapter == null) {
			return null;
		}
		StringBuilder confirmed = new StringBuilder();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Rows that are not orders, if any, are skipped.
			if (adapter.getItem(i) instanceof OrdersListBean.OrderInfo) {
				// Appends each IsConfirm, so three orders with 1, 0 and 1 give "101".
				confirmed.append(((OrdersListBean.OrderInfo) adapter.getItem(i)).IsConfirm);
			}
		}
		return confirmed.toString();
	}

	/** Taps the get-code button and reads the code as the SMS gateway's log (the server's store) holds it. */
	private String requestCode(View button, String mobile, String template) {
		button.performClick();
		// Both must hold: the code is logged and the app has shown its sent toast, so the screen
		// is ready to take the code.
		Ui.waitUntil("the SMS code", () -> smsCode(mobile, template) != null
				&& "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
		return smsCode(mobile, template);
	}

	private String smsCode(String mobile, String template) {
		synchronized (server.store) {
			for (JsonElement e : server.store.getAsJsonArray("smsCodes")) {
				JsonObject sms = e.getAsJsonObject();
				// The first match in array order is returned, so a phone asked twice under one
				// template gets the earlier row.
				if (mobile.equals(sms.get("Mobile").getAsString()) && template.equals(sms.get("Template").getAsString())) {
					return sms.get("Code").getAsString();
				}
			}
			return null;
		}
	}

	private static String field(String mobile, String key) {
		// Fails with find()'s AssertionError when no user has this phone.
		return TestServer.find("users", "Mobile", mobile).get(key).getAsString();
	}

	private static void type(View field, String text) {
		((TextView) field).setText(text);
	}

	private static String text(View view) {
		return ((TextView) view).getText().toString();
	}
}
