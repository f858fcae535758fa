/*
 * Installs a prebuilt SQLite file by copying the newcity.db asset into the app's databases
 * directory whenever that file cannot be opened. installDatabase asks databaseExists, makes the
 * directory, removes any stale file and creates it, then fills it from the asset; mergeAssetParts
 * builds the same file from numbered asset parts instead. onCreate and onUpgrade add no schema, so
 * installDatabase must run before the helper opens the file, or an empty database will already be
 * in place.
 */
package com.zenrerel.baozhangwang.db2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PreloadedDbHelper extends SQLiteOpenHelper {

	private static final int DB_VERSION = 1;

	// 分块文件的起始编号
	private static final int FIRST_PART = 101;

	// 分块文件的结束编号
	private static final int LAST_PART = 103;

	// 数据库路径
	private static String DB_DIR= "/data/data/com.zenrerel.baozhangwang/databases/";
	// 数据库名
	private static String DB_FILE_NAME = "newcity.db";
	// assets下的数据库文件名
	private static String ASSET_NAME = "newcity.db";

	private SQLiteDatabase database = null;

	private final Context context;

	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public PreloadedDbHelper(Context context, String name,
			CursorFactory factory, int version) {
		// The factory argument is not passed on, and the superclass always gets null.
		super(context, name, null, version);
		this.context = context;
	}

	public PreloadedDbHelper(Context context, String dbfile, int dbversion) {
		this(context, dbfile, null, dbversion);
	}

	public PreloadedDbHelper(Context context, String dbfile) {
		this(context, dbfile, DB_VERSION);
	}

	public PreloadedDbHelper(Context context) {

		// The name handed to the superclass is the full file path, not a bare name.
		this(context, DB_DIR + DB_FILE_NAME);
	}

	// 检查数据库是否存在，不存在就创建并导入
	public void installDatabase() throws IOException {
		if (!databaseExists()) {
			// 不存在
			try {
				// 生成数据文件名
				File dbDir = new File(DB_DIR);

				if (!dbDir.exists())
					dbDir.mkdirs();

				File dbFile = new File(DB_DIR + DB_FILE_NAME);

				if (dbFile.exists())
					dbFile.delete();

				// Creates an empty database file, which copyFromAssets then overwrites byte for
				// byte.
				SQLiteDatabase.openOrCreateDatabase(dbFile,
						null);

				copyFromAssets();// 从assets拷贝数据库文件

			} catch (IOException e) {
				// An IOException from the copy is rethrown as an Error, so callers catching
				// IOException never see it.
				throw new Error("数据库创建失败");
			}
		}
	}

	// 检查数据库文件是否存在
	private boolean databaseExists() {
		SQLiteDatabase checkDS = null;

		String filePATH = DB_DIR + DB_FILE_NAME;

		try {
			// Any SQLiteException, whether the file is missing or cannot be read, counts as the
			// database not existing.
			checkDS = SQLiteDatabase.openDatabase(filePATH, null,
					SQLiteDatabase.OPEN_READONLY);
		} catch (SQLiteException e) {
			// 不存在
		}

		if (checkDS != null) {
			checkDS.close();
		}

		return checkDS == null ? false : true;
	}

	/**
	 * 从assets内部拷贝数据库文件
	 */
	private void copyFromAssets() throws IOException {
		InputStream assetDB = context.getAssets().open(ASSET_NAME);

		String filePATH = DB_DIR + DB_FILE_NAME;
		OutputStream inDB = null;

		inDB = new FileOutputStream(filePATH);
		byte[] buffer = new byte[1024];
		while (true) {
			int n = assetDB.read(buffer);
			// read returns -1 at the end of the stream, which ends the loop.
			if (n <= 0)
				break;
			inDB.write(buffer, 0, n);
		}

		inDB.flush();
		inDB.close();

		assetDB.close();
	}

	/**
	 * 将分块的数据库合为一块，分块的文件依次命名为
	 * assetname.101，assetname.102，assetname.103
	 */
	private void mergeAssetParts() throws IOException {
		String filePATH = DB_DIR + DB_FILE_NAME;
		OutputStream inDB = null;

		inDB = new FileOutputStream(filePATH);

		// Runs for 101, 102 and 103, appending each asset part in order into one file.
		for (int i = FIRST_PART; i < LAST_PART + 1; i++) {
			InputStream part = context.getAssets().open(ASSET_NAME + "." + i);

			byte[] buff = new byte[1024];
			int n;
			while ((n = part.read(buff)) > 0) {
				inDB.write(buff, 0, n);
			}

			inDB.flush();
			part.close();
		}

		inDB.close();
	}

	@Override
	public synchronized void close() {
		if (database != null) {
			database.close();
		}
		super.close();
	}

}
