/*
 * Keeps past notice entries in the NoticeList table of the shared "DGmobileDB" database, with the
 * same columns and flow as the news cache. Rows are inserted one per call, and image bytes and an
 * image state are filled in afterwards by fid. GetData returns the whole table as entry objects
 * with decoded bitmaps, and DeleteData clears all rows.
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
 * 公告报表往期数据查询类
 */
public class NoticeListDao {
	private SQLiteDatabase sqlDb;
	public static final String CreateSql = "CREATE TABLE IF NOT EXISTS NoticeList("
			+ "ID integer PRIMARY KEY AUTOINCREMENT,"
			+ "title text,picture text,time text,clickRate text,bmp BLOB,fid text,summary text,image_state integer);";

	public NoticeListDao(Activity act)
	{
		sqlDb=act.openOrCreateDatabase("DGmobileDB", Context.MODE_PRIVATE, null);
        sqlDb.execSQL(CreateSql);
	}
	
	
	/**添加数据**/
	public void AppendOrModifyData(SHMainListInfo.DatalistVo shMainListInfo)
	{		

		if (shMainListInfo == null) {
			return;
		}	
			// Inserts without any check, leaving ID to AUTOINCREMENT and bmp NULL. Entries are
			// told apart only by fid, which is not unique.
			sqlDb.execSQL("INSERT INTO NoticeList(title,time,clickRate" +
					",fid,summary,picture,image_state) VALUES(?,?,?,?,?,?,?)",
					new Object[]{shMainListInfo.getTITLE(),shMainListInfo.getADD_TIME(),
				shMainListInfo.getCLICK_RATE(),shMainListInfo.getFID(), 
				shMainListInfo.getSUMMARY(),shMainListInfo.getPICTURE(),shMainListInfo.getImage_state()});
		}
	
	/**修改图片**/
	public void UpdateImageData(String fid, byte[] bytes, int state)
	{
		if (TextUtils.isEmpty(fid)) {
			return;
		}
		// A null bytes array stores NULL in bmp, which GetData then reads back as a null bitmap.
		sqlDb.execSQL("UPDATE NoticeList SET "+"bmp=?,image_state=?" 
				     + " WHERE fid=? ",
				     new Object[]{bytes,state, fid});
	}
	
	/**清空表数据**/
	public void DeleteData()
	{
	      sqlDb.execSQL("DELETE FROM NoticeList ");
	}
	
	/****获取所有数据****/
	public List<SHMainListInfo.DatalistVo> GetData()
	{
		// Remains null when the table is empty. A read error after some rows returns the partial
		// list.
		List<SHMainListInfo.DatalistVo> listVo = null;
		Cursor cs=null;
		cs=sqlDb.rawQuery("SELECT title,time,clickRate,fid,summary,bmp,image_state,picture " +
				"FROM NoticeList ",null);
		try{
			if(cs.getCount()>=1)
			{
				listVo=new ArrayList<SHMainListInfo.DatalistVo>();
		    	 // The cursor starts before the first row, so moveToNext visits each row exactly
		    	 // once.
		    	 while(cs.moveToNext())   
		    	 {  
		    		 SHMainListInfo.DatalistVo shMainListInfo=(new SHMainListInfo()).new DatalistVo();
		    		 shMainListInfo.setTITLE(cs.getString(0));
		    		 shMainListInfo.setADD_TIME(cs.getString(1));
		    		 shMainListInfo.setCLICK_RATE(cs.getString(2));
		    		 shMainListInfo.setFID(cs.getString(3));
		    		 shMainListInfo.setSUMMARY(cs.getString(4));
		    		 shMainListInfo.setPICTURE(cs.getString(7));
		    		 // getBlob is called twice: once to test for NULL and once to pass the bytes
		    		 // to Common.Bytes2Bitmap.
		    		 if(cs.getBlob(5) != null){
			    		 shMainListInfo.setBmp(Common.Bytes2Bitmap(cs.getBlob(5)));
			    		 }
			    		 else{
			    			 shMainListInfo.setBmp(null);
			    		 }
		    		 shMainListInfo.setImage_state(cs.getInt(6));
		    	     listVo.add(shMainListInfo);
		    	 }
			} 
		}catch(Exception e)
		{
		}
		finally{
			cs.close();
		}
		return listVo;
	}
	
}
