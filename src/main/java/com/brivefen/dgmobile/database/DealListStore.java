/*
 * Writes deal list entries into the DealList table of the shared DGmobileDB database, which the
 * constructor creates if absent. Rows are added one at a time, later matched by columnArticleId to
 * attach image bytes and an image state, and cleared all at once.
 */
package com.brivefen.dgmobile.database;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.brivefen.dgmobile.data.SHMainListInfo;

public class DealListStore {
	
    private SQLiteDatabase db;
    public DealListStore(Activity act){
    	db = act.openOrCreateDatabase("DGmobileDB", Context.MODE_PRIVATE, null);
    	db.execSQL("CREATE TABLE IF NOT EXISTS DealList(ID integer PRIMARY KEY AUTOINCREMENT,"
    			+ "targetUnit text,columnArticleId text,amount text,"
    			+ "bmp BLOB,release_time text,town text,title text,area text,srcUnit text,image_state integer);");
    }
	public void insertDeal(SHMainListInfo.DatalistVo vo) {
    	if(vo != null){
    		Object[] params = new Object[] { vo.getTargetUnit(), vo.getColumnArticleId(), vo.getAmount(),vo.getRelease_time(), vo.getTown(), vo.getTitle(), vo.getArea(), vo.getSrcUnit() };
    		db.execSQL("INSERT INTO DealList(targetUnit,columnArticleId,amount,release_time,town,title,area,srcUnit,image_state) VALUES(?,?,?,?,?,?,?,?,?)",
    				params);
    	}
    }
    /**
     * Skips the update when columnArticleId is null or empty; every row sharing that id gets the
     * same bytes and state.
     */
    public void updateDealImage(String columnArticleId,byte[] bmp,int image_state){
    	if(!TextUtils.isEmpty(columnArticleId)){
    		Object[] params = new Object[] { bmp,image_state,columnArticleId };
    		db.execSQL("UPDATE DealList SET bmp=?,image_state=? WHERE columnArticleId=? ",
    				params);
    	}
    	
    }
    /**
     * Removes every row but keeps the table.
     */
    public void clearDeals(){
    	db.execSQL("DELETE FROM DealList " );
    }
}
