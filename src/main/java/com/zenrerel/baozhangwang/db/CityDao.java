/*
 * Maps rows of a "cities" table to and from PinyinCity, using a helper from CityDbHelper.
 * saveCities inserts one row per list element. The readers select rows by parentlevels, by
 * parentid, by exact title or by id, and rebuild PinyinCity from seven columns. Every method
 * closes the database before it returns, so the helper opens it again on the next call. The list
 * readers return null, not an empty list, when the database is not open.
 */
package com.zenrerel.baozhangwang.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zenrerel.baozhangwang.db2.CityDbHelper;
import com.zenrerel.baozhangwang.domain.PinyinCity;

import java.util.ArrayList;
import java.util.List;

public class CityDao {
	private SQLiteOpenHelper dbHelper;
	public static final String DATABASE_NAME = "newcity.db";
	/**
	 * Only saveCities uses this constant. The queries spell the table name out as "cities" in
	 * their SQL, so the two must change together.
	 */
	private static final String TABLE_NAME = "cities";

	public CityDao(Context context) {
		dbHelper = CityDbHelper.getInstance(context);
	}

	public void saveCities(List<PinyinCity> cities) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		if (db.isOpen()) {
			// Each row is inserted on its own, with no transaction around the loop, so a failure
			// partway through leaves the earlier rows stored.
			for (int i = 0; i < cities.size(); i++) {
				ContentValues values = new ContentValues();
				values.put("id", cities.get(i).ID);
				values.put("title", cities.get(i).Title);
				values.put("letter", cities.get(i).Letter);
				values.put("initial", cities.get(i).Initial);
				values.put("parentid", cities.get(i).ParentID);
				values.put("parentlevels", cities.get(i).ParentLevels);
				// SQLite has no boolean type, so these flags are stored as 1 or 0. The readers
				// below build PinyinCity without isopen or ishot, so these two values are only
				// written here.
				values.put("isopen", cities.get(i).IsOpen ? 1 : 0);
				values.put("ishot", cities.get(i).IsHot ? 1 : 0);
				values.put("pinyin", cities.get(i).Pinyin);
				// insert returns the new row id, or -1 on error. The result is ignored, so a row
				// that fails is skipped and the loop goes on.
				db.insert(TABLE_NAME, null, values);
			}
		}
		db.close();
	}
	
	/**
	 * 获取 parentlevels 为 3 的城市
	 */
	public List<PinyinCity> getCitiesAtLevelThree(){
		List<PinyinCity> cities = null;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		if(db.isOpen()){
			cities = new ArrayList<PinyinCity>();
			// The level is bound as the string "3", and only rows whose parentlevels equals 3 are
			// returned, in the order SQLite yields them.
			Cursor cursor = db.rawQuery("SELECT * from cities where parentlevels=?", new String[] {"3"});
			while(cursor.moveToNext()){
				int id = cursor.getInt(cursor.getColumnIndex("id"));
				int parentid = cursor.getInt(cursor.getColumnIndex("parentid"));
				int parentlevels = cursor.getInt(cursor.getColumnIndex("parentlevels"));
				String initial = cursor.getString(cursor.getColumnIndex("initial"));
				String letter = cursor.getString(cursor.getColumnIndex("letter"));
				String title = cursor.getString(cursor.getColumnIndex("title"));
				String pinyin = cursor.getString(cursor.getColumnIndex("pinyin"));
				PinyinCity city = new PinyinCity(id, title, letter, initial, parentid, parentlevels, pinyin);
				cities.add(city);
			}
			cursor.close();
			db.close();
		}
		return cities;
	}
	
	public List<PinyinCity> getCitiesByParentId(int pid){
		List<PinyinCity> cities = null;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		if(db.isOpen()){
			cities = new ArrayList<PinyinCity>();
			// The int is bound as its decimal string, e.g. pid 12 becomes "12".
			Cursor cursor = db.rawQuery("SELECT * from cities where parentid=?", new String[] {""+pid});
			while(cursor.moveToNext()){
				int id = cursor.getInt(cursor.getColumnIndex("id"));
				int parentid = cursor.getInt(cursor.getColumnIndex("parentid"));
				int parentlevels = cursor.getInt(cursor.getColumnIndex("parentlevels"));
				String initial = cursor.getString(cursor.getColumnIndex("initial"));
				String letter = cursor.getString(cursor.getColumnIndex("letter"));
				String title = cursor.getString(cursor.getColumnIndex("title"));
				String pinyin = cursor.getString(cursor.getColumnIndex("pinyin"));
				PinyinCity city = new PinyinCity(id, title, letter, initial, parentid, parentlevels, pinyin);
				cities.add(city);
			}
			cursor.close();
			db.close();
		}
		return cities;
	}
	
	/**
	 * This runs the same query as getCitiesByParentId(1): it returns the rows whose parentid is 1.
	 */
	public List<PinyinCity> getProvinces(){
		List<PinyinCity> cities = null;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		if(db.isOpen()){
			cities = new ArrayList<PinyinCity>();
			Cursor cursor = db.rawQuery("SELECT * from cities where parentid=?", new String[] {"1"});
			while(cursor.moveToNext()){
				int id = cursor.getInt(cursor.getColumnIndex("id"));
				int parentid = cursor.getInt(cursor.getColumnIndex("parentid"));
				int parentlevels = cursor.getInt(cursor.getColumnIndex("parentlevels"));
				String initial = cursor.getString(cursor.getColumnIndex("initial"));
				String letter = cursor.getString(cursor.getColumnIndex("letter"));
				String title = cursor.getString(cursor.getColumnIndex("title"));
				String pinyin = cursor.getString(cursor.getColumnIndex("pinyin"));
				PinyinCity city = new PinyinCity(id, title, letter, initial, parentid, parentlevels, pinyin);
				cities.add(city);
			}
			cursor.close();
			db.close();
		}
		return cities;
	}
	
	/**
	 * Cuts the title at the first 市 or, when there is none, at the first 县, and keeps the part
	 * before it. For example, "苏州市" gives "苏州" and "长兴县" gives "长兴". Because 市 is checked first, a
	 * title holding both is cut at 市. A title with neither comes back unchanged, and a null title
	 * throws NullPointerException.
	 */
	private static String stripCitySuffix(String title){
		if(title.contains("市")){
			title = title.split("市")[0];
		}else if(title.contains("县")){
			title = title.split("县")[0];
		}
		return title;
	}
	
	/**
	 * The title must match exactly, and only the first matching row is used. The method returns
	 * null when nothing matches or the database is not open.
	 */
	public PinyinCity getCityByTitle(String title){
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		if(db.isOpen()){
			Cursor cursor = db.rawQuery("SELECT * from cities where title=?", new String[] {title});
			if(cursor.moveToFirst()){
				int id = cursor.getInt(cursor.getColumnIndex("id"));
				int parentid = cursor.getInt(cursor.getColumnIndex("parentid"));
				int parentlevels = cursor.getInt(cursor.getColumnIndex("parentlevels"));
				String initial = cursor.getString(cursor.getColumnIndex("initial"));
				String letter = cursor.getString(cursor.getColumnIndex("letter"));
				String cityTitle = cursor.getString(cursor.getColumnIndex("title"));
				String pinyin = cursor.getString(cursor.getColumnIndex("pinyin"));
				cursor.close();
				db.close();
				return new PinyinCity(id, cityTitle, letter, initial, parentid, parentlevels, pinyin);
			}
			cursor.close();
			db.close();
		}
		return null;
	}
	
	/**
	 * The id is bound as the given string. The method returns the title of the first matching row,
	 * or null.
	 */
	public String getTitleById(String id){
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		if(db.isOpen()){
			Cursor cursor = db.rawQuery("SELECT * from cities where id=?", new String[] {id});
			if(cursor.moveToFirst()){
				String title = cursor.getString(cursor.getColumnIndex("title"));
				cursor.close();
				db.close();
				return title;
			}
			cursor.close();
			db.close();
		}
		return null;
	}
}
