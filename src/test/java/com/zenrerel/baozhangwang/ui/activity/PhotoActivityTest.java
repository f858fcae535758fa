/*
 * Checks that tapping the second photo of a design file opens PhotoActivity at index 1 with the
 * large image paths and a one-based counter, and that PhotoActivity opened without images shows a
 * missing-resource toast.
 */
package com.zenrerel.baozhangwang.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.GridView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.testutil.TestServer;
import com.zenrerel.baozhangwang.testutil.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;

/** The design card's photo grid (Card) opens the zoomable photo pager (PhotoActivity). */
@RunWith(RobolectricTestRunner.class)
public class PhotoActivityTest {

	@Test
	public void aDesignPhotoOpensThePagerAtItsIndex() {
		ApiServer server = TestServer.start();
		JsonObject order = server.store.getAsJsonArray("orders").get(0).getAsJsonObject();
		JsonObject design = null;
		for (JsonElement f : order.getAsJsonArray("Files")) {
			// Keeps the first file with InfoType 2, whose photos the card's grid is expected to
			// show.
			if (f.getAsJsonObject().get("InfoType").getAsInt() == 2 && design == null) {
				design = f.getAsJsonObject();
			}
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TenderDesignActivity.class)
				.putExtra("title", "设计效果图").putExtra("btn", "开始施工").putExtra("name", "设计师")
				.putExtra("OrderGuid", order.get("GUID").getAsString());
		TenderDesignActivity tender = Robolectric.buildActivity(TenderDesignActivity.class, intent).setup().get();
		GridView grid = (GridView) tender.card.findViewById(R.id.gv);
		// More than one cell must be laid out so that cell 1 exists.
		Ui.waitUntil("design photos", () -> grid.getAdapter() != null && grid.getChildCount() > 1);

		grid.getChildAt(1).findViewById(R.id.iv).performClick();
		Intent open = shadowOf(tender).getNextStartedActivity();
		assertEquals(1, open.getIntExtra("index", -1));
		PhotoActivity photo = Robolectric.buildActivity(PhotoActivity.class, open).setup().get();
		int total = design.getAsJsonArray("MaxFilePath").size();
		assertEquals(design.getAsJsonArray("MaxFilePath").get(1).getAsString(), photo.imageUrls.get(1));
		assertEquals(1, ((ViewPager) photo.findViewById(R.id.mvp)).getCurrentItem());
		// The counter is one-based: index 1 shows 2 out of the file's MaxFilePath count.
		assertEquals("2/" + total, photo.indexText.getText().toString());
	}

	@Test
	public void withoutImagesItSaysTheResourceIsMissing() {
		// An intent with no extras at all.
		Robolectric.buildActivity(PhotoActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				PhotoActivity.class)).setup();
		assertEquals("您查看的资源不存在", ShadowToast.getTextOfLatestToast());
	}
}
