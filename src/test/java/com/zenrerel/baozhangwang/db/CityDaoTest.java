/*
 * Saves one city through the DAO, looks it up by title and then by id, and after each lookup
 * checks that a database handle taken from the shared helper is closed again.
 */
package com.zenrerel.baozhangwang.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.zenrerel.baozhangwang.db2.CityDbHelper;
import com.zenrerel.baozhangwang.domain.PinyinCity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** The cities kept in newcity.db: a city found by title or id. */
@RunWith(RobolectricTestRunner.class)
public class CityDaoTest {

	@Test
	public void aCityFoundByTitleOrIdLeavesTheDatabaseClosed() {
		Context app = RuntimeEnvironment.getApplication();
		CityDao dao = new CityDao(app);
		PinyinCity xiamen = new PinyinCity(3502, "厦门市", "xm", "X", 35, 3, "xiamen");
		xiamen.IsOpen = true; // as the open-area list gives it
		xiamen.IsHot = true;
		dao.saveCities(Collections.singletonList(xiamen));
		// The handle is taken before the lookup; the check below expects the lookup to close this
		// same database the helper hands out.
		SQLiteDatabase db = CityDbHelper.getInstance(app).getReadableDatabase();
		assertEquals(3502, dao.getCityByTitle("厦门市").ID);
		assertFalse(db.isOpen());
		// A fresh handle is taken because the previous one is now closed.
		db = CityDbHelper.getInstance(app).getReadableDatabase();
		assertEquals("厦门市", dao.getTitleById("3502"));
		assertFalse(db.isOpen());
	}
}
