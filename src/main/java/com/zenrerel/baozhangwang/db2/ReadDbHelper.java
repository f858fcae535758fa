/*
 * Opens the SQLite file read.db at version 1 through a lazily created shared helper. On first
 * creation it makes table read with an autoincrement _id and the columns date, type (integer),
 * time, title and guid.
 */
package com.zenrerel.baozhangwang.db2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ReadDbHelper extends SQLiteOpenHelper {

	private static ReadDbHelper instance;

	public ReadDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}
	/**
	 * Synchronized so concurrent first calls cannot create two helpers for the same file.
	 */
	public static synchronized ReadDbHelper getInstance(Context context) {
		if (instance == null) {
			instance = new ReadDbHelper(context, "read.db", null, 1);
		}
		return instance;
	}
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table read(_id integer primary key autoincrement,date text,type integer,time text,title text,guid text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
	
}
