/*
 * Stores user guid and designer guid pairs in a "praisedesigner" table and checks whether a pair
 * exists, opening and closing the database from PraiseDesignerDbHelper on each call.
 */
package com.zenrerel.baozhangwang.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zenrerel.baozhangwang.db2.PraiseDesignerDbHelper;

public class PraiseDesignerDao {
	private PraiseDesignerDbHelper dbHelper;
	private Context context;

	public PraiseDesignerDao(Context context) {
		this.context = context;
		dbHelper = PraiseDesignerDbHelper.getInstance(context);
	}

	public void addPraiseDesigner(String uerguid,String designerguid) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen()) {
			ContentValues values = new ContentValues();
			values.put("userguid", uerguid);
			values.put("designerguid", designerguid);
			// The row is inserted without checking isDesignerPraised, so whether a repeated pair
			// is stored twice depends on the table's constraints.
			db.insert("praisedesigner", null, values);
		}
		db.close();
	}
	
	public boolean isDesignerPraised(String uerguid,String designerguid){
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		boolean iscontains = false;
		if(db.isOpen()){
			// Both guids must match, and the first row found decides the result.
			Cursor cursor = db.query("praisedesigner", null, "userguid = ? and designerguid = ?", new String[] {uerguid,designerguid}, null, null, null);
			iscontains = cursor.moveToFirst();
			cursor.close();
			db.close();
		}
		return iscontains;
	}
}
