/*
 * Caches tender entries in a TanderList table of the shared DGmobileDB database. insertTander
 * stores the text and coordinate fields, and updateTanderImage later adds the thumbnail bytes and
 * image_state for a columnArticleId. getAllTander reads every row back into TanderInfo objects and
 * turns the stored bytes back into a Bitmap. deleteAllTander empties the table. The constructor
 * opens the database and creates the table, so it has to run first.
 */
package com.brivefen.dgmobile.database;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.data.TanderInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Title： TanderListDao
 * </p>
 * <p>
 */
public class TanderListDao {
	private SQLiteDatabase database;

	/**
	 * 创建、打开SQLite数据库
	 * */
	public TanderListDao(Activity activity) {
		// 创建、打开SQLite数据库
		database = activity.openOrCreateDatabase("DGmobileDB", 0, null);
		// Create DB record table
		String createSql = "CREATE TABLE IF NOT EXISTS TanderList("
				+ "ID integer PRIMARY KEY AUTOINCREMENT," + "image_url text,"
				+ "link_url text," + "title text," + "bmp BLOB,"
				+ "tender_id text," + "release_time text," + "town text,"
				+ "assets_type text," + "trade_type text," + "area text,"
				+ "assertAddress text," + "columnArticleId text,"
				+ "latitude integer," + "longitude integer,"
				+ "image_state integer," + "state text" + ");";
		database.execSQL(createSql);
	}
	
	/**
	 * 插入招标位置
	 * @param vo
	 */
	public void insertTander(TanderInfo vo) {
		if (vo == null) {
			return;
		}
		
		// These 15 values are bound by position, so their order has to match the column list of
		// the INSERT below. bmp is not written, so a new row holds NULL there until
		// updateTanderImage runs.
		Object[] insertParam = new Object[] {
				vo.getArea(),// area 0
				vo.getAssertAddress(),// assertAddress 1
				vo.getAssets_type(),// assets_type 2
				vo.getColumnArticleId(),// columnArticleId 3
				vo.getImage_url(),// image_url 4
				vo.getLatitude(),// latitude 5
				vo.getLink_url(),// link_url 6
				vo.getLongitude(),// longitude 7
				vo.getRelease_time(),// release_time 8
				vo.getTender_id(),// tender_id 9
				vo.getTitle(),// title 10
				vo.getTown(),// town 11
				vo.getTrade_type(),// trade_type 12
				vo.getImage_state(),// image_state 13
				vo.getState() // state 14
			};
		database.execSQL(
			"INSERT INTO TanderList("
			+ "area,"
			+ "assertAddress,"
			+ "assets_type,"
			+ "columnArticleId,"
			+ "image_url,"
			+ "latitude,"
			+ "link_url,"
			+ "longitude,"
			+ "release_time,"
			+ "tender_id,"
			+ "title,"
			+ "town,"
			+ "trade_type,"
			+ "image_state,"
			+ "state)"
			+ " VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
			insertParam);
	}

	/**
	 * 更新招标首页位置列表缩略图
	 * 
	 * @param tanderInfo
	 */
	public void updateTanderImage(TanderInfo tanderInfo) {

		// The bitmap is converted to bytes through CommonUtils before binding. Every row with the
		// given columnArticleId receives the same bytes and state, and a null tanderInfo throws
		// before any SQL runs.
		Object[] updateParam = new Object[] {
				CommonUtils.bitmapToBytes(tanderInfo.getBmp()), // bmp 0
				tanderInfo.getImage_state(), tanderInfo.getColumnArticleId() };
		database.execSQL("UPDATE TanderList SET bmp=?,image_state=? WHERE columnArticleId=? ", updateParam);

	}

	/**
	 * 删除所有招标数据
	 */
	public void deleteAllTander() {
		database.execSQL("DELETE FROM TanderList ");
	}
	
	/**
	 * 获取所有招标首页位置数据列表
	 * @return
	 */
	public List<TanderInfo> getAllTander() {
		Cursor cursor = database.rawQuery("SELECT bmp,"
				+ "area,"
				+ "assertAddress,"
				+ "assets_type,"
				+ "columnArticleId,"
				+ "image_url,"
				+ "latitude,"
				+ "link_url,"
				+ "longitude,"
				+ "release_time," 
				+ "tender_id," 
				+ "title,"
				+ "town," 
				+ "trade_type,"
				+ "image_state," 
				+ "state"
				+ " FROM TanderList ", null);
		// Returns null, not an empty list, when the table has no rows. An exception inside the
		// loop is swallowed and leaves the rows read so far in the list.
		List<TanderInfo> tanderList = null;
		try {
			if (cursor.getCount() < 1) {
				return tanderList;
			}
			tanderList = new ArrayList<TanderInfo>();
			
			while (cursor.moveToNext()) {
				TanderInfo tanderinfo = new TanderInfo();

				// Indexes follow the SELECT list above: 0 is bmp, 1 area, 4 columnArticleId, 5
				// image_url, and so on up to 15 for state.
				tanderinfo.setArea(cursor.getString(1));
				tanderinfo.setAssertAddress(cursor.getString(2));
				tanderinfo.setAssets_type(cursor.getString(3));
				// latitude and longitude are read with getDouble. Under SQLite's INTEGER affinity
				// a value with a fraction stays REAL, so it comes back as it was written.
				tanderinfo.setLatitude(cursor.getDouble(6));
				tanderinfo.setLink_url(cursor.getString(7));
				tanderinfo.setLongitude(cursor.getDouble(8));
				tanderinfo.setTender_id(cursor.getString(10));
				tanderinfo.setRelease_time(cursor.getString(9));
				tanderinfo.setTitle(cursor.getString(11));
				tanderinfo.setTown(cursor.getString(12));
				tanderinfo.setTrade_type(cursor.getString(13));

				tanderinfo.setImage_url(cursor.getString(5));
				tanderinfo.setColumnArticleId(cursor.getString(4));
				
				// A NULL blob, as on a row that updateTanderImage never touched, leaves bmp null
				// instead of being decoded.
				if (cursor.getBlob(0) != null) {
					tanderinfo.setBmp(CommonUtils.bytesToBitmapSafe(cursor.getBlob(0)));
				}else{
					tanderinfo.setBmp(null);
				}
				tanderinfo.setImage_state(cursor.getInt(14));
				tanderinfo.setState(cursor.getString(15));
				tanderList.add(tanderinfo);
			}
		} catch (Exception e) {

		} finally {
			cursor.close();
		}

		return tanderList;
	}
}
