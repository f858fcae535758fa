/*
 * Robolectric tests that open DesignerHomeActivity for a seeded designer and wait until the
 * designer card shows the server's name. They then check the card. Its QR code decodes to the
 * designer's web page URL, and share sends text that contains that URL. Its like and fans counts
 * stay the server's values even after a logged-in user has local like and follow records. The card
 * is a header row of the case list, so the helpers find it again through the list's header adapter
 * whenever they need it.
 */
package com.zenrerel.baozhangwang.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.db.CollectDao;
import com.zenrerel.baozhangwang.db.PraiseDesignerDao;
import com.zenrerel.baozhangwang.testutil.TestServer;
import com.zenrerel.baozhangwang.testutil.Ui;
import com.zenrerel.baozhangwang.ui.activity.DesignerHomeActivity;
import com.zenrerel.baozhangwang.util.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The designer card at the head of a designer's home: info, QR code, share, like counts. */
@RunWith(RobolectricTestRunner.class)
public class DesignerCardTest {
	/**
	 * The designer's GUID must match a record in the test server's users. COMPANY is used as the
	 * logged-in enterprise's GUID.
	 */
	private static final String DESIGNER = "dd64f7bc-15f3-5822-9050-b1f5615e5638";
	private static final String COMPANY = "bfac9c46-3b88-50eb-8917-30100b2ced02";
	private Context app;

	@Before
	public void setUp() {
		TestServer.start();
		app = RuntimeEnvironment.getApplication();
	}

	/**
	 * Each call builds a fresh activity. Its data loads from the server afterwards, so the method
	 * waits until the card shows the name held in the server's store.
	 */
	private DesignerHomeActivity open() {
		Intent intent = new Intent(app, DesignerHomeActivity.class).putExtra("DESIGNER", DESIGNER);
		DesignerHomeActivity home = Robolectric.buildActivity(DesignerHomeActivity.class, intent).setup().get();
		String name = user().get("Name").getAsString();
		Ui.waitUntil("designer info", () -> name.contentEquals(text(home, R.id.tv_designer_name1)));
		return home;
	}

	private static JsonObject user() {
		return TestServer.find("users", "GUID", DESIGNER);
	}

	/**
	 * addHeaderView wraps the list's adapter in a HeaderViewListAdapter, and its getView returns
	 * the header view itself at header positions. Calling it twice therefore gives the same card.
	 * The method returns null when no header is a DesignerCard, and text() would then throw.
	 */
	private static DesignerCard card(DesignerHomeActivity home) {
		ListView list = ((PullToRefreshListView) home.findViewById(R.id.prlv_designer_case)).getRefreshableView();
		HeaderViewListAdapter rows = (HeaderViewListAdapter) list.getAdapter();
		for (int i = 0; i < rows.getHeadersCount(); i++) {
			if (rows.getView(i, null, list) instanceof DesignerCard) {
				return (DesignerCard) rows.getView(i, null, list);
			}
		}
		return null;
	}

	private static String text(DesignerHomeActivity home, int id) {
		return ((TextView) card(home).findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheDesignerWithQrCodeAndShares() throws Exception {
		DesignerHomeActivity home = open();
		// This URL has the same form as the WebUrl that Api.userDetail builds from the user's ID.
		String webUrl = "http://m.portal.example/designer/" + user().get("ID").getAsInt() + ".html";
		Bitmap qr = ((BitmapDrawable) ((ImageView) card(home).findViewById(R.id.iv_designer_qrcode)).getDrawable()).getBitmap();
		int[] pixels = new int[qr.getWidth() * qr.getHeight()];
		// The pixels are copied into an int ARGB array because that is what RGBLuminanceSource
		// takes. QRCodeReader.decode throws when it finds no code, which is why the test declares
		// throws Exception.
		qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
		BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)));
		assertEquals(webUrl, new QRCodeReader().decode(image).getText());

		card(home).findViewById(R.id.iv_bg_designer1_share).performClick();
		// The next started activity is a chooser, and the send intent with the text sits in its
		// EXTRA_INTENT.
		Intent send = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(webUrl));
	}

	/** The server's counts already hold the logged-in user's like and follow: the card shows them once. */
	@Test
	public void countsAreTheServersEvenWhenTheUserLikedAndFollows() {
		DesignerHomeActivity home = open();
		// These counts are read before any login, so they are the server's own figures.
		String goods = text(home, R.id.tv_designer_supportnum1), fans = text(home, R.id.tv_designer_fansnum1);

		// The preference keys are used as the app spells them.
		PreferenceUtils.putBoolean(app, "ISLGOIN", true);
		PreferenceUtils.putString(app, "ENTERPRISE_GUID", COMPANY);
		// Local like and favourite rows for this company and designer, the same like and follow
		// the server's counts already include.
		new PraiseDesignerDao(app).addPraiseDesigner(COMPANY, DESIGNER);
		new CollectDao(app).addCollect(COMPANY, DESIGNER);
		// The activity is opened again so that the card is built with the login state and the
		// local rows in place.
		home = open();
		// If the server reports 3 likes, the card must still show 3 and not add the local like to
		// make 4.
		assertEquals(goods, text(home, R.id.tv_designer_supportnum1));
		assertEquals(fans, text(home, R.id.tv_designer_fansnum1));
	}
}
