/*
 * Gives the process one SQLiteOpenHelper for collect.db at version 1 through the synchronized
 * getInstance. When the file is first created, it builds the collect table of user guid, case guid
 * and time text columns. onUpgrade is empty, so changes to that table here reach an existing
 * install only if the file is created anew.
 */
package com.zenrerel.baozhangwang.db2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

public class CollectDbHelper extends SQLiteOpenHelper {

    private static CollectDbHelper instance = null;

    public static synchronized CollectDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new CollectDbHelper(context, "collect.db", null, 1);
        }
        return instance;
    }

    public CollectDbHelper(Context context, String name, CursorFactory factory,
                           int version) {
        super(context, name, factory, version);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table collect(_id integer primary key autoincrement,"
                + "userguid text," + "caseguid text,"
                + "time text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

}
