/*
 * Opens the city SQLite database at version 1 and, on first open, creates the recentcity table
 * with an autoincrement id, a name declared varchar(40) and an integer date.
 */
package com.zenrerel.baozhangwang.db2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * 创建数据库表
 */
public class RecentCityDbHelper extends SQLiteOpenHelper {
	public RecentCityDbHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	private static final String DB_NAME = "city";
	private static final int DB_VERSION = 1;

	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.e("info", "create table");
		// onCreate runs only when the city database file does not exist yet, so a schema change
		// here reaches existing installs only through a higher DB_VERSION.
		db.execSQL("CREATE TABLE IF NOT EXISTS recentcity (id integer primary key autoincrement, name varchar(40), date INTEGER)");

	}

	/**
	 * Nothing migrates here, so raising DB_VERSION leaves the version-1 table as it is.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
}
