/*
 * Waits until the application reports its areas loaded and the hot-area list is stored in
 * preferences, then checks the stored open-area list, the hot section that comes first, and the
 * offset of every section.
 */
package com.zenrerel.baozhangwang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.zenrerel.baozhangwang.domain.City;
import com.zenrerel.baozhangwang.testutil.TestServer;
import com.zenrerel.baozhangwang.testutil.Ui;
import com.zenrerel.baozhangwang.util.PreferenceUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The app start: open and hot areas fetched from the server, cached, and the city index built. */
@RunWith(RobolectricTestRunner.class)
public class BzwAppApplicationTest {

	@BeforeClass
	public static void server() {
		TestServer.start();
	}

	@Test
	public void startCachesTheAreaListsAndBuildsTheCityIndex() {
		final BzwAppApplication app = (BzwAppApplication) RuntimeEnvironment.getApplication();
		Ui.waitUntil("the city index", () -> app.isAreaLoaded()
				&& PreferenceUtils.getString(app, "HOTAREALIST", null) != null);
		// Checks only that the cached JSON contains a data key.
		assertTrue(PreferenceUtils.getString(app, "OPENAREALIST", null).contains("\"data\""));

		List<String> initials = app.getInitials();
		// The hot section comes first and holds five cities from the test server.
		assertEquals("热门", initials.get(0));
		List<City> hot = app.getCitiesByInitial().get("热门");
		assertEquals(5, hot.size());
		assertEquals("厦门市", hot.get(0).Title);
		// Each section starts after all cities of the sections before it.
		int offset = 0;
		for (int i = 0; i < initials.size(); i++) {
			// The offset list and the offset map must both agree with the running sum of earlier
			// section sizes.
			assertEquals(offset, (int) app.getSectionOffsets().get(i));
			assertEquals(offset, (int) app.getSectionOffsetMap().get(initials.get(i)));
			offset += app.getCitiesByInitial().get(initials.get(i)).size();
		}
		// The total counts every city once plus the five hot cities, which are counted a second
		// time in the hot section.
		assertEquals(app.getCities().size() + 5, offset);
		// Starting at 2 skips the hot section at index 0; from index 1 on the initials must be
		// strictly ascending, so no initial repeats.
		for (int i = 2; i < initials.size(); i++) {
			assertTrue(initials.get(i - 1).compareTo(initials.get(i)) < 0);
		}
		assertFalse(app.getCities().isEmpty());
		assertNotNull(app.getCityDatabase());
	}
}
