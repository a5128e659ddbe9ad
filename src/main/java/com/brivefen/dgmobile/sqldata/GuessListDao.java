/*
 * Caches recommended listing records (TanderInfo) in a GuessList table of the app-private database
 * "DGmobileDB". The constructor opens that database and creates the table if it is absent, so it
 * must run before any other method. Rows are first written without an image. UpdateImageData later
 * attaches the bitmap bytes, matching rows by columnArticleId. GetData reads every row back and
 * decodes any stored blob into a Bitmap, and DeleteData empties the table.
 */
package com.brivefen.dgmobile.sqldata;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brivefen.dgmobile.common.Common;
import com.brivefen.dgmobile.data.TanderInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 猜你喜欢
 */
public class GuessListDao {

	/**
	 * Opened in the constructor and kept for the object's lifetime; no method here closes it.
	 */
	private SQLiteDatabase sqlDb;

	/**
	 * bmp is not part of the insert, so every new row starts with a NULL blob until
	 * UpdateImageData fills it.
	 */
	public static final String CreateSql = "CREATE TABLE IF NOT EXISTS GuessList"
			+ "(ID integer PRIMARY KEY AUTOINCREMENT,"
			+ "image_url text,"
			+ "link_url text,"
			+ "title text,"
			+ "bmp BLOB,"
			+ "tender_id text,"
			+ "release_time text,"
			+ "town text,"
			+ "assets_type text,"
			+ "trade_type text,"
			+ "area text," 
			+ "assertAddress text,"
			+ "columnArticleId text,"
			+ "latitude integer,"
			+ "longitude integer,"
			+ "image_state integer,"
			+ "state text"
			+ ");";

	public GuessListDao(Activity context)
	{
		sqlDb = context.openOrCreateDatabase("DGmobileDB", Context.MODE_PRIVATE,null);
		sqlDb.execSQL(CreateSql);
	}
	/**
	 * Always adds a new row with no existence check, so calling it twice with the same info stores
	 * two rows; a null info writes nothing.
	 */
	public void AppendOrModifyData(TanderInfo info){
		if(info==null)
		{
			return ;
		}
		
		sqlDb.execSQL("INSERT INTO GuessList(area,assertAddress,assets_type,columnArticleId,image_url,latitude,"
				+"link_url,longitude,release_time,tender_id,title,town,trade_type,image_state,state) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
				new Object[]{info.getArea(),info.getAssertAddress(),info.getAssets_type(),info.getColumnArticleId(),
						info.getImage_url(),info.getLatitude(),info.getLink_url(),info.getLongitude(),
						info.getRelease_time(),info.getTender_id(),info.getTitle(),info.getTown(),
						info.getTrade_type(),info.getImage_state(), info.getState()});
	}	
	
	public void UpdateImageData(TanderInfo info)
	{
		// Matches on columnArticleId, so every row sharing that id receives the same image bytes
		// and image_state.
		sqlDb.execSQL("UPDATE GuessList SET bmp=?,image_state=? WHERE columnArticleId=? ", new Object[] { Common.Bitmap2Bytes(info.getBmp()), info.getImage_state(),info.getColumnArticleId() });
	}
	
	public void DeleteData()
	{
		sqlDb.execSQL("DELETE FROM GuessList ");
	}
	
	/**
	 * Returns null rather than an empty list when the table has no rows. Any exception while
	 * reading is swallowed, so the rows mapped before the failure are returned. The finally block
	 * closes the cursor on every path.
	 */
	public List<TanderInfo> GetData()
	{
		List<TanderInfo> list = null;
		Cursor cursor = null;
		// The SELECT order fixes the indexes used below (0 bmp, 1 area, 4 columnArticleId, 5
		// image_url, 14 image_state, 15 state), so reordering the columns requires updating every
		// getX call.
		cursor = sqlDb.rawQuery("SELECT bmp,area,assertAddress,assets_type,columnArticleId,image_url,latitude,link_url" +
			",longitude,release_time,tender_id,title,town,trade_type,image_state,state FROM GuessList ", null);
		try 
		{
			if (cursor.getCount() < 1) {
			} else {
				list = new ArrayList<TanderInfo>();
				while (cursor.moveToNext()) {
					TanderInfo info = new TanderInfo();
					info.setArea(cursor.getString(1));
					info.setAssertAddress(cursor.getString(2));
					info.setAssets_type(cursor.getString(3));
					info.setLatitude(cursor.getDouble(6));
					info.setLink_url(cursor.getString(7));
					info.setLongitude(cursor.getDouble(8));
					info.setTender_id(cursor.getString(10));
					info.setRelease_time(cursor.getString(9));
					info.setTitle(cursor.getString(11));
					info.setTown(cursor.getString(12));
					info.setTrade_type(cursor.getString(13));
					info.setImage_url(cursor.getString(5));
					info.setColumnArticleId(cursor.getString(4));
					// A NULL blob means no image has been stored for this row yet, and bmp is then
					// set to null explicitly.
					if(cursor.getBlob(0)!=null){
						info.setBmp(Common.Bytes2Bitmap(cursor.getBlob(0)));
					}
					else
					{
						info.setBmp(null);
					}
					info.setImage_state(cursor.getInt(14));
					info.setState(cursor.getString(15));
					list.add(info);
				}
			}
		} catch (Exception e) {

		}
		finally{
			cursor.close();
		}
		return list;
	}
}
