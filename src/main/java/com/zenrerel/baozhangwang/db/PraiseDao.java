/*
 * Records guids in a "praise" table and checks whether a guid is already there, opening and
 * closing the database from PraiseDbHelper on each call.
 */
package com.zenrerel.baozhangwang.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zenrerel.baozhangwang.db2.PraiseDbHelper;

public class PraiseDao {
	private SQLiteOpenHelper dbHelper;
	private Context context;

	public PraiseDao(Context context) {
		this.context = context;
		dbHelper = PraiseDbHelper.getInstance(context);
	}

	public void addPraise(String guid) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen()) {
			ContentValues values = new ContentValues();
			values.put("guid", guid);
			// There is no existence check here. Whether a repeated guid is stored twice depends on
			// the table's constraints, so callers can ask isPraised first.
			db.insert("praise", null, values);
		}
		db.close();
	}
	
	public boolean isPraised(String guid){
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		boolean iscontains = false;
		if(db.isOpen()){
			Cursor cursor = db.query("praise", new String[]{"_id"}, "guid = ?", new String[]{guid}, null, null, null);
			// Returns true when at least one row holds the guid. Only _id is fetched, since the
			// values are not needed.
			iscontains = cursor.moveToFirst();
			cursor.close();
			db.close();
		}
		return iscontains;
	}
}
