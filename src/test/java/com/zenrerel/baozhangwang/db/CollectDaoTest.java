/*
 * Checks the local favourites store per user: a user starts with none, an added row is seen only
 * for its own user and carries the time set on it, and removing it leaves that user with none
 * again.
 */
package com.zenrerel.baozhangwang.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The local favourites store: add, query, time and remove a favourite case. */
@RunWith(RobolectricTestRunner.class)
public class CollectDaoTest {

	@Test
	public void addTimeAndRemoveAFavourite() {
		CollectDao dao = new CollectDao(RuntimeEnvironment.getApplication());
		assertFalse(dao.hasCollects("u1"));

		dao.addCollect("u1", "case-a");
		dao.updateCollectTime("u1", "case-a", "2026-12-01 10:00:00");
		assertTrue(dao.isCollected("u1", "case-a"));
		// A second user id proves rows are keyed by user as well as by case, so the same case id
		// is not a favourite for everyone.
		assertFalse(dao.isCollected("u2", "case-a"));
		assertEquals("2026-12-01 10:00:00", dao.getLatestCollectTime("u1"));

		dao.removeCollect("u1", "case-a");
		assertFalse(dao.isCollected("u1", "case-a"));
		assertFalse(dao.hasCollects("u1"));
	}
}
