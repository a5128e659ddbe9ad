/*
 * Caches tender entries in a TanderList table of the app-private DGmobileDB database and reads
 * them back as TanderInfo objects. All instances share one static database handle, which the
 * constructor opens under a class lock when it is missing or closed, then uses to create the table
 * if absent. Rows are inserted without their image, UpdateImageData later stores bitmap bytes for
 * a columnArticleId, and GetData rebuilds the objects, decoding those bytes back into a bitmap.
 */
package com.brivefen.dgmobile.sqldata;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brivefen.dgmobile.common.Common;
import com.brivefen.dgmobile.data.TanderInfo;

import java.util.ArrayList;
import java.util.List;

public class TanderListDao {
    /**
     * Opened at most once while it stays open; the synchronized block stops two constructors from
     * each opening a handle, and a closed handle is replaced on the next construction.
     */
    private static SQLiteDatabase sharedDb;
    private SQLiteDatabase sqlDb;
    public TanderListDao(Activity activity){
        synchronized (TanderListDao.class) {
            if (sharedDb == null || !sharedDb.isOpen()) {
                sharedDb = activity.openOrCreateDatabase("DGmobileDB", Activity.MODE_PRIVATE, null);
            }
            this.sqlDb = sharedDb;
        }
        // Runs on every construction; IF NOT EXISTS leaves an existing table and its rows
        // untouched.
        sqlDb.execSQL(CreateSql);
    }

    public void AppendOrModifyData(TanderInfo data){
        if (data==null) return;
        // Values are bound in the same order as the column list below. bmp and ID are left out, so
        // bmp starts null and ID comes from AUTOINCREMENT.
        Object[] SqlPar = new Object[]{data.getArea(), data.getAssertAddress(), data.getAssets_type(), data.getColumnArticleId(), data.getImage_url(), data.getLatitude(), data.getLink_url(), data.getLongitude(),data.getRelease_time(),data.getTender_id(),data.getTitle(),data.getTown(),data.getTrade_type(),data.getImage_state(),data.getState()};
        String sql = "INSERT INTO TanderList(area,assertAddress,assets_type,columnArticleId,image_url,latitude,link_url,longitude,release_time,tender_id,title,town,trade_type,image_state,state)" +
                " VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        // Always a plain INSERT: no column besides ID is unique, so storing the same entry twice
        // gives two rows.
        sqlDb.execSQL(sql, SqlPar);
    }

    public void UpdateImageData(TanderInfo data){
        // Every row with the given columnArticleId receives the same bytes and image_state.
        Object[] SqlPar = new Object[]{Common.Bitmap2Bytes(data.getBmp()),data.getImage_state(),data.getColumnArticleId()};
        String sql = "UPDATE TanderList SET bmp=?,image_state=? WHERE columnArticleId=? ";
        sqlDb.execSQL(sql, SqlPar);
    }
    public void DeleteData(){
        // Removes all rows; AUTOINCREMENT keeps counting from the highest id ever used rather than
        // restarting.
        String sql ="DELETE FROM TanderList ";
        sqlDb.execSQL(sql);
    }

    public List<TanderInfo> GetData(){
        List<TanderInfo> tanderInfos =null;
        // The getX indexes below follow this SELECT list: 0 bmp to 10 tender_id in the order written,
        // 11 to 15 title through state. Reordering the list shifts
        // every index.
        Cursor cursor= sqlDb.rawQuery("SELECT bmp,area,assertAddress,assets_type,columnArticleId,image_url,latitude,link_url,longitude,release_time,tender_id,title,town,trade_type,image_state,state FROM TanderList ",null);

        try {
            // An empty table returns null, not an empty list, so callers must check for null.
            if(cursor.getCount()<1) return tanderInfos;
            tanderInfos = new ArrayList<TanderInfo>();
            while(cursor.moveToNext()){
                TanderInfo data = new TanderInfo();
                data.setArea(cursor.getString(1));
                data.setAssertAddress(cursor.getString(2));
                data.setAssets_type(cursor.getString(3));
                // latitude and longitude are declared integer but read as double; SQLite keeps a
                // fractional value such as 22.5 as REAL in an integer-affinity column, so it comes
                // back intact.
                data.setLatitude(cursor.getDouble(6));
                data.setLink_url(cursor.getString(7));
                data.setLongitude(cursor.getDouble(8));
                data.setTender_id(cursor.getString(10));
                data.setRelease_time(cursor.getString(9));
                data.setTitle(cursor.getString(11));
                data.setTown(cursor.getString(12));
                data.setTrade_type(cursor.getString(13));
                data.setImage_url(cursor.getString(5));
                data.setColumnArticleId(cursor.getString(4));
                // A null bmp, as left by an insert that was never followed by UpdateImageData,
                // leaves the item without a bitmap.
                if(cursor.getBlob(0)!=null){
                    data.setBmp(com.brivefen.dgmobile.common.Common.Bytes2Bitmap(cursor.getBlob(0)));
                }else{
                    data.setBmp(null);
                }
                data.setImage_state(cursor.getInt(14));
                data.setState(cursor.getString(15));
                tanderInfos.add(data);
            }
        }catch (Exception ex){

        }finally {
            // Any error inside the loop is swallowed and the rows read so far are returned; the
            // cursor is closed either way.
            cursor.close();
        }
        return tanderInfos;
    }

    public static final String CreateSql = "CREATE TABLE IF NOT EXISTS TanderList" +
                                            "(ID integer PRIMARY KEY AUTOINCREMENT," +
                                            "image_url text," +//图片链接
                                            "link_url text," +//文章链接
                                            "title text," +//文章名称
                                            "bmp BLOB," +//本地图片
                                            "tender_id text," +//文章id
                                            "release_time text,"+//发表时间
                                            "town text,"+
                                            "assets_type text,"+
                                            "trade_type text,"+
                                            "area text,"+
                                            "assertAddress text,"+
                                            "columnArticleId text," +//文章id
                                            "latitude integer," +
                                            "longitude integer," +
                                            "image_state integer,"+//是否含有图片
                                            "state text"+//状态
                                            ");";
}
