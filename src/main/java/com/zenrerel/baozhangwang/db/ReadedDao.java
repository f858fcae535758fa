/*
 * Keeps a "read" table of viewed items holding date, time, type, title and guid, through a helper
 * from ReadDbHelper. A record is identified by its guid and date: isReaded checks that pair,
 * addReaded inserts a new row, and updateReadedTime changes the time by guid alone. The list
 * readers rebuild ReadedContent from each row, and getReadedDates returns the distinct dates. The
 * list readers return an empty list, never null, when the database is not open, and each call
 * closes the database before returning.
 */
package com.zenrerel.baozhangwang.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zenrerel.baozhangwang.db2.ReadDbHelper;
import com.zenrerel.baozhangwang.domain.ReadedContent;

import java.util.ArrayList;
import java.util.List;

public class ReadedDao {
	private SQLiteOpenHelper dbHelper;
	private Context context;

	public ReadedDao(Context context) {
		this.context = context;
		dbHelper = ReadDbHelper.getInstance(context);
	}
	
	/**
	 * 保存记录
	 */
	public void addReaded(ReadedContent readedContent){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen()) {
			ContentValues values = new ContentValues();
			values.put("date", readedContent.date);
			values.put("type", readedContent.type);
			values.put("time", readedContent.time);
			values.put("title", readedContent.title);
			values.put("guid", readedContent.guid);
			db.insert("read", null, values);
		}
		db.close();
	}
	
	
	/**
	 * 更新浏览时间
	 */
	public void updateReadedTime(ReadedContent readedContent){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if(db.isOpen()){
			// The match is on guid only, so the row for every date with that guid gets the new
			// time, unlike isReaded, which also matches date. The +"" turns a null guid into the
			// string "null".
			String[] args = {readedContent.guid+""};
			ContentValues values = new ContentValues();
			values.put("time",readedContent.time);
			db.update("read", values, "guid = ?", args);
			db.close();
		}
	}
		
	/**
	 * 是否已经记录
	 */
	public boolean isReaded(ReadedContent readedContent){
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		boolean readed = false;
		if(db.isOpen()){
			// Both guid and date must match, so a row for the same guid on another date does not
			// count.
			Cursor cursor = db.query("read", new String[]{"_id"}, "guid = ? and date = ?", new String[] {readedContent.guid,readedContent.date}, null, null, null);
			readed = cursor.moveToFirst();
			cursor.close();
			db.close();
		}
		return readed;
	}
	
	/**
	 * 查询某天的记录
	 */
	public List<ReadedContent> getReadedByDate(String date){
		List<ReadedContent> readedContents = new ArrayList<ReadedContent>();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		if(db.isOpen()){
			Cursor cursor = db.rawQuery("SELECT * from read where date=?", new String[] {date});
			while(cursor.moveToNext()){
				String guid = cursor.getString(cursor.getColumnIndex("guid"));
				String title = cursor.getString(cursor.getColumnIndex("title"));
				String time = cursor.getString(cursor.getColumnIndex("time"));
				int type = cursor.getInt(cursor.getColumnIndex("type"));
				// The date comes from the argument, which equals the row's date because of the
				// WHERE clause.
				ReadedContent readedContent = new ReadedContent(date, guid, title, time, type);
				readedContents.add(readedContent);
			}
			cursor.close();
			db.close();
			return readedContents;
		}
		return readedContents;
	}
	
	/**
	 * 查询所含日期，无重复项
	 */
	public List<String> getReadedDates(){
		List<String> readedDates = new ArrayList<String>();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		if(db.isOpen()){
			Cursor cursor = db.query("read", new String[] {"date"}, null, null, null, null, null);
			while(cursor.moveToNext()){
				String date = cursor.getString(cursor.getColumnIndex("date"));
				// List.contains keeps the first appearance of each date in cursor order, e.g. rows
				// dated A, B, A give [A, B]. Each check scans the list, so the cost grows with the
				// number of rows times the number of distinct dates.
				if(!readedDates.contains(date)){
					readedDates.add(date);
				}
			}
			cursor.close();
			db.close();
			return readedDates;
		}
		return readedDates;
	}
	
	
	public int getReadedCount(){
		int count = 0;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		if(db.isOpen()){
			// Only _id is fetched, and the count is the number of rows in the whole table.
			Cursor cursor = db.query("read", new String[]{"_id"}, null, null, null, null, null);
			count = cursor.getCount();
			cursor.close();
			db.close();
		}
		return count;
	}
	
	/**
	 * 获取所有记录
	 */
	public List<ReadedContent> getAllReaded(){
		List<ReadedContent> readedContents = new ArrayList<ReadedContent>();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		if(db.isOpen()){
			Cursor cursor = db.query("read", new String[] {"_id","date","guid","title","time","type"}, null, null, null, null, null);
			while(cursor.moveToNext()){
				String date = cursor.getString(cursor.getColumnIndex("date"));
				String guid = cursor.getString(cursor.getColumnIndex("guid"));
				String title = cursor.getString(cursor.getColumnIndex("title"));
				String time = cursor.getString(cursor.getColumnIndex("time"));
				int type = cursor.getInt(cursor.getColumnIndex("type"));
				ReadedContent readedContent = new ReadedContent(date, guid, title, time, type);
				readedContents.add(readedContent);
			}
			cursor.close();
			db.close();
			return readedContents;
		}
		return readedContents;
	}
	
}
