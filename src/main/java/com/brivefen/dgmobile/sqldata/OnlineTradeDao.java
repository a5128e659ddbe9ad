/*
 * Records online trading search terms in the TradeSerach table of the shared "DGmobileDB"
 * database. AppendOrModifyData adds a term only if it is not stored yet. GetData and GetDataLike
 * return up to 15 terms, highest ID first.
 */
package com.brivefen.dgmobile.sqldata;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线交易存储数据查询类
 * 
 */
public class OnlineTradeDao {
	private SQLiteDatabase sqlDb;
	public static final String CreateSql = "CREATE TABLE IF NOT EXISTS TradeSerach("
			+ "ID integer PRIMARY KEY AUTOINCREMENT,"
			+ "NAME Varchar(100));";

	public OnlineTradeDao(Activity act) {
		sqlDb = act.openOrCreateDatabase("DGmobileDB", Context.MODE_PRIVATE,
				null);
		sqlDb.execSQL(CreateSql);
	}

	/**添加或者修改数据**/
	public void AppendOrModifyData(String serach) 
	 {
		Cursor cs = null;
		if (TextUtils.isEmpty(serach)) {
			return;
		}
		cs = sqlDb.rawQuery(
				"SELECT 1 FROM TradeSerach WHERE NAME=?",
				new String[] { serach });
		// An existing term is left untouched, so it keeps its old ID and does not move to the
		// front of GetData.
		if (!cs.moveToFirst()) {
			sqlDb.execSQL("INSERT INTO TradeSerach(NAME" + ") VALUES(?)",
					new Object[] { serach });
		}
		cs.close();
	}

	/**** 获取所有数据 ****/
	public List<String> GetData() {
		List<String> listVo = null;
		Cursor cs = null;
		// "limit 0,15" skips no rows and takes at most 15. With 20 terms inserted as IDs 1 to 20,
		// IDs 20 down to 6 are returned, and null is returned when there are none.
		cs = sqlDb.rawQuery("SELECT NAME FROM TradeSerach order by ID desc limit 0,15",
				null);
		try {
			if (cs.getCount() >= 1) {
				listVo = new ArrayList<String>();
				while (cs.moveToNext()) {
					
					 listVo.add(cs.getString(0));
				}
			}
		} catch (Exception e) {
		} finally {
			cs.close();
		}
		return listVo;
	}

	/**** 获取根据条件的数据 ****/
	public List<String> GetDataLike(String like) {
		List<String> listVo = null;
		Cursor cs = null;
		cs = sqlDb.rawQuery("SELECT NAME FROM TradeSerach " +
				"where NAME LIKE ? order by ID desc limit 0,15",
				new String[] { "%" + like + "%" });
		try {
			if (cs.getCount() >= 1) {
				listVo = new ArrayList<String>();
				while (cs.moveToNext()) {
					
					 listVo.add(cs.getString(0));
				}
			}
		} catch (Exception e) {
		} finally {
			cs.close();
		}
		return listVo;
	}
}
