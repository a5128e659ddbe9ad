/*
 * Resets the local database by dropping and recreating each of its cached tables, leaving every
 * one empty with its columns intact.
 */
package com.brivefen.dgmobile.sqldata;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class DeleteTableDao {
	private SQLiteDatabase sqlDb;

	public DeleteTableDao(Activity mActivity) {
		// Opens the same DGmobileDB file used by BannerDao and DealListDao; no table is created
		// until DeleteTable runs.
		sqlDb = mActivity.openOrCreateDatabase("DGmobileDB", Context.MODE_PRIVATE, null);
	}

	/**
	 * Banner and DealList are recreated from their DAOs' CreateSql, so their columns match what
	 * those DAOs expect; the remaining seven tables are defined inline here.
	 */
	public void DeleteTable() {
		// Each drop must come before its create, because a CREATE TABLE IF NOT EXISTS on an
		// existing table would keep the old table and its rows.
		sqlDb.execSQL("DROP TABLE IF EXISTS Banner");
		sqlDb.execSQL(BannerDao.CreateSql);
		sqlDb.execSQL("DROP TABLE IF EXISTS DealList");
		sqlDb.execSQL(DealListDao.CreateSql);
		sqlDb.execSQL("DROP TABLE IF EXISTS ListSearch");
		sqlDb.execSQL("CREATE TABLE IF NOT EXISTS ListSearch(ID integer PRIMARY KEY AUTOINCREMENT,fid text,index_l integer,name text,isRadio integer,key text,pid text,bktxt text,isGetValue text,type integer,select_key text,link text,nextFloor integer,orgCode text,required text)");
		sqlDb.execSQL("DROP TABLE IF EXISTS MuneInfo");
		sqlDb.execSQL("CREATE TABLE IF NOT EXISTS MuneInfo(ID integer PRIMARY KEY AUTOINCREMENT,name text,rid text,icon text,code text,pid text,role integer);");
		sqlDb.execSQL("DROP TABLE IF EXISTS NewsList");
		// NewsList and NoticeList are created with identical column sets.
		sqlDb.execSQL("CREATE TABLE IF NOT EXISTS NewsList(ID integer PRIMARY KEY AUTOINCREMENT,title text,picture text,time text,clickRate text,bmp BLOB,fid text,summary text,image_state integer);");
		sqlDb.execSQL("DROP TABLE IF EXISTS NoticeList");
		sqlDb.execSQL("CREATE TABLE IF NOT EXISTS NoticeList(ID integer PRIMARY KEY AUTOINCREMENT,title text,picture text,time text,clickRate text,bmp BLOB,fid text,summary text,image_state integer);");
		sqlDb.execSQL("DROP TABLE IF EXISTS TradeSerach");
		sqlDb.execSQL("CREATE TABLE IF NOT EXISTS TradeSerach(ID integer PRIMARY KEY AUTOINCREMENT,NAME Varchar(100));");
		sqlDb.execSQL("DROP TABLE IF EXISTS TanderSerach");
		sqlDb.execSQL("CREATE TABLE IF NOT EXISTS TanderSerach(ID integer PRIMARY KEY AUTOINCREMENT,NAME Varchar(100));");
		sqlDb.execSQL("DROP TABLE IF EXISTS TanderList");
		sqlDb.execSQL("CREATE TABLE IF NOT EXISTS TanderList(ID integer PRIMARY KEY AUTOINCREMENT,image_url text,link_url text,title text,bmp BLOB,tender_id text,release_time text,town text,assets_type text,trade_type text,area text,assertAddress text,columnArticleId text,latitude integer,longitude integer,image_state integer,state text);");
	}
}
