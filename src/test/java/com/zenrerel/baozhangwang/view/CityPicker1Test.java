/*
 * Builds a CityPicker1 in code while CityDao's static database is unset, runs onFinishInflate by
 * hand, and expects the first province, city and county of city.db as both text and codes.
 */
package com.zenrerel.baozhangwang.view;

import static org.junit.Assert.assertEquals;

import com.zenrerel.baozhangwang.db2.CityDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** The three-column address picker over city.db. */
@RunWith(RobolectricTestRunner.class)
public class CityPicker1Test {

	@Test
	public void aNewPickerShowsAndCodesTheFirstProvinceCityAndCounty() throws Exception {
		Field database = CityDao.class.getDeclaredField("database");
		database.setAccessible(true);
		// Setting the static field to null through reflection makes the picker open city.db
		// itself, whatever an earlier test left behind.
		database.set(null, null); // as in a new process, where nothing has opened city.db yet
		CityPicker1 picker = new CityPicker1(RuntimeEnvironment.getApplication());
		picker.onFinishInflate(); // as inflation from a layout ends
		assertEquals("北京北京市东城区", picker.getCity_string());
		assertEquals(1101, picker.getCityCode());
		assertEquals(110101, picker.getCounyCode());
	}
}
