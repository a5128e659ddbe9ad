/*
 * Caches news headline entries in the NewsList table of the shared "DGmobileDB" database so
 * earlier issues can be shown again. AppendOrModifyData inserts a new row without image bytes, and
 * UpdateImageData later attaches the picture bytes and state to rows by fid. DeleteData empties
 * the table, and GetData rebuilds the entries, turning stored bytes into bitmaps.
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

/***
 * 获取新闻头条往期数据类
 * 
 */
public class NewsListDao {

	private SQLiteDatabase sqlDb;

	public static final String CreateSql = "CREATE TABLE IF NOT EXISTS NewsList("
			+ "ID integer PRIMARY KEY AUTOINCREMENT,"
			+ "title text,picture text,time text,clickRate text,bmp BLOB,fid text,summary text,image_state integer);";

	public NewsListDao(Activity act) {
		sqlDb = act.openOrCreateDatabase("DGmobileDB", Context.MODE_PRIVATE,
				null);
		sqlDb.execSQL(CreateSql);
	}

	/** 添加数据 **/
	public void AppendOrModifyData(SHMainListInfo.DatalistVo shMainListInfo) {

		if (shMainListInfo == null) {
			return;
		}
		// No duplicate check is made, so adding the same fid twice gives two rows. bmp stays NULL
		// until UpdateImageData runs.
		sqlDb.execSQL("INSERT INTO NewsList(title,time,clickRate" +
				",fid,summary,picture,image_state) VALUES(?,?,?,?,?,?,?)",
				new Object[] { shMainListInfo.getTITLE(),
						shMainListInfo.getADD_TIME(),
						shMainListInfo.getCLICK_RATE(),
						shMainListInfo.getFID(), shMainListInfo.getSUMMARY(),
						shMainListInfo.getPICTURE(),
						shMainListInfo.getImage_state() });
	}
	
	/**修改图片**/
	public void UpdateImageData(String fid, byte[] bytes, int state)
	{
		if (TextUtils.isEmpty(fid)) {
			return;
		}
		// Every row with the given fid is updated. A fid with no row changes nothing, and an empty
		// fid returns early.
		sqlDb.execSQL("UPDATE NewsList SET " + "bmp=?,image_state=?"
				     + " WHERE fid=? ",new Object[]{bytes, state, fid});
	}

	/** 清空表数据 **/
	public void DeleteData() {
		sqlDb.execSQL("DELETE FROM NewsList ");
	}

	/**** 获取所有数据 ****/
	public List<SHMainListInfo.DatalistVo> GetData() {
		List<SHMainListInfo.DatalistVo> listVo = null;
		Cursor cs = null;
		cs = sqlDb.rawQuery(
				"SELECT title,time,clickRate,fid,summary,bmp,image_state,picture FROM NewsList ",
				null);
		try {
			// With no rows, the method returns null instead of an empty list.
			if (cs.getCount() >= 1) {
				listVo = new ArrayList<SHMainListInfo.DatalistVo>();
				while (cs.moveToNext()) {
					SHMainListInfo.DatalistVo shMainListInfo = (new SHMainListInfo()).new DatalistVo();
					shMainListInfo.setTITLE(cs.getString(0));
					shMainListInfo.setADD_TIME(cs.getString(1));
					shMainListInfo.setCLICK_RATE(cs.getString(2));
					shMainListInfo.setFID(cs.getString(3));
					shMainListInfo.setSUMMARY(cs.getString(4));
					// Column indexes follow the SELECT order rather than the table's column order,
					// so picture is 7, bmp is 5 and image_state is 6.
					shMainListInfo.setPICTURE(cs.getString(7));
					// A NULL blob, as left by an insert that had no image update, gives a null
					// bitmap instead of being decoded.
					if (cs.getBlob(5) != null) {
						shMainListInfo.setBmp(Common.Bytes2Bitmap(cs.getBlob(5)));
					}
					else {
						shMainListInfo.setBmp(null);
					}
					shMainListInfo.setImage_state(cs.getInt(6));
					listVo.add(shMainListInfo);
				}
			}
		} catch (Exception e) {
		} finally {
			cs.close();
		}
		return listVo;
	}

}
