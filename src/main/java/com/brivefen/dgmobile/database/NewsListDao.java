/*
 * Only makes sure the NewsList table exists in the shared DGmobileDB database: building an
 * instance opens the database and runs CREATE TABLE IF NOT EXISTS, which leaves an existing table
 * and its rows untouched.
 */
package com.brivefen.dgmobile.database;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;

/**
 * <p>
 * Title：NewsListDao
 * </p>
 * <p>
 */
public class NewsListDao
{
	
	private SQLiteDatabase database ;
	/** 创建、打开SQLite数据库 **/
	public NewsListDao(Activity activity) {
		// 创建、打开SQLite数据库
		database = activity.openOrCreateDatabase("DGmobileDB", 0, null);
		// Create DB record table
		String createSql = "CREATE TABLE IF NOT EXISTS NewsList("
				+ "ID integer PRIMARY KEY AUTOINCREMENT,"
				+ "title text,"
				+ "picture text,"
				+ "time text,"
				+ "clickRate text,"
				+ "bmp BLOB,"
				+ "fid text,"
				+ "summary text,"
				+ "image_state integer"
				+ ");";
		database.execSQL(createSql);
		
	}
}
