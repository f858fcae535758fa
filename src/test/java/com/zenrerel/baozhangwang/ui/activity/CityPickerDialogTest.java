/*
 * Drives the profile city dialog under Robolectric. The test logs a personal user in through
 * preferences, opens PersonalDetailsActivity and clicks the city field, then moves the three
 * ScrollerNumberPicker wheels with synthetic touch events and confirms. It checks that changing
 * the province reloads the city and county wheels. It also checks that the confirmed choice is
 * shown on screen, written to the user record in TestServer's store and saved in preferences.
 */
package com.zenrerel.baozhangwang.ui.activity;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonObject;
import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.testutil.TestServer;
import com.zenrerel.baozhangwang.testutil.Ui;
import com.zenrerel.baozhangwang.util.PreferenceUtils;
import com.zenrerel.baozhangwang.view.ScrollerNumberPicker;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The province / city / county dialog (CityPicker3 over assets/area.json); the tender form's use of it: OrdersTest. */
@RunWith(RobolectricTestRunner.class)
public class CityPickerDialogTest {

	@BeforeClass
	public static void server() {
		// Started once for the whole class; the test calls start() again only to reach the
		// server's store.
		TestServer.start();
	}

	@Test
	public void theProfileCityIsChosenAndSavedOnTheServer() {
		JsonObject user = TestServer.find("users", "MarkName", "PERSONAL");
		// as a fast login leaves it; Self1Fragment then opens the profile with the user's type
		Context app = RuntimeEnvironment.getApplication();
		// These keys are written before the activity is built, so setup() already sees a logged-in
		// personal user.
		PreferenceUtils.putBoolean(app, "ISLGOIN", true);
		PreferenceUtils.putString(app, "MarkName", "PERSONAL");
		PreferenceUtils.putString(app, "ENTERPRISE_GUID", user.get("GUID").getAsString());
		PreferenceUtils.putString(app, "USER_SEX", user.get("Sex").getAsString());
		Intent intent = new Intent().putExtra("USERTYPE", "PERSONAL");
		final PersonalDetailsActivity details = Robolectric.buildActivity(PersonalDetailsActivity.class, intent).setup().get();
		details.findViewById(R.id.pda_personaldetail_city).performClick();
		// The click shows the dialog, so the latest AlertDialog is the picker; its wheels are
		// looked up inside it.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ScrollerNumberPicker province = (ScrollerNumberPicker) dialog.findViewById(R.id.province);
		ScrollerNumberPicker city = (ScrollerNumberPicker) dialog.findViewById(R.id.city);
		ScrollerNumberPicker county = (ScrollerNumberPicker) dialog.findViewById(R.id.couny);
		assertEquals("福建省厦门市湖里区", province.getSelectedText() + city.getSelectedText() + county.getSelectedText());

		// -2 moves two rows later, from the preset province to the fourth entry, and the city and
		// county wheels must follow it.
		drag(province, -2); // 北京 福建省 上海 [广东省] 江苏省
		assertEquals("广州市", city.getSelectedText());
		assertEquals("越秀区", county.getSelectedText());
		drag(city, -1);
		assertEquals("深圳市", city.getSelectedText());
		assertEquals("the county column holds the chosen city's counties", "福田区", county.getSelectedText());
		drag(county, -1);
		dialog.findViewById(R.id.btn_confirm).performClick();

		// Confirming saves through the server asynchronously, so the view is polled instead of
		// read at once.
		Ui.waitUntil("the new city shown", () -> "广东省深圳市南山区".equals(details.cityText.getText().toString()));
		// The user object from find() lives in the store the server thread writes, so its saved
		// IDs are read under the store's lock.
		synchronized (TestServer.start().store) {
			assertEquals(44, user.get("ProvinceID").getAsInt());
			assertEquals(4403, user.get("CityID").getAsInt());
			assertEquals(440305, user.get("AreaID").getAsInt());
		}
		assertEquals("广东省深圳市南山区", PreferenceUtils.getString(details, "USER_FROMCITY", null));
	}

	/** Drags a wheel by whole rows (40dp each); up (negative) moves to later rows. */
	private static void drag(View wheel, int rows) {
		// Rows become pixels at 40dp a row, so with density 1 a drag of -2 rows gives dy = -80 and
		// moves the finger from y 100 to 20.
		float y = 100, dy = rows * 40 * wheel.getResources().getDisplayMetrics().density;
		// A full down, move, up sequence is sent so the wheel treats it as one finished drag and
		// settles on a row.
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, y + dy, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, y + dy, 0));
	}
}
