/*
 * Keeps a "collect" table of user guid and case guid pairs, with an optional time, through a
 * helper from CollectDbHelper. The writers insert rows, or update or delete the rows that match
 * both guids. The readers test for a pair, test whether a user has any row, or take the largest
 * time for a user. Each method closes the database after its work.
 */
package com.zenrerel.baozhangwang.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zenrerel.baozhangwang.db2.CollectDbHelper;
import com.zenrerel.baozhangwang.domain.CaseCollectListBean;

public class CollectDao {
	private SQLiteOpenHelper dbHelper;

	public CollectDao(Context context) {
		dbHelper = CollectDbHelper.getInstance(context);
	}

	public void addCollect(String userguid, String caseguid) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen()) {
			ContentValues values = new ContentValues();
			values.put("userguid", userguid);
			values.put("caseguid", caseguid);
			// No time column is set here. Only addCollects and updateCollectTime write one.
			db.insert("collect", null, values);
		}
		db.close();
	}
	
	public void addCollects(String userguid, CaseCollectListBean caselistBean) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// A null or empty data list inserts nothing, but the database is still closed below.
		if (db.isOpen() && caselistBean.data != null && caselistBean.data.size() != 0) {
			for(int i=0;i<caselistBean.data.size();i++){
				ContentValues values = new ContentValues();
				values.put("userguid", userguid);
				values.put("caseguid", caselistBean.data.get(i).FromGuid);
				// Every row of one batch gets the same time, the bean's message, not a value taken
				// from each item.
				values.put("time", caselistBean.message);
				db.insert("collect", null, values);
			}
		}
		db.close();
	}
	
	/**
	 * 更新案例的收藏时间
	 */
	public void updateCollectTime(String userguid,String caseguid,String time){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if(db.isOpen()){
			String[] args = {userguid,caseguid};
			ContentValues values = new ContentValues();
			values.put("time", time);
			// Every row for the pair is updated. If the pair has no row, nothing is inserted.
			db.update("collect", values, "userguid = ? and caseguid = ?", args);
			db.close();
		}
	}
	
	/**
	 * 判断是否已经收藏
	 */
	public boolean isCollected(String userguid,String caseguid){
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		boolean collected = false;
		if(db.isOpen()){
			Cursor cursor = db.query("collect", null, "userguid = ? and caseguid = ?", new String[] {userguid,caseguid}, null, null, null);
			// moveToFirst returns true exactly when at least one row matches.
			collected = cursor.moveToFirst();
			cursor.close();
			db.close();
		}
		return collected;
	}
	
	/**
	 * 取消收藏
	 */
	public void removeCollect(String userguid,String caseguid){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if(db.isOpen()){
			db.delete("collect", "userguid = ? and caseguid = ?", new String[] {userguid,caseguid});
			db.close();
		}
	}
	
	/**
	 * 是否有已经收藏数据
	 */
	public boolean hasCollects(String userguid){
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		boolean hasCollects = false;
		if(db.isOpen()){
			Cursor cursor = db.query("collect", new String[]{"_id"}, "userguid = ? ", new String[]{userguid}, null, null, null);
			hasCollects = cursor.moveToFirst();
			cursor.close();
			db.close();
		}
		return hasCollects;
	}
	
	
	/**
	 * 获取最新的收藏时间
	 */
	public String getLatestCollectTime(String userguid){
		String time = null;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = null;
		if(db.isOpen()){
			// An aggregate without GROUP BY yields one row, so the loop reads one value. When the
			// user has no rows, MAX is NULL and the method returns null.
			cursor = db.rawQuery("select max(time) as timeStr from collect where userguid=?", new String[]{userguid});
			while(cursor.moveToNext()){
				time = cursor.getString(cursor.getColumnIndex("timeStr"));
			}
		}
		cursor.close();
		db.close();
		return time;
	}
	
}
