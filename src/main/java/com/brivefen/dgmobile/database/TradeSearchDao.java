/*
 * Keeps distinct trade search terms in a TradeSerach table of the shared DGmobileDB database.
 * saveTradeSearch inserts a term only when it is not stored yet. getTradeSearchHistory and
 * searchTradeHistory each return at most 15 terms, highest ID first, and return null when nothing
 * matches.
 */
package com.brivefen.dgmobile.database;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * TradeSearchDao
 * 
 *
 */
public class TradeSearchDao {
	private SQLiteDatabase database;
	
	/**
	 * 创建、打开SQLite数据库
	 * */
    public TradeSearchDao(Activity activity)
    {
    	database = activity.openOrCreateDatabase("DGmobileDB", 0, null);
    	
    	// Create DB record table
		String TradeSerachSql="CREATE TABLE IF NOT EXISTS TradeSerach("
				+ "ID integer PRIMARY KEY AUTOINCREMENT,"
				+ "NAME Varchar(100)"
				+ ");";
		database.execSQL(TradeSerachSql);
    }
    
    /**
     * 保存交易搜索记录名称
     */
    public void saveTradeSearch(String name)
    {
        if (TextUtils.isEmpty(name))
            return;

        Cursor cursor = database.rawQuery("SELECT 1 FROM TradeSerach WHERE NAME=?", new String[] { name });
        boolean result = cursor.moveToFirst();
        cursor.close();
        // An existing term is left where it is, so it keeps its old ID and does not move up in the
        // ID-ordered lists below.
        if (result)  // 如果已经存在则不在插入
        {
        
        }
        else  // 如果不存在则插入
        {
        	//insert
        	Object[] insertParam = new Object[] { name };
        	database.execSQL("INSERT INTO TradeSerach(NAME) VALUES(?)", insertParam);
        }
    }

    /**
     * 获取交易搜索记录
     */
    public List<String> getTradeSearchHistory()
    {
    	// The query takes the 15 rows with the highest IDs, newest insert first. With IDs 1 to 20
    	// stored, it returns IDs 20 down to 6. An empty table yields null.
    	List<String> searchList = null;  
    	
        // 查询表信息
        Cursor cursor = database.rawQuery("SELECT NAME FROM TradeSerach order by ID desc limit 0,15", null);
        try
        {
            if (cursor.getCount() < 1) 
            {
            	return searchList;
            }            
            
            //循环遍历结果集
            searchList = new ArrayList<String>();           
            while(cursor.moveToNext())
            {
            	searchList.add(cursor.getString(0));
            }
            
        }
        catch (Exception e)
        {
        }
        finally
        {
            cursor.close();
        }
        
        return searchList;
    }
    
    /**
     * 交易搜索
     */
    public List<String> searchTradeHistory(String name)
    {	
    	List<String> searchList = null; 
    	//query
		String querySql = "SELECT NAME FROM TradeSerach where NAME LIKE ? order by ID desc limit 0,15";
		// Uses the same ordering and 15-row limit, after a contains-match on %name%. A null name
		// searches for the text "null".
		Cursor cursor = database.rawQuery(querySql,new String[]{"%"+name+"%"});

        try
        {
            if (cursor.getCount() < 1) 
            {
            	return searchList;
            }
            
            //循环遍历结果集
            searchList = new ArrayList<String>();
            while(cursor.moveToNext())
            {		
            	searchList.add(cursor.getString(0));
            }
            
        }
        catch (Exception e)
        {
        }
        finally
        {
            cursor.close();
        }
        
        return searchList;    	
    }
}
