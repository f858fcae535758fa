/*
 * Hosts HomePageFragment1 in a bare FragmentActivity and checks it against the local API server.
 * It must fill the banner, the recommended-company row and the five topic cards, and taps on a
 * company, a topic and the share button must start the right screens. The expected company count
 * comes from the server's store, and each started intent is read from Robolectric's shadow of the
 * host.
 */
package com.zenrerel.baozhangwang.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.testutil.TestServer;
import com.zenrerel.baozhangwang.testutil.Ui;
import com.zenrerel.baozhangwang.ui.activity.CompanyDetailActivity;
import com.zenrerel.baozhangwang.ui.activity.WebDetailActivity;
import com.zenrerel.baozhangwang.view.SlideShowView;
import com.zenrerel.baozhangwang.view.SubjectCard1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import apiserver.ApiServer;

/** The second home version, hosted as a fragment: banner, recommended companies, topics, share. */
@RunWith(RobolectricTestRunner.class)
public class HomePageFragment1Test {

	@Test
	public void showsBannerCompaniesAndTopicsAndOpensThem() {
		ApiServer server = TestServer.start();
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HomePageFragment1()).commit();
		// Runs the commit now, so the fragment's views exist before the findViewById calls below.
		host.getSupportFragmentManager().executePendingTransactions();
		SlideShowView banner = (SlideShowView) host.findViewById(R.id.slide_view);
		LinearLayout companies = (LinearLayout) host.findViewById(R.id.ll_home1_company);
		SubjectCard1 topics = (SubjectCard1) host.findViewById(R.id.subject_card1);
		// Counts stored companies whose RecommendID is 3080, where companies without the field add
		// 0. The company row must end with exactly that many children.
		int recommended = 0;
		for (JsonElement co : server.store.getAsJsonArray("companies")) {
			JsonElement id = co.getAsJsonObject().get("RecommendID");
			recommended += id != null && id.getAsInt() == 3080 ? 1 : 0;
		}
		int expected = recommended;
		// pager(banner) is non-null once the banner has added its ViewPager.
		Ui.waitUntil("home content", () -> companies.getChildCount() == expected && topics.getChildCount() == 5
				&& HomePageFragmentTest.pager(banner) != null);

		String name = ((TextView) companies.getChildAt(0).findViewById(R.id.tv_companyname)).getText().toString();
		companies.getChildAt(0).performClick();
		Intent company = shadowOf(host).getNextStartedActivity();
		assertEquals(CompanyDetailActivity.class.getName(), company.getComponent().getClassName());
		boolean found = false;
		for (JsonElement co : server.store.getAsJsonArray("companies")) {
			// The tapped child must match one stored company by both the GUID extra and the
			// displayed name.
			found |= co.getAsJsonObject().get("GUID").getAsString().equals(company.getStringExtra("GUID"))
					&& co.getAsJsonObject().get("EnterpriseName").getAsString().equals(name);
		}
		assertTrue(found);

		topics.getChildAt(1).performClick();
		Intent detail = shadowOf(host).getNextStartedActivity();
		assertEquals(WebDetailActivity.class.getName(), detail.getComponent().getClassName());
		String title = ((TextView) topics.getChildAt(1).findViewById(R.id.tv_title)).getText().toString();
		assertEquals(title, detail.getStringExtra("FromTitle"));

		host.findViewById(R.id.ib_home1_contact).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.findViewById(R.id.btn_window_share).performClick();
		// The started intent is a chooser, and the send intent inside its EXTRA_INTENT must carry
		// the download page link in its text.
		Intent send = shadowOf(host).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("http://m.vendor.example/html/download/index.html"));
	}
}
