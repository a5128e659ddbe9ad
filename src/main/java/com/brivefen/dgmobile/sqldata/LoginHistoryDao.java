/*
 * Keeps a short history of login user names in the LoginHistory table of the shared "DGmobileDB"
 * database, which the constructor opens and extends with that table if needed. AppendOrModifyData
 * moves an existing name to a fresh row or inserts a new one after trimming the table. GetAllData
 * reads the names back in reversed cursor order, and DeleteData removes every row for one name.
 */
package com.brivefen.dgmobile.sqldata;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.brivefen.dgmobile.data.LoginHistoryInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户登录历史数据库操作类
 * 
 */
public class LoginHistoryDao {
	private SQLiteDatabase sqlDb;
	public static final String CreateSql = "CREATE TABLE IF NOT EXISTS LoginHistory("
			+ "ID integer PRIMARY KEY AUTOINCREMENT,"
			+ "USERNAME Varchar(100));";

	public LoginHistoryDao(Activity act)
	{
		// The DAOs in these files open the same database file, so each constructor only adds its
		// own table with CREATE TABLE IF NOT EXISTS.
		sqlDb=act.openOrCreateDatabase("DGmobileDB", Context.MODE_PRIVATE, null);
        sqlDb.execSQL(CreateSql);
	}
	
	/**添加或者修改数据**/
	public void AppendOrModifyData(String username)
	{
		Cursor cs=null;
		if (TextUtils.isEmpty(username)) {
			return;
		}	
		cs=sqlDb.rawQuery("SELECT 1 FROM LoginHistory WHERE USERNAME=?", new String[]{username});
		if(cs.moveToFirst())
		{
			cs.close();
			// 已存在则删除后重新插入，使其成为最新记录
			DeleteData(username);
			sqlDb.execSQL("INSERT INTO LoginHistory(USERNAME" +
			        ") VALUES(?)",new Object[]{username});
		}
		else
		{
			// 超过10条时删除最早的一条
			cs.close();
			cs=sqlDb.rawQuery("SELECT ID,USERNAME FROM LoginHistory", null);
			// With ten or more stored rows, one name is dropped before the insert, so ten rows
			// become nine and then ten again.
			if(cs.getCount()>9)
			{
				if(cs.moveToFirst())
				{
					// The first row of this unordered query is the one chosen, and deleting by
					// USERNAME removes every row that carries that name.
					sqlDb.execSQL("DELETE FROM LoginHistory WHERE USERNAME=?",
				    		new Object[]{cs.getString(1)});
				}
			}
			cs.close();
			sqlDb.execSQL("INSERT INTO LoginHistory(USERNAME" +
		        ") VALUES(?)",new Object[]{username});
		}
	}
	
	/****获取所有数据****/
	public List<LoginHistoryInfo> GetAllData()
	{
		List<LoginHistoryInfo> listVo = new ArrayList<LoginHistoryInfo>();
		List<LoginHistoryInfo> listVo1 = new ArrayList<LoginHistoryInfo>();
		Cursor cs=null;
		cs=sqlDb.rawQuery("SELECT USERNAME FROM LoginHistory ",null);
		try{
			if(cs.getCount()>=1)
			{
				while(cs.moveToNext())
		    	 {  
		    		 LoginHistoryInfo LoginHistoryInfo =new LoginHistoryInfo();
		    	     LoginHistoryInfo.setUsername(cs.getString(0));
		    	     listVo.add(LoginHistoryInfo);
		    	 }
			} 
		}catch(Exception e)
		{
		}
		cs.close();
		if (listVo.size() > 0) {
			// Copies from the last index down to 0, so rows read as A, B, C come back as C, B, A.
			// An empty or failed read yields an empty list, never null.
			for (int i = listVo.size() - 1; i > -1; i--) {
				listVo1.add(listVo.get(i));
			}
		}
		return listVo1;
	}
	
	/**
	 * 删除数据库中的用户数据。
	 * 
	 * @param username
	 *            用户名
	 */
	public void DeleteData(String username)
	{
	      sqlDb.execSQL("DELETE FROM LoginHistory WHERE USERNAME=?",
	    		new Object[]{username});
	}
}
