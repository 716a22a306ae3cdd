/*
 * Creates the SQLite database that records file downloads, one row per file with its name, app id,
 * URL, save path, file name, byte counts and status.
 */
package com.fy.game.download;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper{
	static DBHelper helper = null;
	
	/**
	 * Returns one helper for the whole process; the first caller's Context is the one kept, and
	 * later arguments are ignored.
	 */
	public synchronized static DBHelper getInstance(Context context) {
		if(helper == null) {
			synchronized (DBHelper.class) {
				if(helper == null) {
					helper = new DBHelper(context);
				}
			}
		}
		return helper;
	}
	
	public DBHelper(Context context) {
		// At version 1 onUpgrade does nothing, so raising this number leaves the table as created.
		super(context, "fileDownloading.db", null, 1);
	}
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE fileDownloading" +
				"(_id integer primary key autoincrement,"
				+ "name varchar(500),"
				+ "appId varchar(100), " +
				"downloadUrl varchar(100), " +
				"savePath varchar(100), " +
				"fileName varchar(100), " +
				"downloadBytes INTEGER, " +
				"totalBytes INTEGER, " +
				"downloadStatus INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}

}
