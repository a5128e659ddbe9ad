/*
 * Stores guess list entries (TanderInfo) in the GuessList table of the shared DGmobileDB database,
 * which the constructor creates if absent. insertGuess adds a row without an image.
 * updateGuessImage later attaches encoded bitmap bytes and a state by columnArticleId. loadGuesses
 * reads all rows back and decodes the bytes into bitmaps.
 */
package com.brivefen.dgmobile.database;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.data.TanderInfo;

import java.util.ArrayList;
import java.util.List;

public class GuessListStore {
	
    private SQLiteDatabase db;
    public GuessListStore(Activity act){
    	db = act.openOrCreateDatabase("DGmobileDB", Context.MODE_PRIVATE, null);
    	db.execSQL("CREATE TABLE IF NOT EXISTS GuessList(ID integer PRIMARY KEY AUTOINCREMENT,"
           + "image_url text,link_url text,title text,bmp BLOB,tender_id text,"
            + "release_time text,town text,assets_type text,trade_type text,area text,"
            + "assertAddress text,columnArticleId text,latitude integer,longitude integer,"
            + "image_state integer,state text);");
    }
    public void insertGuess(TanderInfo info) {
    	if(info != null){
    		// Values follow the column list of the INSERT below, not the table's declared column
    		// order; bmp is left NULL until updateGuessImage runs.
    		Object[] params = new Object[] { info.getArea(),info.getAssertAddress(),info.getAssets_type(),info.getColumnArticleId(),
    				info.getImage_url(),info.getLatitude(),info.getLink_url(),info.getLongitude(),info.getRelease_time(),
    				info.getTender_id(),info.getTitle(),info.getTown(),info.getTrade_type(),
    				info.getImage_state(),info.getState()};
    		db.execSQL("INSERT INTO GuessList(area,assertAddress,assets_type,columnArticleId,image_url,"
    				+ "latitude,link_url,longitude,release_time,"
    				+ "tender_id,title,town,trade_type,"
    				+ "image_state,state) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
    				params);
    	}
    }
    /**
     * The bitmap is encoded without a null check here, and all rows with the same columnArticleId
     * receive it.
     */
    public void updateGuessImage(TanderInfo info){
    	Object[] params = new Object[] { CommonUtils.bitmapToBytes(info.getBmp()),info.getImage_state(),info.getColumnArticleId()};
		db.execSQL("UPDATE GuessList SET bmp=?,image_state=? WHERE columnArticleId=? ",
				params);
    	
    }
    public void clearGuesses(){
    	db.execSQL("DELETE FROM GuessList " );
    }
    /**
     * Returns null, not an empty list, when the table is empty. Column indices refer to the SELECT
     * list: 0 bmp, 1 area, 2 assertAddress, 3 assets_type, 4 columnArticleId, 5 image_url, 6 latitude,
     * 7 link_url, 8 longitude, 9 release_time, 10 tender_id.
     */
    public List<TanderInfo> loadGuesses(){
    	List<TanderInfo> list = null;
    	
    	// Indices 11 to 15 continue the list in the javadoc: title, town, trade_type, image_state,
    	// state.
    	Cursor cursor = db.rawQuery("SELECT bmp,area,assertAddress,assets_type,columnArticleId,"
    			+ "image_url,latitude,link_url,longitude,release_time,"
    			+ "tender_id,title,town,trade_type,"
    			+ "image_state,state FROM GuessList ",null);
    	// Any exception while reading is dropped, and the rows read so far are returned.
    	try{
    			if(cursor.getCount() >= 1){
    				 list = new ArrayList<TanderInfo>();
		            	// A fresh cursor sits before the first row, so the first moveToNext lands
		            	// on row one and the loop ends after the last.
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
		            		// A NULL bmp, as insertGuess leaves it until an image update, yields a
		            		// null bitmap.
		            		if (cursor.getBlob(0) != null) {
		            			info.setBmp(CommonUtils.bytesToBitmapSafe(cursor.getBlob(0)));
		            		} else {
		            			info.setBmp(null);
		            		}
		            		info.setImage_state(cursor.getInt(14));
		            		info.setState(cursor.getString(15));
		            		list.add(info);
		            	}
    		}else{
    			list  = null;
				}
    	}catch (Exception e) {
		}finally{
			cursor.close();
		}
    	return list;
    }
}
