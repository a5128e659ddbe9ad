/*
 * Reads organization records from a separate database file, which is first copied into local
 * storage and then opened through AppDbHelper. Each query method builds a fixed SELECT and binds
 * its arguments. It copies id, name, orgCode and level from every row into a ListSearchSecondInfo
 * and returns the list ordered by orgCode. The database and cursor are instance fields: each query
 * reopens the database from the helper, and its finally block closes both through
 * closeCursorAndDatabase, so calls on one instance have to run one at a time. Errors are printed,
 * and the caller gets an empty list; no method returns null.
 */
package com.brivefen.dgmobile.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.data.ListSearchSecondInfo;
import com.brivefen.dgmobile.util.StorageUtils;

import java.util.ArrayList;
import java.util.List;

public class OrganizationDao
{
    /**
     * Stays null when copying or opening fails in the constructor. Each query then throws inside
     * its try block and returns an empty list.
     */
    private AppDbHelper helper = null;
    /**
     * Reassigned by every query and closed at the end of it, so it holds no open database between
     * calls.
     */
    private SQLiteDatabase database = null;
    /**
     * Shared by all queries. After an early return it may still point at an earlier call's cursor,
     * which closeCursorAndDatabase closes again, with any error ignored.
     */
    private Cursor cursor = null;

    public OrganizationDao(Context context)
    {
        // The file is copied before the helper is built so that the helper opens the copy. Any
        // failure here is printed to the log and leaves helper null. Each query then throws inside its own
        // try block and returns an empty list.
        try
        {
        	// 拷贝数据库
        	CommonUtils.copyOrganizationDb(context);
        	// 取得数据库
            helper = new AppDbHelper(context, StorageUtils.getLocalOrganizationDbPath());
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     *  根据父ID加载组织列表信息
     * @param parentId 父ID
     * @return
     */
    public List<ListSearchSecondInfo> queryChildrenByPid(String parentId)
    {
        // Created before the try block so every exit path, including a caught exception, returns a
        // list and never null.
        List<ListSearchSecondInfo> result = new ArrayList<ListSearchSecondInfo>();
        ListSearchSecondInfo itemVo = null;
        
        StringBuffer sql = new StringBuffer(2);
        sql.append(" Select id,pid,name,bktxt,orgCode,level FROM organization  ");
        sql.append(" WHERE pid=? ORDER BY orgCode ASC ");
        
        try
        {
        	// 取得SQLiteDatabase
            database = helper.getReadableDatabase();
            // A null database ends the query with the empty list; the finally block still runs.
            if (database == null)
            {
                return result;
            }
            
            // 执行SQL并取得结果
            String[] params = new String[] { parentId };
            // parentId is bound, not joined into the SQL. A null parentId makes rawQuery throw,
            // which is caught and yields an empty list.
            cursor = database.rawQuery(sql.toString(),params);
            if (cursor.getCount() < 1)
            {
                return result;
            }

            // 循环遍历结果集
            while (cursor.moveToNext())
            {
                itemVo = new ListSearchSecondInfo();
                // Columns are found by name through getColumnIndex, so reordering the SELECT list
                // does not change what is read. Both key and fid take the id column.
                itemVo.setKey(cursor.getString(cursor.getColumnIndex("id")));
                itemVo.setFid(cursor.getString(cursor.getColumnIndex("id")));
                itemVo.setName(cursor.getString(cursor.getColumnIndex("name")));
                itemVo.setOrgCode(cursor.getString(cursor.getColumnIndex("orgCode")));
                // level is read as an int and drives the level<3 filters used by the other
                // queries.
                itemVo.setLevel(cursor.getInt(cursor.getColumnIndex("level")));
                result.add(itemVo);
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        finally
        {
            // Runs on every exit, including the early returns, so the next query has to reopen the
            // database through the helper.
            closeCursorAndDatabase();
        }
        return result;
    }
    

    /**
     *  根据父ID加载level小于3的组织列表信息
     * @param parentId 父ID
     * @return
     */
    public List<ListSearchSecondInfo> queryChildrenByPidAboveLevel(String parentId)
    {
        List<ListSearchSecondInfo> result = new ArrayList<ListSearchSecondInfo>();
        ListSearchSecondInfo itemVo = null;
        
        StringBuffer sql = new StringBuffer(2);
        sql.append(" Select id,pid,name,bktxt,orgCode,level FROM organization  ");
        // Same as queryChildrenByPid, except that level<3 keeps only rows below level 3. For
        // example, rows at levels 1 and 2 pass and a row at level 3 is dropped.
        sql.append(" WHERE pid=? AND level<3 ORDER BY orgCode ASC ");
        
        try
        {
        	// 取得SQLiteDatabase
            database = helper.getReadableDatabase();
            if (database == null)
            {
                return result;
            }
            
            // 执行SQL并取得结果
            String[] params = new String[] { parentId };
            cursor = database.rawQuery(sql.toString(),params);
            if (cursor.getCount() < 1)
            {
                return result;
            }

            // 循环遍历结果集
            while (cursor.moveToNext())
            {
                itemVo = new ListSearchSecondInfo();
                itemVo.setKey(cursor.getString(cursor.getColumnIndex("id")));
                itemVo.setFid(cursor.getString(cursor.getColumnIndex("id")));
                itemVo.setName(cursor.getString(cursor.getColumnIndex("name")));
                itemVo.setOrgCode(cursor.getString(cursor.getColumnIndex("orgCode")));
                itemVo.setLevel(cursor.getInt(cursor.getColumnIndex("level")));
                result.add(itemVo);
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        finally
        {
            closeCursorAndDatabase();
        }
        return result;
    }
    
    
    
    /**
     * 根据orgCode编码加载level小于3的组织信息
     *  @param parentOrgCode 组织编码
     * @return
     */
    public List<ListSearchSecondInfo> queryChildrenByOrgCodeAboveLevel(String parentOrgCode)
    {
        List<ListSearchSecondInfo> result = new ArrayList<ListSearchSecondInfo>();
        ListSearchSecondInfo itemVo = null;
        
        StringBuffer sql = new StringBuffer(2);
        sql.append(" Select id,pid,name,bktxt,orgCode,level FROM organization  ");
        // Matches rows whose own orgCode equals the argument, not rows below it, and keeps them
        // only when their level is below 3.
        sql.append(" WHERE orgCode=? AND level<3 ORDER BY orgCode ASC ");
        
        try
        {
        	// 取得SQLiteDatabase
            database = helper.getReadableDatabase();
            if (database == null)
            {
                return result;
            }
            
            // 执行SQL并取得结果
            String[] params = new String[] { parentOrgCode };
            cursor = database.rawQuery(sql.toString(),params);
            if (cursor.getCount() < 1)
            {
                return result;
            }

            // 循环遍历结果集
            while (cursor.moveToNext())
            {
                itemVo = new ListSearchSecondInfo();
                itemVo.setKey(cursor.getString(cursor.getColumnIndex("id")));
                itemVo.setFid(cursor.getString(cursor.getColumnIndex("id")));
                itemVo.setName(cursor.getString(cursor.getColumnIndex("name")));
                itemVo.setOrgCode(cursor.getString(cursor.getColumnIndex("orgCode")));
                itemVo.setLevel(cursor.getInt(cursor.getColumnIndex("level")));
                result.add(itemVo);
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        finally
        {
            closeCursorAndDatabase();
        }
        return result;
    }
    
    
    
    /**
     * 根据orgCode编码加载组织信息
     * @param parentOrgCode 组织编码
     * @return
     */
    public List<ListSearchSecondInfo> queryChildrenByOrgCode(String parentOrgCode)
    {
        List<ListSearchSecondInfo> result = new ArrayList<ListSearchSecondInfo>();
        ListSearchSecondInfo itemVo = null;
        
        StringBuffer sql = new StringBuffer(2);
        sql.append(" Select id,pid,name,bktxt,orgCode,level FROM organization  ");
        // Same orgCode equality match as above, without the level filter.
        sql.append(" WHERE orgCode=? ORDER BY orgCode ASC ");
        
        try
        {
        	// 取得SQLiteDatabase
            database = helper.getReadableDatabase();
            if (database == null)
            {
                return result;
            }
            
            // 执行SQL并取得结果
            String[] params = new String[] { parentOrgCode };
            cursor = database.rawQuery(sql.toString(),params);
            if (cursor.getCount() < 1)
            {
                return result;
            }

            // 循环遍历结果集
            while (cursor.moveToNext())
            {
                itemVo = new ListSearchSecondInfo();
                itemVo.setKey(cursor.getString(cursor.getColumnIndex("id")));
                itemVo.setFid(cursor.getString(cursor.getColumnIndex("id")));
                itemVo.setName(cursor.getString(cursor.getColumnIndex("name")));
                itemVo.setOrgCode(cursor.getString(cursor.getColumnIndex("orgCode")));
                itemVo.setLevel(cursor.getInt(cursor.getColumnIndex("level")));
                result.add(itemVo);
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        finally
        {
            closeCursorAndDatabase();
        }
        return result;
    }
    
    
    /**
     * 根据ID加载组织信息
     * @param id 组织ID
     * @return
     */
    public List<ListSearchSecondInfo> queryOrganizationById(String id)
    {
        List<ListSearchSecondInfo> result = new ArrayList<ListSearchSecondInfo>();
        ListSearchSecondInfo itemVo = null;
        
        StringBuffer sql = new StringBuffer(2);
        sql.append(" Select id,pid,name,bktxt,orgCode,level FROM organization  ");
        // Matches on the id column; the ORDER BY only matters when several rows share the id.
        sql.append(" WHERE id=? ORDER BY orgCode ASC ");
        
        try
        {
        	// 取得SQLiteDatabase
            database = helper.getReadableDatabase();
            if (database == null)
            {
                return result;
            }
            
            // 执行SQL并取得结果
            String[] params = new String[] { id };
            cursor = database.rawQuery(sql.toString(),params);
            if (cursor.getCount() < 1)
            {
                return result;
            }

            // 循环遍历结果集
            while (cursor.moveToNext())
            {
                itemVo = new ListSearchSecondInfo();
                itemVo.setKey(cursor.getString(cursor.getColumnIndex("id")));
                itemVo.setFid(cursor.getString(cursor.getColumnIndex("id")));
                itemVo.setName(cursor.getString(cursor.getColumnIndex("name")));
                itemVo.setOrgCode(cursor.getString(cursor.getColumnIndex("orgCode")));
                itemVo.setLevel(cursor.getInt(cursor.getColumnIndex("level")));
                result.add(itemVo);
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        finally
        {
            closeCursorAndDatabase();
        }
        return result;
    }
    
    
    /**
     * 根据ID或对应级别的上级ID加载组织信息
     * @param id 组织ID
     * @param orgLevel 拼接在superior列名后的级别
     * @return
     */
    public List<ListSearchSecondInfo> queryOrganizationByIdOrSuperior(String id,String orgLevel)
    {
        List<ListSearchSecondInfo> result = new ArrayList<ListSearchSecondInfo>();
        ListSearchSecondInfo itemVo = null;
        
        StringBuffer sql = new StringBuffer(2);
        sql.append(" Select id,pid,name,bktxt,orgCode,level FROM organization  ");
        // orgLevel is joined into the SQL text, not bound, so it has to complete "superior" into
        // an existing column name. For example, "2" gives superior2. A value that names no column,
        // including null, which yields superiornull, makes rawQuery throw, and the method returns
        // an empty list.
        sql.append(" WHERE id=? or  superior"+orgLevel+" =? ORDER BY orgCode ASC ");
        
        try
        {
        	// 取得SQLiteDatabase
            database = helper.getReadableDatabase();
            if (database == null)
            {
                return result;
            }
            
            // 执行SQL并取得结果
            String[] params = new String[] { id,id };
            // The same id fills both placeholders, so a row matches either by its own id or by the
            // chosen superior column.
            cursor = database.rawQuery(sql.toString(),params);
            if (cursor.getCount() < 1)
            {
                return result;
            }

            // 循环遍历结果集
            while (cursor.moveToNext())
            {
                itemVo = new ListSearchSecondInfo();
                itemVo.setKey(cursor.getString(cursor.getColumnIndex("id")));
                itemVo.setFid(cursor.getString(cursor.getColumnIndex("id")));
                itemVo.setName(cursor.getString(cursor.getColumnIndex("name")));
                itemVo.setOrgCode(cursor.getString(cursor.getColumnIndex("orgCode")));
                itemVo.setLevel(cursor.getInt(cursor.getColumnIndex("level")));
                result.add(itemVo);
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        finally
        {
            closeCursorAndDatabase();
        }
        return result;
    }
    
    
    /**
     * 查询组织结构
     * @param keyboard
     * @return
     */
    public List<ListSearchSecondInfo> searchOrganization(String keyboard )
    {
        List<ListSearchSecondInfo> result = new ArrayList<ListSearchSecondInfo>();
        ListSearchSecondInfo itemVo = null;
        
        StringBuffer sql = new StringBuffer(2);
        sql.append(" Select id,pid,name,bktxt,orgCode,level FROM organization  ");
        // Each of the three columns is matched with LIKE against %keyboard%, so "01" finds any row
        // whose id, orgCode or name contains 01. SQLite's LIKE ignores ASCII case, and % or _
        // inside keyboard act as wildcards. A null keyboard becomes the text "%null%".
        sql.append(" WHERE id like ? or  orgCode like ? or  name like ? ORDER BY orgCode ASC ");
        
        try
        {
        	// 取得SQLiteDatabase
            database = helper.getReadableDatabase();
            if (database == null)
            {
                return result;
            }
            
            // 执行SQL并取得结果
            String[] params = new String[] { "%"+keyboard+"%" ,"%"+keyboard+"%","%"+keyboard+"%" };
            cursor = database.rawQuery(sql.toString(), params);
            if (cursor.getCount() < 1)
            {
                return result;
            }

            // 循环遍历结果集
            while (cursor.moveToNext())
            {
                itemVo = new ListSearchSecondInfo();
                itemVo.setKey(cursor.getString(cursor.getColumnIndex("id")));
                itemVo.setFid(cursor.getString(cursor.getColumnIndex("id")));
                itemVo.setName(cursor.getString(cursor.getColumnIndex("name")));
                itemVo.setOrgCode(cursor.getString(cursor.getColumnIndex("orgCode")));
                itemVo.setLevel(cursor.getInt(cursor.getColumnIndex("level")));
                result.add(itemVo);
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        finally
        {
            closeCursorAndDatabase();
        }
        return result;
    }

    /**
     * 关闭Cursor与数据库
     */
    private void closeCursorAndDatabase()
    {
        try
        {
            // Every close is guarded and any exception is swallowed, so cleanup never throws out
            // of the callers' finally blocks.
            if (cursor != null)
            {
                cursor.close();
            }
            if (database != null)
            {
                // Closing the database after each query means every method depends on
                // getReadableDatabase reopening it on the next call.
                database.close();
            }
        }
        catch (Exception ex)
        {
        }
    }
    
}
