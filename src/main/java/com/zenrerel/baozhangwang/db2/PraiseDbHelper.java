/*
 * Opens the SQLite file praise.db at version 1 through a lazily created shared helper. When the
 * file is first created, it makes table praise with an autoincrement _id and a guid text column.
 */
package com.zenrerel.baozhangwang.db2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PraiseDbHelper extends SQLiteOpenHelper {

	private static PraiseDbHelper instance;

	public PraiseDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}
	/**
	 * Synchronized so two threads cannot both see null and build two helpers. Later calls return
	 * the first helper, whatever context they pass.
	 */
	public static synchronized PraiseDbHelper getInstance(Context context) {
		if (instance == null) {
			instance = new PraiseDbHelper(context, "praise.db", null, 1);
		}
		return instance;
	}
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table praise(_id integer primary key autoincrement,guid text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
	
}
