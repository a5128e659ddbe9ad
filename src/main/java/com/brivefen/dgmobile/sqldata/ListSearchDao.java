/*
 * Stores list-search configuration entries in a ListSearch table of the same "DGmobileDB"
 * database. Rows are identified by the pair (fid, type). AppendOrModifyData updates the row with
 * that pair if one exists and inserts it otherwise. DeleteData removes every row of one type, and
 * GetData returns the entries under a pid within a type. Boolean flags are stored as the text "T"
 * or "F" and turned back into booleans on read; the constructor must run first because it creates
 * the table.
 */
package com.brivefen.dgmobile.sqldata;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.brivefen.dgmobile.data.ListSearchFirstInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库列表配置表映射
 */
public class ListSearchDao {
	/**
	 * 数据库管理指针
	 */
	private SQLiteDatabase sqlDb;

	/**
	 * 建表语句：id index name isRadio key pid bktxt isGetValue type select_key 等
	 */
	public static final String CreateSql = "CREATE TABLE IF NOT EXISTS ListSearch"
			+ "(ID integer PRIMARY KEY AUTOINCREMENT," + "fid text," + "index_l integer," + "name text," + "isRadio integer,"
			+ "key text," + "pid text," + "bktxt text," + "isGetValue text," 
			+ "type integer," + "select_key text,"+ "link text,"+ "nextFloor integer,"
			+ "orgCode text,"+ "required text)";

	/**
	 * 构造方法
	 * @param context
	 */
	public ListSearchDao(Activity context) {
		//根据数据库名称打开对应的数据库
		SQLiteDatabase db = context.openOrCreateDatabase("DGmobileDB", Context.MODE_PRIVATE, null);
		// Kept open for the object's lifetime; no method closes it.
		sqlDb = db;
		// 创建数据表
		sqlDb.execSQL(CreateSql);
	}

	/**
	 * 更新或者插入数据
	 * 根据fid 查询，如果存在数据就更新 不存在就插入
	 * @param fid
	 * @param index
	 * @param name
	 * @param isRadio
	 * @param key
	 * @param pid
	 * @param bktxt
	 * @param isGetValue
	 * @param type
	 * @param select_key
	 */
	public void AppendOrModifyData(String fid, int index, String name, int isRadio, String key,
			String pid, String bktxt, boolean isGetValue, int type, String select_key,String link,int nextFloor,String orgCode,
			boolean txtIsRequired) {
		// A null or empty fid writes nothing.
		if (TextUtils.isEmpty(fid)) {
			return;
		}
		//rawQuery 支持复杂查询
		Cursor cursor = sqlDb.rawQuery("SELECT 1 FROM ListSearch WHERE fid=?  and type = "+type+" ", new String[] { fid });

		try {
			// A first row means an entry with this fid and type already exists, so it is updated
			// in place; otherwise a new row is inserted. The update hits every row with the pair,
			// and rewrites type with the same value. An exception from either statement is
			// swallowed, so a failed write is silent.
			if (cursor.moveToFirst()) {
//				更新数据
				sqlDb.execSQL(
						"UPDATE ListSearch SET index_l=?,name=?,isRadio=?,key=?,pid=?,bktxt=?,isGetValue=?,type=?,"
								+ "select_key=?,link=?,nextFloor=?,orgCode=?,required=? WHERE fid=? and type=?   ",
						new Object[] { index, name, isRadio, key, pid, bktxt, isGetValue ? "T" : "F", type,
								select_key,link,nextFloor,orgCode,txtIsRequired?"T":"F",fid,type });
			} else {
//				插入新的数据
				sqlDb.execSQL(
						"INSERT INTO ListSearch(index_l,name,isRadio,key,pid,bktxt,isGetValue,type,select_key,link,nextFloor,orgCode,fid,required) "
								+ "VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
						new Object[] { index, name, isRadio, key, pid, bktxt, isGetValue ? "T" : "F", type,
								select_key,link,nextFloor,orgCode,fid,txtIsRequired?"T":"F" });
			}
		} catch (Exception e) {

		} finally {
			// Closes the lookup cursor whether the write succeeded, failed or was skipped.
			cursor.close();
		}

	}

	/**
	 * 删除数据
	 * @param type
	 */
	public void DeleteData(int type) {
		// type is an int placed inside quotes, e.g. '3'; the integer column's numeric affinity
		// converts that text, so rows with type 3 still match.
		sqlDb.execSQL("DELETE FROM ListSearch WHERE type='"+type+"'");
	}

	/**
	 * 获得数据
	 * @param pid
	 * @return
	 */
	public List<ListSearchFirstInfo> GetData(String pid, int type) {
		// An empty pid returns null, the same result as a query with no matches.
		if (TextUtils.isEmpty(pid)) {
			return null;
		}
		List<ListSearchFirstInfo> list = null;
		// The column order fixes indexes 0 to 13 read below. pid is bound as a parameter, while
		// the int type is concatenated into the text.
		Cursor cursor = sqlDb.rawQuery("SELECT index_l,name,isRadio,key,pid,bktxt,isGetValue,type,select_key,link,nextFloor,orgCode,fid,required FROM ListSearch Where pid=? and type = "+type+" ", new String[] { pid });
		try {
			// No matching rows leaves list null, so callers must check for null.
			if (cursor.getCount() < 1) {
			} else {
				list = new ArrayList<ListSearchFirstInfo>();
				while (cursor.moveToNext()) {
					ListSearchFirstInfo firstinfo = new ListSearchFirstInfo();
					firstinfo.setIndex(cursor.getInt(0));
					firstinfo.setName(cursor.getString(1));
					firstinfo.setIsRadio(cursor.getInt(2));
					firstinfo.setKey(cursor.getString(3));
					firstinfo.setPid(cursor.getString(4));
					firstinfo.setBktxt(cursor.getString(5));
					// Only the stored text "T" maps to true. A NULL value would throw, the empty
					// catch would absorb it, and the rows read so far would be returned.
					firstinfo.setisGetValue(cursor.getString(6).equals("T"));
					firstinfo.setType(cursor.getInt(7));
					firstinfo.setSelect_key(cursor.getString(8));
					firstinfo.setLink(cursor.getString(9));
					firstinfo.setNextFloor(cursor.getInt(10));
					firstinfo.setOrgCode(cursor.getString(11));
					firstinfo.setFid(cursor.getString(12));
					firstinfo.setRequired(cursor.getString(13).equals("T")?true:false);
					list.add(firstinfo);
				}
			}
		} catch (Exception e) {
		} finally {
			cursor.close();
		}
		return list;
	}
}
