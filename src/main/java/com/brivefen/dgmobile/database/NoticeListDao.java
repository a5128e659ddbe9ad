/*
 * Stores notice rows in a NoticeList table of the shared DGmobileDB database and creates the table
 * when an instance is built. insertNotice writes the text fields without an image.
 * updateNoticeImage later attaches image bytes by fid, and deleteAllNotices empties the table.
 */
package com.brivefen.dgmobile.database;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.brivefen.dgmobile.data.SHMainListInfo;

/**
 * <p>
 * Title：NoticeListDao
 * </p>
 * <p>
 */
public class NoticeListDao {
	
	private SQLiteDatabase database;
	
	/** 创建、打开SQLite数据库 **/
	public NoticeListDao(Activity activity) {
		// 创建、打开SQLite数据库
		database = activity.openOrCreateDatabase("DGmobileDB", 0, null);
		// Create DB record table
		String createSql = "CREATE TABLE IF NOT EXISTS NoticeList("
				+ "ID integer PRIMARY KEY AUTOINCREMENT,"
				+ "title text,"
				+ "picture text,"
				+ "time text,"
				+ "clickRate text,"
				+ "bmp BLOB,"
				+ "fid text,"
				+ "summary text,"
				+ "image_state integer"
				+ ");";
		database.execSQL(createSql);
	}
	
	/**
	 * 插入通知
	 * @param vo
	 */
	public void insertNotice(SHMainListInfo.DatalistVo vo) {
		if (vo == null) {
			return;
		}
		
		// These seven values are bound by position, so their order has to match the column list of
		// the INSERT below. bmp is not written, so a new row holds NULL there until
		// updateNoticeImage runs.
		Object[] insertParam = new Object[] {
				vo.getTITLE(),// title 0
				vo.getADD_TIME(),// time 1
				vo.getCLICK_RATE(),// click_rate 2
				vo.getFID(),// fid 3
				vo.getSUMMARY(),// summary 4
				vo.getPICTURE(),// picture_url 5
				vo.getImage_state()// image_state 6
			};
		database.execSQL(
			"INSERT INTO NoticeList("
			+ "title,"
			+ "time,"
			+ "clickRate,"
			+ "fid,"
			+ "summary,"
			+ "picture,"
			+ "image_state)"
			+ " VALUES(?,?,?,?,?,?,?)",
			insertParam);
	}
	
	/**
	 * update
	 * @param fid fid
	 * @param image bmp
	 * @param image_state image_state
	 */
	public void updateNoticeImage(String fid, byte[] image, int image_state)
	{
		// Nothing happens for a null or empty fid. Otherwise every row sharing the fid receives
		// the same bytes and state.
		if(!TextUtils.isEmpty(fid) )
		{
			Object[] updateParam = new Object[] { image, image_state, fid };
			database.execSQL("UPDATE NoticeList SET bmp=?,image_state=? WHERE fid=? ", updateParam);
		}
		
	}
	
	/**
	 * 删除所有通知
	 */
	public void deleteAllNotices() {
		// Removes all rows. Because ID is AUTOINCREMENT, SQLite keeps counting upward afterwards
		// instead of reusing the old IDs.
		database.execSQL("DELETE FROM NoticeList ");
	}
}
