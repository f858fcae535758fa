/*
 * Reads rows of the cities table into City objects through one static SQLiteDatabase that every
 * instance and static method shares. Only the first CityDao ever constructed opens that database,
 * so findCity, findCityByTitle and getCityTitle work only after some instance exists. The three
 * list queries differ only in their WHERE filter, while the static lookups return the first match
 * or null. Every query prints and swallows its exceptions instead of passing them on.
 */
package com.zenrerel.baozhangwang.db2;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.zenrerel.baozhangwang.domain.City;

import java.util.ArrayList;
import java.util.List;

public class CityDao {
	public static final String DB_NAME = "city.db";

	private static final String TABLE_NAME = "cities";

	/**
	 * Because this is static, the first path opened stays shared for the life of the process.
	 */
	private static SQLiteDatabase database;

	/**
	 * A later CityDao built with a different databaseDir reuses the database already open and
	 * ignores the new path.
	 */
	public CityDao(Context context, String databaseDir) {
		if (database == null) {
			database = context.openOrCreateDatabase(databaseDir,
					Context.MODE_PRIVATE, null);
		}
	}

	public List<City> queryCities() {
		List<City> citys = null;
		Cursor cursor = null;
		try {
			// The list is created before the query runs, so on an error the rows read so far
			// (possibly none) are returned instead of null.
			citys = new ArrayList<City>();
			String sql = "SELECT * from " + TABLE_NAME
					+ " where ParentLevels=?";
			cursor = database.rawQuery(sql, new String[] { "3" });
			while (cursor.moveToNext()) {
				// Column indexes are looked up again for each row, and each row becomes one City
				// with the six columns in constructor order.
				int id_index = cursor.getColumnIndex("CityID");
				int parentid_index = cursor.getColumnIndex("ParentID");
				int level_index = cursor
						.getColumnIndex("ParentLevels");
				int initial_index = cursor.getColumnIndex("Initial");
				int letter_index = cursor.getColumnIndex("Letter");
				int title_index = cursor.getColumnIndex("Title");

				int id = cursor.getInt(id_index);
				int parentid = cursor.getInt(parentid_index);
				int levels = cursor.getInt(level_index);
				String initial = cursor.getString(initial_index);
				String letter = cursor.getString(letter_index);
				String title = cursor.getString(title_index);
				citys.add(new City(id, parentid, levels, initial, letter, title));
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closes the cursor also when reading throws.
			if (cursor != null) {
				cursor.close();
			}
		}
		return citys;
	}

	public List<City> queryChildCities(int parentid) {
		List<City> citys = null;
		Cursor cursor = null;
		try {
			citys = new ArrayList<City>();
			String sql = "SELECT * from " + TABLE_NAME + " where ParentID=?";
			// The int is bound as its decimal string, so 12 becomes "12".
			cursor = database.rawQuery(sql, new String[] { parentid + "" });
			while (cursor.moveToNext()) {
				int id_index = cursor.getColumnIndex("CityID");
				int parentid_index = cursor.getColumnIndex("ParentID");
				int level_index = cursor
						.getColumnIndex("ParentLevels");
				int initial_index = cursor.getColumnIndex("Initial");
				int letter_index = cursor.getColumnIndex("Letter");
				int title_index = cursor.getColumnIndex("Title");

				int id = cursor.getInt(id_index);
				int cityParentId = cursor.getInt(parentid_index);
				int levels = cursor.getInt(level_index);
				String initial = cursor.getString(initial_index);
				String letter = cursor.getString(letter_index);
				String title = cursor.getString(title_index);
				citys.add(new City(id, cityParentId, levels, initial, letter,
						title));
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return citys;
	}

	public List<City> queryProvinces() {
		List<City> citys = null;
		Cursor cursor = null;
		try {
			citys = new ArrayList<City>();
			String sql = "SELECT * from " + TABLE_NAME + " where ParentID=?";
			// Uses the same mapping as queryChildCities, with the parent fixed at 1.
			cursor = database.rawQuery(sql, new String[] { "1" });
			while (cursor.moveToNext()) {
				int id_index = cursor.getColumnIndex("CityID");
				int parentid_index = cursor.getColumnIndex("ParentID");
				int level_index = cursor
						.getColumnIndex("ParentLevels");
				int initial_index = cursor.getColumnIndex("Initial");
				int letter_index = cursor.getColumnIndex("Letter");
				int title_index = cursor.getColumnIndex("Title");

				int id = cursor.getInt(id_index);
				int parentid = cursor.getInt(parentid_index);
				int levels = cursor.getInt(level_index);
				String initial = cursor.getString(initial_index);
				String letter = cursor.getString(letter_index);
				String title = cursor.getString(title_index);
				citys.add(new City(id, parentid, levels, initial, letter, title));
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return citys;
	}

	/**
	 * A null or empty title gives null. Otherwise the title with its suffix stripped is tried
	 * first and the full title second. When stripping changes nothing, the same query simply runs
	 * twice.
	 */
	public static City findCity(String title) {
		if (TextUtils.isEmpty(title)) {
			return null;
		}

		// 先按去掉行政后缀的名字查找，找不到再用原名
		City city = findCityByTitle(stripAdminSuffix(title));
		
		if (city == null) {
			city = findCityByTitle(title);
		}
		return city;
	}

	// 去除行政单位的后缀的名字
	private static String stripAdminSuffix(String title) {
		// Keeps the text before the first 市. Only when there is none is 县 tried, so at most one
		// kind of suffix is handled; for example "A市" becomes "A".
		if (title.contains("市")) {
			String[] arr = title.split("市");
			title = arr[0];
		} else if (title.contains("县")) {
			String[] arr = title.split("县");
			title = arr[0];
		}
		return title;
	}

	/**
	 * Matches Title exactly. When several rows match, only the first one the cursor returns is
	 * used.
	 */
	public static City findCityByTitle(String title) {
		City city = null;

		Cursor cursor = null;
		try {
			String sql = "SELECT * from cities where Title=?";

			cursor = database.rawQuery(sql, new String[] { title });

			if (cursor.moveToFirst()) {
				int id_index = cursor.getColumnIndex("CityID");
				int parentid_index = cursor.getColumnIndex("ParentID");
				int level_index = cursor
						.getColumnIndex("ParentLevels");
				int initial_index = cursor.getColumnIndex("Initial");
				int letter_index = cursor.getColumnIndex("Letter");
				int title_index = cursor.getColumnIndex("Title");

				int id = cursor.getInt(id_index);
				int parentid = cursor.getInt(parentid_index);
				int levels = cursor.getInt(level_index);
				String initial = cursor.getString(initial_index);
				String letter = cursor.getString(letter_index);
				String cityTitle = cursor.getString(title_index);
				city = new City(id, parentid, levels, initial, letter, cityTitle);
			} else {
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return city;
	}

	/**
	 * 根据id查询城市名
	 * 
	 * @param id
	 * @return 返回null或者城市名
	 */
	public static String getCityTitle(String id) {
		String title = null;
		Cursor cursor = null;

		try {
			String sql = "SELECT * from cities where CityID=?";

			cursor = database.rawQuery(sql, new String[] { id });

			// Returning inside try still runs finally, which closes the cursor before the title is
			// handed back.
			if (cursor.moveToFirst()) {
				int title_index = cursor.getColumnIndex("Title");
				title = cursor.getString(title_index);
				return title;
			} else {
				cursor.close();
				return title;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return title;
	}

}
