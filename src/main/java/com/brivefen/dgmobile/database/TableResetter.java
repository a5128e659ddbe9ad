/*
 * Drops and recreates the cache tables of the shared DGmobileDB database, which wipes every cached
 * row and resets each table to the schema written here. Banner, DealList and ListSearch use the
 * same definitions as the BannerStore, DealListStore and ListSearchStore constructors, so those
 * stores keep working after a reset. TanderList has GuessList's columns, but GuessList itself is
 * not touched here. Tables are handled one at a time, each drop followed directly by its create,
 * with no transaction around the whole run.
 */
package com.brivefen.dgmobile.database;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class TableResetter {

    private SQLiteDatabase db;

    public TableResetter(Activity act) {
        db = act.openOrCreateDatabase("DGmobileDB", Context.MODE_PRIVATE, null);
    }

    /**
     * DROP ... IF EXISTS lets a first run on a fresh database succeed. Because each table was just
     * dropped, the following CREATE always builds it anew.
     */
    public void recreateTables() {
        //首页Banner
        db.execSQL("DROP TABLE IF EXISTS Banner");
        db.execSQL("CREATE TABLE IF NOT EXISTS Banner(ID integer PRIMARY KEY AUTOINCREMENT,"
                + "url text,imageurl text,title text,bmp BLOB,type text,banner_id text,image_state integer);");
        //首页产权处置
        db.execSQL("DROP TABLE IF EXISTS DealList");
        db.execSQL("CREATE TABLE IF NOT EXISTS DealList(ID integer PRIMARY KEY AUTOINCREMENT,"
                + "targetUnit text,columnArticleId text,amount text,"
                + "bmp BLOB,release_time text,town text,title text,area text,srcUnit text,image_state integer);");
        //通用的listsearch
        db.execSQL("DROP TABLE IF EXISTS ListSearch");
        db.execSQL("CREATE TABLE IF NOT EXISTS ListSearch(ID integer PRIMARY KEY AUTOINCREMENT,"
                + "fid text,"
                + "index_l integer,"
                + "name text,"
                + "isRadio integer,"
                + "key text,"
                + "pid text,"
                + "bktxt text,"
                + "isGetValue text,"
                + "type integer,"
                + "select_key text,"
                + "link text,"
                + "nextFloor integer,"
                + "orgCode text,"
                + "required text"
                + ")");
        //菜单
        db.execSQL("DROP TABLE IF EXISTS MuneInfo");
        db.execSQL("CREATE TABLE IF NOT EXISTS MuneInfo(ID integer PRIMARY KEY AUTOINCREMENT,"
                + "name text,rid text,icon text,code text,pid text,role integer);");
        //新闻列表
        db.execSQL("DROP TABLE IF EXISTS NewsList");
        // NewsList and NoticeList share an identical column set.
        db.execSQL("CREATE TABLE IF NOT EXISTS NewsList(ID integer PRIMARY KEY AUTOINCREMENT,"
                + "title text,picture text,time text,clickRate text,bmp BLOB,fid text,summary text,image_state integer);");
        //公告列表
        db.execSQL("DROP TABLE IF EXISTS NoticeList");
        db.execSQL("CREATE TABLE IF NOT EXISTS NoticeList(ID integer PRIMARY KEY AUTOINCREMENT,"
                + "title text,picture text,time text,clickRate text,bmp BLOB,fid text,summary text,image_state integer);");
        //产权交易历史搜索
        db.execSQL("DROP TABLE IF EXISTS TradeSerach");
        // Each search-history table holds a single NAME column. SQLite does not enforce the
        // declared length of 100.
        db.execSQL("CREATE TABLE IF NOT EXISTS TradeSerach(ID integer PRIMARY KEY AUTOINCREMENT,"
                + "NAME Varchar(100));");
        //工程招标历史搜索
        db.execSQL("DROP TABLE IF EXISTS TanderSerach");
        db.execSQL("CREATE TABLE IF NOT EXISTS TanderSerach(ID integer PRIMARY KEY AUTOINCREMENT,"
                + "NAME Varchar(100));");
        //工程招标列表
        db.execSQL("DROP TABLE IF EXISTS TanderList");
        db.execSQL("CREATE TABLE IF NOT EXISTS TanderList(ID integer PRIMARY KEY AUTOINCREMENT,"
                + "image_url text,link_url text,title text,bmp BLOB,tender_id text,"
                + "release_time text,town text,assets_type text,trade_type text,area text,"
                + "assertAddress text,columnArticleId text,latitude integer,longitude integer,"
                + "image_state integer,state text);");
    }
}
