package com.brivefen.dgmobile.database;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brivefen.dgmobile.vo.MenuVo;

import java.util.ArrayList;
import java.util.List;

/**
 * MenuDao
 * 
 *
 */
public class MenuDao {
	/**
	 * Stores menu entries in the MuneInfo table of the shared DGmobileDB file. The table name is
	 * used as spelled.
	 */
	private SQLiteDatabase database;
	
	/**
	 * 创建、打开SQLite数据库
	 * */
    public MenuDao(Activity activity)
    {
    	database = activity.openOrCreateDatabase("DGmobileDB", 0, null);
    	// Create DB record table
		String createSql="CREATE TABLE IF NOT EXISTS MuneInfo("
				+ "ID integer PRIMARY KEY AUTOINCREMENT,"
				+ "name text,"
				+ "rid text,"
				+ "icon text,"
				+ "code text,"
				+ "pid text,"
				+ "role integer"
				+ ");";
		database.execSQL(createSql);
    }
	
    /**
     * 保存MENU列表信息
     */
    public void saveMenu(String pid,int role,String name,String rid,String icon,String code)
    {
    	
		//query
		String querySql = "SELECT 1 FROM MuneInfo WHERE pid=? and name = ? and code = ? and role = ?";
		// A null pid, name or code is bound as the text "null" because of String.valueOf.
		Cursor cursor = database.rawQuery(querySql, new String[] { String.valueOf(pid), String.valueOf(name), String.valueOf(code), String.valueOf(role) });
		try{
		if(cursor.moveToFirst())
		{
			// The UPDATE matches on role and code only, so every row with that pair receives the
			// new pid, name, rid and icon.
			Object[] updateParam = new Object[] { pid, name, rid, icon, role, code };
			database.execSQL("UPDATE MuneInfo SET "
							+ "pid=?,name=?,rid=?,icon=? "
							+ "WHERE role=? and code=?",
							updateParam);

		}
		else
		{
			//insert
			Object[] insertParam = new Object[] { pid, name, role, rid,icon,code };
			database.execSQL("INSERT INTO MuneInfo(pid, name,role,rid,icon,code) "
							+ "VALUES(?,?,?,?,?,?)", insertParam);
		}
		}
		catch (Exception e){
			e.printStackTrace();
			
		}
		finally{
			// Always closes the cursor, including after an exception.
			cursor.close();
		}
    	
    }
    
    /**
     * 删除MENU列表信息
     * @param role
     */
    public void deleteMenuByRole(int role)
    {	
    	//delete 
    	Object[] deleteParam = new Object[] { role };		
    	database.execSQL("DELETE FROM MuneInfo WHERE role=?", deleteParam);
    }
    
    /**
     * 根据pid,role 获取MENU列表信息
     * @param pid
     * @param role
     * @return
     */
    public List<MenuVo.DatalistVo> getMenus(String pid,int role)
    {
    	// 查询表信息
		Cursor cursor = database.rawQuery("SELECT pid,name,rid,icon,code FROM MuneInfo Where pid = ? and role = ?", new String[] { String.valueOf(pid), String.valueOf(role) });
		// Returns null, not an empty list, when no menu matches. After an exception, which is
		// logged, it returns whatever rows were added before the failure.
		List<MenuVo.DatalistVo> datalist = null; 
		try
		{
			if(cursor.getCount() < 1)
			{
				return null;
			}
			
			datalist = new ArrayList<MenuVo.DatalistVo>();
			cursor.moveToFirst();
			cursor.moveToFirst();
			while(cursor.isAfterLast() == false)
			{
				MenuVo menuvo = new MenuVo();
				MenuVo.DatalistVo vo = menuvo.new DatalistVo();
				// Column indexes follow the SELECT list: pid, name, rid, icon, code.
				vo.setPid(cursor.getString(0));
				vo.setName(cursor.getString(1));
				vo.setRid(cursor.getString(2));
				vo.setIcon(cursor.getString(3));
				vo.setCode(cursor.getString(4));
				datalist.add(vo);
				cursor.moveToNext();
			}
    		
		}
		catch (Exception e)
		{
			e.printStackTrace();

		}
		finally
		{
			cursor.close();
		}
    	
    	return datalist;
    }

}
