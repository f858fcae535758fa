/*
 * Robolectric tests that start the test server, build MainActivity and click the service radio
 * button to show the service tab. They then check three things on that tab. The advert image loads
 * as a bitmap, and loads again after the tab's fragment gets a new view. Each action in the
 * contact dialog starts the expected intent or shows the expected toast, and closes the dialog
 * where it should. Each service entry opens WebActivity with its page URL, or opens a native
 * activity. Every test relies on the @Before method having run first.
 */
package com.zenrerel.baozhangwang.ui.fragment;

import static com.zenrerel.baozhangwang.testutil.Ui.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.ImageView;

import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.testutil.TestServer;
import com.zenrerel.baozhangwang.testutil.Ui;
import com.zenrerel.baozhangwang.ui.activity.CountActivity;
import com.zenrerel.baozhangwang.ui.activity.MainActivity;
import com.zenrerel.baozhangwang.ui.activity.NearCompanyActivity;
import com.zenrerel.baozhangwang.ui.activity.SuggestActivity;
import com.zenrerel.baozhangwang.ui.activity.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The service tab: advert image, contact dialog, service entries. */
@RunWith(RobolectricTestRunner.class)
public class Service1FragmentTest {
	/**
	 * The share test only checks that the shared text contains this link, so the text around it
	 * can change without failing the test.
	 */
	private static final String DOWNLOAD = "http://m.vendor.example/html/download/index.html";
	private MainActivity main;

	@Before
	public void openServiceTab() {
		TestServer.start();
		// setup() takes the activity through create, start and resume, so its views exist before
		// any lookup.
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Clicking the tab's radio button selects the service page, and the tests then reach its
		// views through the activity's findViewById.
		main.findViewById(R.id.rb_main_service).performClick();
	}

	/**
	 * Clicks the call button and returns the newest AlertDialog that Robolectric recorded; the
	 * assert makes a test fail here if no dialog is showing.
	 */
	private AlertDialog openContactDialog() {
		main.findViewById(R.id.ib_service1_call).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	@Test
	public void advertImageLoadsFromTheServer() {
		ImageView advert = (ImageView) main.findViewById(R.id.iv_service1);
		// The image arrives from the test server after the tab shows, so the test waits for a
		// BitmapDrawable instead of asserting at once.
		Ui.waitUntil("advert image", () -> advert.getDrawable() instanceof BitmapDrawable);
		// a pager's adapter detaches a tab it lets go of and attaches it again with a new view
		FragmentManager fragments = main.getSupportFragmentManager();
		// FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>", so
		// this is the page at position 3 of vp_main.
		Fragment tab = fragments.findFragmentByTag("android:switcher:" + R.id.vp_main + ":3");
		fragments.beginTransaction().detach(tab).commit();
		// Running the detach now destroys the old view before the attach below creates a new one.
		fragments.executePendingTransactions();
		fragments.beginTransaction().attach(tab).commit();
		fragments.executePendingTransactions();
		// After the attach, getView() is the newly created view and no longer the one that held
		// the first image.
		ImageView again = (ImageView) tab.getView().findViewById(R.id.iv_service1);
		// The again != advert check proves that a new ImageView was made, and the wait proves that
		// the image loads into it as well.
		Ui.waitUntil("advert image on the new view", () -> again != advert && again.getDrawable() instanceof BitmapDrawable);
	}

	@Test
	public void contactDialogCallsQqFeedbackShareAndClose() {
		AlertDialog dialog = openContactDialog();
		dialog.findViewById(R.id.ll_window_call).performClick();
		// getNextStartedActivity removes each intent from Robolectric's queue, so each later check
		// sees only the next started activity.
		Intent call = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:4001234567", call.getDataString());
		// No QQ app is installed under Robolectric, so the app shows the not-installed toast
		// instead of starting anything.
		dialog.findViewById(R.id.ll_window_qq).performClick();
		assertEquals("你还未安装QQ", ShadowToast.getTextOfLatestToast());
		dialog.findViewById(R.id.btn_window_feedback).performClick();
		// started(...) checks which activity class was started next and yields that intent, as its
		// use with the web entries shows.
		started(main, SuggestActivity.class);
		assertFalse(dialog.isShowing());

		// Feedback closed the first dialog, so a new one is opened, and the helper returns that
		// newer instance.
		dialog = openContactDialog();
		dialog.findViewById(R.id.btn_window_share).performClick();
		assertFalse(dialog.isShowing());
		Intent chooser = shadowOf(main).getNextStartedActivity();
		// A chooser carries the real send intent in EXTRA_INTENT, so the shared text is read from
		// the inner intent.
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(DOWNLOAD));

		dialog = openContactDialog();
		dialog.findViewById(R.id.ib_window_close).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void serviceEntriesOpenTheirPages() {
		int[] web = { R.id.btn_service1_loan, R.id.btn_service1_security, R.id.rl_service1_quote, R.id.rl_service1_design };
		String[] urls = { "activity/phonebank", "safecenter", "Activity/Weixin", "activity/app9" };
		for (int i = 0; i < web.length; i++) {
			main.findViewById(web[i]).performClick();
			assertEquals("http://www.vendor.example/" + urls[i] + "/index.html",
					started(main, WebActivity.class).getStringExtra("WEB_URL"));
		}
		// These two entries open native activities, not WebActivity, so the only check is which
		// class was started.
		main.findViewById(R.id.rl_service1_company).performClick();
		started(main, NearCompanyActivity.class);
		main.findViewById(R.id.rl_service1_counter).performClick();
		started(main, CountActivity.class);
	}
}
