/*
 * Reads organization records from a bundled SQLite file, which Common.copyDataBase puts in place
 * before DataBaseHelper opens it. Each query opens a readable database and runs one SELECT on the
 * organization table. It maps each row into a ListSearchSecondInfo and closes both cursor and
 * database through closeDb in its finally block. db and cursor are instance fields shared by every
 * method, so calls on one instance must not overlap, or one call can close another's cursor.
 * Exceptions are printed and never thrown, so callers get the rows collected so far, or false.
 */
package com.brivefen.dgmobile.sqldata;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brivefen.dgmobile.common.Common;
import com.brivefen.dgmobile.data.ListSearchSecondInfo;
import com.brivefen.dgmobile.utils.FileUtil;

import java.util.ArrayList;
import java.util.List;

public class LocalOrganizationDao {
	/**
	 * Stays null if the constructor's try fails; every later query then throws inside its own try
	 * and returns an empty result.
	 */
	private DataBaseHelper dbHelper = null;
	private SQLiteDatabase db = null;
	/**
	 * Reassigned by whichever query runs and released by closeDb.
	 */
	private Cursor cursor = null;
	public LocalOrganizationDao(Context context) {
		try {
			// The file copy happens before the helper is built, so the helper opens the copied
			// file; an exception from either step is swallowed.
			Common.copyDataBase(context);
			dbHelper = new DataBaseHelper(context, FileUtil.GetLocalDatabaseFileName());
		} catch (Exception e) {
		}
	}
	
	/**
	 * 检查组织表是否存在
	 * @return
	 */
	public boolean CheckDB(){
		// Counts sqlite_master rows of type table named organization; a count above zero means the
		// table exists, and any error leaves the result false.
		boolean isSuccess = false;
		try{
			db = dbHelper.getReadableDatabase();
			// The constructor argument is only an initial capacity; the buffer grows on append.
			StringBuffer sb = new StringBuffer(1)
					.append(" select count(*) as c from sqlite_master where type ='table' and name ='organization'  ");
			if(db!=null){
				cursor = db.rawQuery(sb.toString(), null);
				if(cursor.moveToNext()){
					if(cursor.getInt(0) > 0){
						isSuccess = true;
					}
				}
			}

		}catch(Exception e){
			e.printStackTrace();
		}finally{
			// Closing db here means each later call reopens it through getReadableDatabase.
			closeDb();
		}
		return isSuccess;
	}

	/**
	 * 获取单位数据源
	 */
	public List<ListSearchSecondInfo> GetOrganizationData(){
		// Created before the query, so callers always get a list, empty when nothing matched.
		List<ListSearchSecondInfo> list = new ArrayList<ListSearchSecondInfo>();
		StringBuffer sb = new StringBuffer(1)
				.append(" Select id,pid,name,bktxt,orgCode,level FROM organization  ");

		try{
			db =dbHelper.getReadableDatabase();
			if(db!=null){
				cursor = db.rawQuery(sb.toString(), null);
				if (cursor.getCount() < 1) {

				} else {
					while (cursor.moveToNext()) {
						ListSearchSecondInfo info = new ListSearchSecondInfo();
						// id fills both key and fid; pid and bktxt are selected but not read.
						info.setKey(cursor.getString(cursor.getColumnIndex("id")));
						info.setFid(cursor.getString(cursor.getColumnIndex("id")));
						info.setName(cursor.getString(cursor.getColumnIndex("name")));
						info.setOrgCode(cursor.getString(cursor.getColumnIndex("orgCode")));
						info.setLevel(cursor.getInt(cursor.getColumnIndex("level")));
						list.add(info);
					}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			closeDb();
		}
		return list;
	}
	
	/**
	 * 根据上级单位ID获取下拉组织数据
	 */
	public List<ListSearchSecondInfo> GetOrganizationDataBypid(String id){
		// Returns the direct children of the given parent id, sorted by orgCode as text.
		List<ListSearchSecondInfo> list = new ArrayList<ListSearchSecondInfo>();
		StringBuffer sb = new StringBuffer(2)
				.append(" Select id,pid,name,bktxt,orgCode,level FROM organization  ")
				.append(" WHERE pid=? ORDER BY orgCode ASC ");

		try{
			db =dbHelper.getReadableDatabase();
			if(db!=null){
				String[] selectionArgs = new String[] {id};
				cursor = db.rawQuery(sb.toString(), selectionArgs);
				if (cursor.getCount() < 1) {

				} else {
					while (cursor.moveToNext()) {
						ListSearchSecondInfo info = new ListSearchSecondInfo();
						info.setKey(cursor.getString(cursor.getColumnIndex("id")));
						info.setFid(cursor.getString(cursor.getColumnIndex("id")));
						info.setName(cursor.getString(cursor.getColumnIndex("name")));
						info.setOrgCode(cursor.getString(cursor.getColumnIndex("orgCode")));
						info.setLevel(cursor.getInt(cursor.getColumnIndex("level")));
						list.add(info);
					}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			closeDb();
		}
		return list;
	}

	/**
	 * 根据上级单位ID获取层级小于3的下拉组织数据
	 */
	public List<ListSearchSecondInfo> GetOrganizationDataByUserPid(String userTreeC){
		List<ListSearchSecondInfo> list = new ArrayList<ListSearchSecondInfo>();
		// level<3 keeps only rows below level 3; a level 3 row under the same pid is left out.
		StringBuffer sb = new StringBuffer(2)
				.append(" Select id,pid,name,bktxt,orgCode,level FROM organization  ")
				.append(" WHERE pid=? AND level<3 ORDER BY orgCode ASC ");

		try{
			db =dbHelper.getReadableDatabase();
			if(db!=null){
				String[] selectionArgs = new String[] {userTreeC};
				cursor = db.rawQuery(sb.toString(), selectionArgs);
				if (cursor.getCount() < 1) {

				} else {
					while (cursor.moveToNext()) {
						ListSearchSecondInfo info = new ListSearchSecondInfo();
						info.setKey(cursor.getString(cursor.getColumnIndex("id")));
						info.setFid(cursor.getString(cursor.getColumnIndex("id")));
						info.setName(cursor.getString(cursor.getColumnIndex("name")));
						info.setOrgCode(cursor.getString(cursor.getColumnIndex("orgCode")));
						info.setLevel(cursor.getInt(cursor.getColumnIndex("level")));
						list.add(info);
					}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			closeDb();
		}
		return list;
	}

	/**
	 * 根据单位orgCode获取层级小于3的下拉组织数据
	 */
	public List<ListSearchSecondInfo> GetOrganizationDataByUserOrgCode(String userTreeC){
		List<ListSearchSecondInfo> list = new ArrayList<ListSearchSecondInfo>();
		// Exact orgCode match; since every matched row shares that orgCode, the ORDER BY leaves
		// their relative order unspecified.
		StringBuffer sb = new StringBuffer(2)
				.append(" Select id,pid,name,bktxt,orgCode,level FROM organization  ")
				.append(" WHERE orgCode=? AND level<3 ORDER BY orgCode ASC ");

		try{
			db =dbHelper.getReadableDatabase();
			if(db!=null){
				String[] selectionArgs = new String[] {userTreeC};
				cursor = db.rawQuery(sb.toString(), selectionArgs);
				if (cursor.getCount() < 1) {

				} else {
					while (cursor.moveToNext()) {
						ListSearchSecondInfo info = new ListSearchSecondInfo();
						info.setKey(cursor.getString(cursor.getColumnIndex("id")));
						info.setFid(cursor.getString(cursor.getColumnIndex("id")));
						info.setName(cursor.getString(cursor.getColumnIndex("name")));
						info.setOrgCode(cursor.getString(cursor.getColumnIndex("orgCode")));
						info.setLevel(cursor.getInt(cursor.getColumnIndex("level")));
						list.add(info);
					}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			closeDb();
		}
		return list;
	}

	/**
	 * 根据单位orgCode获取下拉组织数据
	 */
	public List<ListSearchSecondInfo> GetOrganizationDataByorgCode(String userTreeC){
		List<ListSearchSecondInfo> list = new ArrayList<ListSearchSecondInfo>();
		StringBuffer sb = new StringBuffer(2)
				.append(" Select id,pid,name,bktxt,orgCode,level FROM organization  ")
				.append(" WHERE orgCode=? ORDER BY orgCode ASC ");

		try{
			db =dbHelper.getReadableDatabase();
			if(db!=null){
				String[] selectionArgs = new String[] {userTreeC};
				cursor = db.rawQuery(sb.toString(), selectionArgs);
				if (cursor.getCount() < 1) {

				} else {
					while (cursor.moveToNext()) {
						ListSearchSecondInfo info = new ListSearchSecondInfo();
						info.setKey(cursor.getString(cursor.getColumnIndex("id")));
						info.setFid(cursor.getString(cursor.getColumnIndex("id")));
						info.setName(cursor.getString(cursor.getColumnIndex("name")));
						info.setOrgCode(cursor.getString(cursor.getColumnIndex("orgCode")));
						info.setLevel(cursor.getInt(cursor.getColumnIndex("level")));
						list.add(info);
					}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			closeDb();
		}
		return list;
	}

	/**
	 * 根据单位orgCode获取对应的单位ID列表
	 */
	public ArrayList<String> getFidByorgCode(String userTreeC){
		// Collects only the id column of rows whose orgCode matches, so several ids come back if
		// several rows share the code.
		ArrayList<String> result = new ArrayList<String>();
		StringBuffer sb = new StringBuffer(2)
				.append(" Select id,pid,name,bktxt,orgCode,level FROM organization  ")
				.append(" WHERE orgCode=? ORDER BY orgCode ASC ");

		try{
			db =dbHelper.getReadableDatabase();
			if(db!=null){
				String[] selectionArgs = new String[] {userTreeC};
				cursor = db.rawQuery(sb.toString(), selectionArgs);
				if (cursor.getCount() < 1) {

				} else {
					while (cursor.moveToNext()) {

						result.add(cursor.getString(cursor.getColumnIndex("id")));
					}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			closeDb();
		}
		return result;
	}


	/**
	 * 根据单位ID获取下拉组织数据
	 */
	public List<ListSearchSecondInfo> GetOrganizationDataByid(String id){
		List<ListSearchSecondInfo> list = new ArrayList<ListSearchSecondInfo>();
		StringBuffer sb = new StringBuffer(2)
				.append(" Select id,pid,name,bktxt,orgCode,level FROM organization  ")
				.append(" WHERE id=? ORDER BY orgCode ASC ");

		try{
			db =dbHelper.getReadableDatabase();
			if(db!=null){
				String[] selectionArgs = new String[] {id};
				cursor = db.rawQuery(sb.toString(), selectionArgs);
				if (cursor.getCount() < 1) {

				} else {
					while (cursor.moveToNext()) {
						ListSearchSecondInfo info = new ListSearchSecondInfo();
						info.setKey(cursor.getString(cursor.getColumnIndex("id")));
						info.setFid(cursor.getString(cursor.getColumnIndex("id")));
						info.setName(cursor.getString(cursor.getColumnIndex("name")));
						info.setOrgCode(cursor.getString(cursor.getColumnIndex("orgCode")));
						info.setLevel(cursor.getInt(cursor.getColumnIndex("level")));
						list.add(info);
					}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			closeDb();
		}
		return list;
	}

	/**
	 * 根据单位ID获取下拉组织自身和内设数据
	 * @param id 单位ID
	 * @param pid 拼接在 superior 列名后的后缀
	 */
	public List<ListSearchSecondInfo> GetOrgAndInSideDataByid(String id,String pid){
		List<ListSearchSecondInfo> list = new ArrayList<ListSearchSecondInfo>();
		// pid is not bound but appended to the column name, so pid "2" queries column superior2.
		// It must name an existing column, or the query fails and an empty list is returned.
		StringBuffer sb = new StringBuffer(2)
				.append(" Select id,pid,name,bktxt,orgCode,level FROM organization  ")
				.append(" WHERE id=? or  superior"+pid+" =? ORDER BY orgCode ASC ");

		try{
			db =dbHelper.getReadableDatabase();
			if(db!=null){
				// id is bound twice, returning the row itself together with rows whose superior
				// column holds that id.
				String[] selectionArgs = new String[] {id,id};
				cursor = db.rawQuery(sb.toString(), selectionArgs);
				if (cursor.getCount() < 1) {

				} else {
					while (cursor.moveToNext()) {
						ListSearchSecondInfo info = new ListSearchSecondInfo();
						info.setKey(cursor.getString(cursor.getColumnIndex("id")));
						info.setFid(cursor.getString(cursor.getColumnIndex("id")));
						info.setName(cursor.getString(cursor.getColumnIndex("name")));
						info.setOrgCode(cursor.getString(cursor.getColumnIndex("orgCode")));
						info.setLevel(cursor.getInt(cursor.getColumnIndex("level")));
						list.add(info);
					}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			closeDb();
		}
		return list;
	}

	/**
	 * 根据输入内容，模糊查询匹配的数据源
	 */
	public List<ListSearchSecondInfo> GetLikeData(String str){
		List<ListSearchSecondInfo> list = new ArrayList<ListSearchSecondInfo>();
		StringBuffer sb = new StringBuffer(2)
				.append(" Select id,pid,name,bktxt,orgCode,level FROM organization  ")
				.append(" WHERE id like ? or  orgCode like ? or  name like ? ORDER BY orgCode ASC ");

		try{
			db =dbHelper.getReadableDatabase();
			if(db!=null){
				// str is wrapped in % on both sides for a substring match on id, orgCode or name.
				// A % or _ inside str also acts as a wildcard, and a null str becomes the pattern
				// "%null%".
				String[] selectionArgs = new String[] {"%"+str+"%","%"+str+"%","%"+str+"%"};
				cursor = db.rawQuery(sb.toString(), selectionArgs);
				if (cursor.getCount() < 1) {

				} else {
					while (cursor.moveToNext()) {
						ListSearchSecondInfo info = new ListSearchSecondInfo();
						info.setKey(cursor.getString(cursor.getColumnIndex("id")));
						info.setFid(cursor.getString(cursor.getColumnIndex("id")));
						info.setName(cursor.getString(cursor.getColumnIndex("name")));
						info.setOrgCode(cursor.getString(cursor.getColumnIndex("orgCode")));
						info.setLevel(cursor.getInt(cursor.getColumnIndex("level")));
						list.add(info);
					}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			closeDb();
		}
		return list;
	}

	/**
	 * Closes whatever the last query opened and ignores close errors. The fields keep their
	 * references, so the next query overwrites them.
	 */
	private void closeDb(){
		try{
			if(cursor!=null)
				cursor.close();
			if(db!=null)
				db.close();
		}catch (Exception e){

		}
	}
}
