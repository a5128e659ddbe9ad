/*
 * Stores banner entries in the Banner table of the app's local SQLite database, where a row is
 * identified by its type and banner_id pair. All instances share one static database handle, which
 * is reopened only when it is missing or closed, and each constructor ensures the table exists.
 * Saves first probe for a matching row and then update or insert it. Images are stored as byte
 * blobs converted from and back to bitmaps through Common, and reads return every row of one type.
 */
package com.brivefen.dgmobile.sqldata;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.brivefen.dgmobile.common.Common;
import com.brivefen.dgmobile.data.BannerInfo;

import java.util.ArrayList;
import java.util.List;

public class BannerDao {
	public final static String CreateSql = "CREATE TABLE IF NOT EXISTS "
			+ "Banner"
			+ "(ID integer PRIMARY KEY AUTOINCREMENT," 
			+ "url text," 
			+ "imageurl text," 
			+ "title text," 
			+ "bmp BLOB," 
			+ "type text,"
			+ "banner_id text,"
			+ "image_state integer"
			+ ");";
	private SQLiteDatabase sqlDb;
	private static SQLiteDatabase sharedDb;

	public BannerDao(Activity mActivity) {
		// Locks on the class so that constructors racing on first use do not each open the
		// database; a handle that was closed earlier is replaced.
		synchronized (BannerDao.class) {
			if (sharedDb == null || !sharedDb.isOpen())
				sharedDb = mActivity.openOrCreateDatabase("DGmobileDB", Context.MODE_PRIVATE, null);
			sqlDb = sharedDb;
		}
		sqlDb.execSQL(CreateSql);
	}

	public void AppendOrModifyData(BannerInfo item) {
		// Any row with the same type and banner_id means update, otherwise insert, so saving the
		// same banner again does not add a second row.
		Cursor cur=sqlDb.rawQuery("SELECT 1 FROM Banner WHERE type=? and banner_id=?", 
				new String[]{item.getType(),item.getBanner_id()});
		try {
			if(cur.moveToFirst())
				sqlDb.execSQL("UPDATE "
						+ "Banner"
						+ " SET "
						+ "url=?,"
						+ "imageurl=?,"
						+ "title=?,"
						+ "image_state=?,"
						+ "bmp=?"
						+ " WHERE type=? and banner_id=? ",
						new Object[] { item.getUrl(),item.getImageurl(), item.getTitle(),item.getImage_state(), item.getImg()==null?null:Common.Bitmap2Bytes(item.getImg()),item.getType(),item.getBanner_id() });
			else
				sqlDb.execSQL("INSERT INTO " + "Banner" + "("
						+ "url,"
						+ "imageurl,"
						+ "title,"
						+ "image_state,"
						+ "bmp,"
						+ "type,"
						+ "banner_id" 
						+ ") VALUES(?,?,?,?,?,?,?)",
						new Object[] { item.getUrl(),item.getImageurl(), 
							item.getTitle(),item.getImage_state(), item.getImg()==null?null:Common.Bitmap2Bytes(item.getImg()),item.getType(),item.getBanner_id() });
		} catch (Exception e) {
			// Write errors are logged and not rethrown; the cursor is still closed in finally.
			Log.i("e", e.toString());
		}finally{
			cur.close();
		}
	}

	/**
	 * Changes only the image and its state on rows matching banner_id and type; with no match
	 * nothing is written, and a null bitmap stores NULL in bmp.
	 */
	public void UpdateImageData(BannerInfo item){
		sqlDb.execSQL("UPDATE "
				+ "Banner"
				+ " SET "
				+ "bmp=?,"
				+ "image_state=?"
				+ " WHERE banner_id=? and type=? ",
				new Object[] { item.getImg()==null?null:Common.Bitmap2Bytes(item.getImg()),item.getImage_state(),item.getBanner_id(),item.getType() });
		
	}
	
	public void DeleteData(String tpye) {
		// An empty or null type returns without deleting, so this call cannot clear the whole
		// table.
		if(TextUtils.isEmpty(tpye))
			return;
		sqlDb.execSQL("DELETE FROM Banner" + " WHERE type=?", new Object[] { tpye });
	}

	public void DeleteAllData() {
		sqlDb.execSQL("DELETE FROM Banner");
	}

	public List<BannerInfo> GetData(String type) {
		// An empty or null type yields null rather than an empty list.
		if(TextUtils.isEmpty(type))
			return null;
		List<BannerInfo> list = new ArrayList<BannerInfo>();
		Cursor cur = sqlDb.rawQuery( "SELECT url,imageurl,title,bmp, type,banner_id,image_state FROM Banner"+
		                " Where type=?", new String[] { type });
		// If reading fails midway, the exception is dropped and the rows read so far are still
		// returned.
		try {
			if (cur.getCount() >= 1) {
				cur.moveToFirst();
				while (!cur.isAfterLast()) {
					BannerInfo item = new BannerInfo();
					item.setUrl(cur.getString(0));
					item.setImageurl(cur.getString(1));
					item.setTitle(cur.getString(2));
					// A NULL bmp column leaves the item without a bitmap instead of being decoded.
					if(cur.getBlob(3)!=null)
						item.setImg(Common.Bytes2Bitmap(cur.getBlob(3)));
					else
						item.setImg(null);
					item.setType(cur.getString(4));
					item.setBanner_id(cur.getString(5));
					item.setImage_state(cur.getInt(6));
					list.add(item);
					cur.moveToNext();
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
