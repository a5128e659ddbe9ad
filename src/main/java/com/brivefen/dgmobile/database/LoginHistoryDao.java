/*
 * Keeps a list of usernames that have logged in, in a LoginHistory table inside the shared
 * DGmobileDB database. The constructor opens the database and creates the table if it is absent,
 * so it has to run before any other method. recordLogin re-adds a name it already holds, or trims
 * a full table before adding a new name; both removals go through deleteLoginHistory.
 * getLoginHistory reads every stored name back in reverse row order.
 */
package com.brivefen.dgmobile.database;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.brivefen.dgmobile.data.LoginHistoryInfo;

import java.util.ArrayList;
import java.util.List;

public class LoginHistoryDao
{
	/**
	 * Opened once in the constructor and never closed here; every method runs its SQL against this
	 * handle.
	 */
	private SQLiteDatabase database;
	
	/*
	 *  创建、打开SQLite数据库
	 * */
    public LoginHistoryDao(Activity activity)
    {
    	database = activity.openOrCreateDatabase("DGmobileDB", 0, null);
    	
    	// Create DB record table
		String LoginHistorySql="CREATE TABLE IF NOT EXISTS LoginHistory("
				+ "ID integer PRIMARY KEY AUTOINCREMENT,"
				+ "USERNAME Varchar(100)"
				+ ");";
		database.execSQL(LoginHistorySql);
    }
    
    /**
     * 保存用户名称
     */
    public void recordLogin(String username)
    {
        if (TextUtils.isEmpty(username))
            return;

        Cursor existing = database.rawQuery("SELECT 1 FROM LoginHistory WHERE USERNAME=?", new String[] { username });
        boolean result = existing.moveToFirst();
        existing.close();
        // Deleting and then inserting gives the name a fresh AUTOINCREMENT ID, higher than any ID
        // used before, instead of leaving it at its old one.
        if (result)  // 如果存在相关的数据，则删除数据  
        {
        	deleteLoginHistory(username);
        	//insert
        	Object[] insertParam = new Object[] { username };
        	database.execSQL("INSERT INTO LoginHistory(USERNAME) VALUES(?)", insertParam);
        }
        else  // 如果不存在，则查询数据个数，如果超过9条，则删除最早的一条，再插入新数据
        {
        	Cursor cursor = database.rawQuery("SELECT ID,USERNAME FROM LoginHistory", null);
            // With 10 or more rows, every row holding the name in the first returned row is
            // deleted before the insert. For example, 10 distinct names drop to 9, and the insert
            // brings the count back to 10.
            if (cursor.getCount() > 9)
            {
                if (cursor.moveToFirst())
                {
                	deleteLoginHistory(cursor.getString(1));
                }
            }
            cursor.close();
            //insert
        	Object[] insertParam = new Object[] { username };
        	database.execSQL("INSERT INTO LoginHistory(USERNAME) VALUES(?)", insertParam);
        }
    }

    /**
     * 获取登录历史记录（最新的在前）
     */
    public List<LoginHistoryInfo> getLoginHistory()
    {
        List<LoginHistoryInfo> LoginHistoryInfoList = new ArrayList<LoginHistoryInfo>();
        // 查询表信息
        Cursor cursor = database.rawQuery("SELECT USERNAME FROM LoginHistory ", null);
        try
        {
            // An empty table returns an empty list, not null, and the finally block still closes
            // the cursor.
            if (cursor.getCount() < 1) 
            {
            	return LoginHistoryInfoList;
            }
            
            while(cursor.moveToNext())
            {
            	LoginHistoryInfo LoginHistoryInfo = new LoginHistoryInfo();
            	LoginHistoryInfo.setUsername(cursor.getString(0));
            	LoginHistoryInfoList.add(LoginHistoryInfo);
            }
            
        }
        catch (Exception e)
        {
        }
        finally
        {
            cursor.close();
        }
        
        // Copies the list backwards: for rows A, B, C read in that order, i runs 3, 2, 1 and the
        // result is C, B, A. If an exception cut the read short, the rows read so far are still
        // returned, reversed.
        List<LoginHistoryInfo> LoginHistoryListTmp = new ArrayList<LoginHistoryInfo>();
        int len = LoginHistoryInfoList.size();
        for(int i= len;i>0;i--)
        {
        	if(i>0)
        	{
        		LoginHistoryListTmp.add(LoginHistoryInfoList.get(i-1));
        	}        	
        }
        
        return LoginHistoryListTmp;
    }
    
    /**
     * 根据用户名 删除历史记录
     */
    public void deleteLoginHistory(String username)
    {
    	//delete 
    	Object[] deleteParam = new Object[] { username };
    	// Removes every row with exactly this name. A null name binds as SQL NULL, which never
    	// satisfies =, so nothing is deleted.
    	database.execSQL("DELETE FROM LoginHistory WHERE USERNAME=?", deleteParam);
    }
    
    
}
