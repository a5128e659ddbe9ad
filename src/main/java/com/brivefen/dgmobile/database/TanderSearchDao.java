/*
 * Keeps distinct tender search terms in a TanderSerach table of the shared DGmobileDB database.
 * saveTanderSearch adds a term only when that exact text is not stored yet. getTanderSearchHistory
 * returns every stored term, and searchTanderHistory returns the terms containing a given text.
 * Both read methods return null rather than an empty list when nothing matches.
 */
package com.brivefen.dgmobile.database;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * TanderSearchDao
 * 
 *
 */
public class TanderSearchDao {
	private SQLiteDatabase database;
	
	/**
	 * 创建、打开SQLite数据库
	 * */
    public TanderSearchDao(Activity activity)
    {
    	database = activity.openOrCreateDatabase("DGmobileDB", 0, null);
    	// Create DB record table
		String TanderSerachSql="CREATE TABLE IF NOT EXISTS TanderSerach("
				+ "ID integer PRIMARY KEY AUTOINCREMENT,"
				+ "NAME Varchar(100)"
				+ ");";
		database.execSQL(TanderSerachSql);
    }
    
    /**
     * 保存招标搜索记录名称
     */
    public void saveTanderSearch(String name)
    {
        if (TextUtils.isEmpty(name))
            return;

        Cursor cursor = database.rawQuery("SELECT 1 FROM TanderSerach WHERE NAME=?", new String[] { name });
        try
        {
            // moveToFirst is false only when no row has this exact NAME, so a repeated term is
            // never stored twice. Any failure is swallowed, and the cursor is still closed.
            if (!cursor.moveToFirst())  // 如果不存在则插入
            {
            	//insert
            	Object[] insertParam = new Object[] { name };
            	database.execSQL("INSERT INTO TanderSerach(NAME) VALUES(?)", insertParam);
            }
        }
        catch (Exception e)
        {

        }
        finally
        {
        	cursor.close();
        }
    }

    /**
     * 获取招标搜索记录
     */
    public List<String> getTanderSearchHistory()
    {  	
    	// The query has no ORDER BY and no limit, so every stored term comes back in whatever
    	// order SQLite returns the rows.
    	List<String> searchList = null;  
    	
        // 查询表信息
        Cursor cursor = database.rawQuery("SELECT NAME FROM TanderSerach  ", null);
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
     * 招标搜索
     */
    public List<String> searchTanderHistory(String name)
    {	
    	List<String> searchList = null; 
    	//query
		String querySql = "SELECT NAME FROM TanderSerach where NAME LIKE ? ";
		// The term is wrapped as %name%, so "road" matches any stored NAME containing it, and
		// SQLite's LIKE ignores ASCII case. A null name becomes the text "%null%".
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
