/*
 * Caches deal-list entries in the DealList table of the DGmobileDB database, opening its own
 * handle and creating the table on construction. Entries are only inserted and never matched
 * against stored rows, so each save adds a row even for an entry already present. Images are
 * attached later by columnArticleId. GetData rebuilds each entry, including its decoded bitmap.
 */
package com.brivefen.dgmobile.sqldata;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.brivefen.dgmobile.common.Common;
import com.brivefen.dgmobile.data.SHMainListInfo;

import java.util.ArrayList;
import java.util.List;

public class DealListDao {
	public final static String CreateSql = "CREATE TABLE IF NOT EXISTS "
			+ "DealList"
			+ "(ID integer PRIMARY KEY AUTOINCREMENT," 
			+ "targetUnit text,"
			+ "columnArticleId text," 
			+ "amount text," 
			+ "bmp BLOB," 
			+ "release_time text,"
			+ "town text,"
			+ "title text,"
			+ "area text,"
			+ "srcUnit text,"
			+ "image_state integer"
			+ ");";
	private SQLiteDatabase sqlDb;

	public DealListDao(Activity mActivity) {
		sqlDb = mActivity.openOrCreateDatabase("DGmobileDB", Context.MODE_PRIVATE, null);
		sqlDb.execSQL(CreateSql);
	}

	public void AppendOrModifyData(SHMainListInfo.DatalistVo item) {
		// A null item is ignored.
		if(item==null)
			return;
		// only eight values are bound; image_state stays NULL
		sqlDb.execSQL("INSERT INTO " + "DealList" + "("
				+ "targetUnit,"
				+ "columnArticleId,"
				+ "amount,"
				+ "release_time,"
				+ "town,"
				+ "title,"
				+ "area,"
				+ "srcUnit,"
				+ "image_state" 
				+ ") VALUES(?,?,?,?,?,?,?,?,?)",
				new Object[] { item.getTargetUnit(),item.getColumnArticleId(), item.getAmount(), item.getRelease_time(),item.getTown(),item.getTitle(), 
			item.getArea(),item.getSrcUnit()});
	}

	/**
	 * Sets bmp and image_state on every row with this columnArticleId; an empty or null id does
	 * nothing.
	 */
	public void UpdateImageData(String columnArticleId ,byte[] img,int state){
		if(TextUtils.isEmpty(columnArticleId))
			return;
		sqlDb.execSQL("UPDATE "
				+ "DealList"
				+ " SET "
				+ "bmp=?,"
				+ "image_state=?"
				+ " WHERE columnArticleId=? ",
				new Object[] { img,state,columnArticleId });
	}
	
	public void DeleteData() {
		sqlDb.execSQL("DELETE FROM DealList ");
	}

	public List<SHMainListInfo.DatalistVo> GetData() {
		// Stays null unless at least one row exists, so an empty table gives null, not an empty
		// list.
		List<SHMainListInfo.DatalistVo> list = null;
		Cursor cur = sqlDb.rawQuery( "SELECT targetUnit,"
				+ "columnArticleId,"
				+ "amount,"
				+ "release_time,"
				+ "town,"
				+ "title,"
				+ "area,"
				+ "srcUnit,"
				+ "bmp,"
				+ "image_state"+
		                " FROM DealList ", null);
		try {
			if (cur.getCount() >= 1) {
				list = new ArrayList<SHMainListInfo.DatalistVo>();
				// The cursor starts before the first row, so moveToNext alone visits each row
				// exactly once.
				while (cur.moveToNext()) {
					// DatalistVo is a non-static inner class, so each item is created through a
					// fresh SHMainListInfo instance.
					SHMainListInfo.DatalistVo item = (new SHMainListInfo()).new DatalistVo();
					item.setTargetUnit(cur.getString(0));
					item.setColumnArticleId(cur.getString(1));
					item.setAmount(cur.getString(2));
					item.setRelease_time(cur.getString(3));
					item.setTown(cur.getString(4));
					item.setTitle(cur.getString(5));
					item.setArea(cur.getString(6));
					item.setSrcUnit(cur.getString(7));
					// A NULL bmp column leaves the entry without a bitmap.
					if(cur.getBlob(8)!=null)
						item.setBmp(Common.Bytes2Bitmap(cur.getBlob(8)));
					else
						item.setBmp(null);
					item.setImage_state(cur.getInt(9));
					list.add(item);
				}
			}
		} catch (Exception e) {
		}
		finally{
			cur.close();
		}
		return list;
	}
}
