/*
 * Gives the whole process one SQLiteOpenHelper for newcity.db at version 1 through the
 * synchronized getInstance, and the Context from its first call is the one kept. onCreate builds
 * the cities table only when it is absent. onUpgrade does nothing, so raising the version changes
 * no schema.
 */
package com.zenrerel.baozhangwang.db2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

public class CityDbHelper extends SQLiteOpenHelper {
	private static CityDbHelper instance = null;

	public static synchronized CityDbHelper getInstance(Context context) {
		if (instance == null) {
			instance = new CityDbHelper(context, "newcity.db", null, 1);
		}
		return instance;
	}

	public CityDbHelper(Context context, String name, CursorFactory factory,
			int version) {
		super(context, name, factory, version);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql = "create TABLE IF NOT EXISTS cities(_id integer primary key autoincrement,"+
				"id integer,title text,letter text,"+
				"initial text,parentid integer,parentlevels integer,"+
				"isopen integer,ishot integer,pinyin text)";
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
}
