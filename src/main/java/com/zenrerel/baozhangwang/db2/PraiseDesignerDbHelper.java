/*
 * Opens the SQLite file praisedesigner.db at version 1 through a lazily created shared helper. On
 * first creation it makes table praisedesigner, where each row stores a userguid and a
 * designerguid text pair under an autoincrement _id.
 */
package com.zenrerel.baozhangwang.db2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PraiseDesignerDbHelper extends SQLiteOpenHelper {

	private static PraiseDesignerDbHelper instance;

	public PraiseDesignerDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}
	/**
	 * Synchronized lazy init, so only the first call builds the helper and every later call gets
	 * that same instance.
	 */
	public static synchronized PraiseDesignerDbHelper getInstance(Context context) {
		if (instance == null) {
			instance = new PraiseDesignerDbHelper(context, "praisedesigner.db", null, 1);
		}
		return instance;
	}
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table praisedesigner(_id integer primary key autoincrement,userguid text,designerguid text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
	
}
