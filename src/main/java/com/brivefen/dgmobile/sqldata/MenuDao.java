/*
 * Stores menu entries per role in the MuneInfo table of the shared "DGmobileDB" database.
 * AppendOrModifyData looks for an entry with the same pid, name, code and role and either updates
 * it or inserts a new one. DeleteData clears one role's entries, and GetData lists the entries
 * under one pid for one role. Database errors during writes and reads are swallowed, and each
 * cursor is closed in a finally block.
 */
package com.brivefen.dgmobile.sqldata;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brivefen.dgmobile.vo.MenuVo;

import java.util.ArrayList;
import java.util.List;

public class MenuDao {
	private SQLiteDatabase sqlDb;
	public static final String CreateSql = "CREATE TABLE IF NOT EXISTS MuneInfo("
			+ "ID integer PRIMARY KEY AUTOINCREMENT,"
			+ "name text,rid text,icon text,code text,pid text,role integer);";

	public MenuDao(Activity act)
	{
		sqlDb=act.openOrCreateDatabase("DGmobileDB", Context.MODE_PRIVATE, null);
        sqlDb.execSQL(CreateSql);
	}
	
	public void AppendOrModifyData(String pid, int role, String name, String rid, String icon, String code)
	{
		Cursor cs=null;
		// String.valueOf turns a null pid, name or code into the text "null", so such a call only
		// matches rows that hold that literal text.
		cs=sqlDb.rawQuery("SELECT 1 FROM MuneInfo WHERE pid=? and name = ? and code = ? and role = ?",
				new String[]{String.valueOf(pid), String.valueOf(name), String.valueOf(code), String.valueOf(role)});
		try{
		if(cs.moveToFirst())
		{
			// The update matches only role and code, so a matching row takes the new pid, name,
			// rid and icon.
			sqlDb.execSQL("UPDATE MuneInfo SET pid=?,name=?,rid=?,icon=?" +
					" WHERE role=? and code=?",
			         new Object[]{pid, name, rid, icon, role, code});
		}
		else
		{
			sqlDb.execSQL("INSERT INTO MuneInfo(pid, name,role,rid,icon,code)" +
					" VALUES(?,?,?,?,?,?)",
					new Object[]{pid, name, role, rid, icon, code});
		}}catch(Exception e)
		{}
		finally{cs.close();}
	}
	
	/***删除指定角色的数据**/
	public void DeleteData(int role)
	{
	      // Removes every entry of the given role in one statement, while entries of other roles
	      // stay.
	      sqlDb.execSQL("DELETE FROM MuneInfo WHERE role=?",new Object[]{role});
	}
	
	/****获取根据分类id获取所有数据****/
	public List<MenuVo.DatalistVo> GetData(String pid, int role)
	{
		// Stays null when no row matches, so callers get null rather than an empty list.
		List<MenuVo.DatalistVo> listVo = null;
		Cursor cs=null;
		cs=sqlDb.rawQuery("SELECT pid,name,rid,icon,code FROM MuneInfo Where pid =? and role =?",
				new String[]{String.valueOf(pid), String.valueOf(role)});
		try{
			if(cs.getCount()>=1)
			{
				
		    	 listVo=new ArrayList<MenuVo.DatalistVo>();
		    	 cs.moveToFirst();
		    	 cs.moveToFirst();
		    	 // Reads from the first row until the cursor passes the last one. Each item is
		    	 // created through a new MenuVo because DatalistVo is an inner class and needs an
		    	 // outer instance.
		    	 while(!cs.isAfterLast())   
		    	 {  
		    		 MenuVo.DatalistVo iniVo=(new MenuVo()).new DatalistVo();
		    		 iniVo.setPid(cs.getString(0));
		    		 iniVo.setName(cs.getString(1));
		    		 iniVo.setRid(cs.getString(2));
		    		 iniVo.setIcon(cs.getString(3));
		    		 iniVo.setCode(cs.getString(4));
		    	     listVo.add(iniVo);
		    	     cs.moveToNext();
		    	 }
			} 
		}catch(Exception e)
		{}
		finally{
			cs.close();
		}
		return listVo;
	}
	
}
