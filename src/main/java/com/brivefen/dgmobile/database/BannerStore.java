/*
 * Caches banner entries in the Banner table of the app-private DGmobileDB database, grouped by a
 * type string and keyed within it by banner_id. The constructor opens the database and creates the
 * table if absent. saveBanner inserts or overwrites a whole entry, updateBannerImage rewrites only
 * the stored bitmap and its state, and loadBanners rebuilds BannerInfo objects for one type,
 * decoding stored bytes back into images.
 */
package com.brivefen.dgmobile.database;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.data.BannerInfo;

import java.util.ArrayList;
import java.util.List;

public class BannerStore {

    private SQLiteDatabase db;

    public BannerStore(Activity act) {
        // This is the same database file the other stores open, so tables of different stores sit
        // side by side in it.
        db = act.openOrCreateDatabase("DGmobileDB", Context.MODE_PRIVATE, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS Banner(ID integer PRIMARY KEY AUTOINCREMENT,"
           + "url text,imageurl text,title text,bmp BLOB,type text,banner_id text,image_state integer);");
    }
    
    
    /**
     * Upsert keyed on the pair (type, banner_id): an existing row has its other columns
     * overwritten, otherwise a new row is added. Errors are logged, not thrown, and the cursor is
     * closed in every case.
     */
    public void saveBanner(BannerInfo bannerInfo) {
    	Cursor cursor = db.rawQuery("SELECT 1 FROM Banner WHERE type=? and banner_id=?",
    			new String[] { bannerInfo.getType(), bannerInfo.getBanner_id() });
    	try {
    		if (cursor.moveToFirst()) {
    			// The value order is the SET list followed by the two WHERE values; a null image
    			// is stored as SQL NULL instead of being encoded.
    			Object[] params = new Object[] { bannerInfo.getUrl(), bannerInfo.getImageurl(),
    					bannerInfo.getTitle(), bannerInfo.getImage_state(),
    					bannerInfo.getImg() == null ? null : CommonUtils.bitmapToBytes(bannerInfo.getImg()),
    					bannerInfo.getType(), bannerInfo.getBanner_id() };
    			db.execSQL("UPDATE Banner SET url=?,imageurl=?,title=?,image_state=?,bmp=? WHERE type=? and banner_id=? ",
    					params);
    		} else {
    			Object[] params = new Object[] { bannerInfo.getUrl(), bannerInfo.getImageurl(),
    					bannerInfo.getTitle(), bannerInfo.getImage_state(),
    					bannerInfo.getImg() == null ? null : CommonUtils.bitmapToBytes(bannerInfo.getImg()),
    					bannerInfo.getType(), bannerInfo.getBanner_id() };
    			db.execSQL(
    					"INSERT INTO Banner(url,imageurl,title,image_state,bmp,type,banner_id) VALUES(?,?,?,?,?,?,?)",
    					params);
    		}
    	} catch (Exception e) {
    		Log.i("e", e.toString());
    	} finally {
    		cursor.close();
    	}
    }
    
    /**
     * Matches rows by banner_id and type; when none match, nothing is written and no row is
     * created.
     */
    public void updateBannerImage(BannerInfo bannerInfo) {
    	Object[] params = new Object[] {bannerInfo.getImg() == null ? null : CommonUtils.bitmapToBytes(bannerInfo.getImg()), bannerInfo.getImage_state(), bannerInfo.getBanner_id(), bannerInfo.getType()};
    	db.execSQL("UPDATE Banner SET bmp=?,image_state=? WHERE banner_id=? and type=? ", params);
    }
    public void clearBanners(){
    	db.execSQL("DELETE FROM Banner");
    }
    /**
     * Returns null for a null or empty type, and an empty list when no row has that type. An
     * exception while reading is dropped, leaving the rows read so far in the list.
     */
    public List<BannerInfo> loadBanners(String type) {
        List<BannerInfo> list = null;
        if (!TextUtils.isEmpty(type)) {
        	 list = new ArrayList<BannerInfo>();
        	Cursor cursor = db.rawQuery("SELECT url,imageurl,title,bmp, type,banner_id,image_state FROM Banner Where type=?",
        			new String[] { type });
            try {  	
            	if(cursor.getCount() >= 1){
            		cursor.moveToFirst();
            		while (!cursor.isAfterLast()) {
            			BannerInfo  bannerInfo = new BannerInfo();
            			bannerInfo.setUrl(cursor.getString(0));
            			bannerInfo.setImageurl(cursor.getString(1));
            			bannerInfo.setTitle(cursor.getString(2));
            			// A NULL blob reads as null, so entries saved without an image come back
            			// with a null bitmap.
            			if (cursor.getBlob(3) != null) {
            				bannerInfo.setImg(CommonUtils.bytesToBitmapSafe(cursor.getBlob(3)));
            			} else {
            				bannerInfo.setImg(null);
            			}
            			bannerInfo.setType(cursor.getString(4));
            			bannerInfo.setBanner_id(cursor.getString(5));
            			bannerInfo.setImage_state(cursor.getInt(6));
            			list.add(bannerInfo);
            			cursor.moveToNext();
            		}
            	}	
            } catch (Exception e) {
            } finally {
            	cursor.close();
            }
        }
        return list;
    }
}
