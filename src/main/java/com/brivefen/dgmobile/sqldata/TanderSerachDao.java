/*
 * Keeps a de-duplicated list of search terms in a TanderSerach table of DGmobileDB and returns
 * them in full or filtered by substring. Each instance opens its own database handle and creates
 * the table if absent before any method runs.
 */
package com.brivefen.dgmobile.sqldata;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class TanderSerachDao {
    private SQLiteDatabase sqlDb;
    public TanderSerachDao(Activity activity){
        this.sqlDb = activity.openOrCreateDatabase("DGmobileDB", Activity.MODE_PRIVATE, null);
        sqlDb.execSQL(CreateSql);
    }

    public void AppendOrModifyData(String name){
        if (TextUtils.isEmpty(name)) return;
        // Checks for an exact match first and inserts only when none exists, so each term is
        // stored once; null or empty names were already rejected above.
        Cursor cursor =sqlDb.rawQuery("SELECT 1 FROM TanderSerach WHERE NAME=?",new String[]{name});
        try {
            if(!cursor.moveToFirst()) {
                Object[] SqlPar = new Object[]{name};
                String sql = "INSERT INTO TanderSerach(NAME) VALUES(?)";
                sqlDb.execSQL(sql, SqlPar);
            }
        }catch (Exception ex){

        }finally {
            cursor.close();
        }
    }



    public List<String> GetData(){
        List<String> strings =null;
        Cursor cursor= sqlDb.rawQuery("SELECT NAME FROM TanderSerach  ",null);

        try {
            // Returns null rather than an empty list when the table has no rows; there is no ORDER
            // BY, so the order of the terms is not guaranteed.
            if(cursor.getCount()<1) return strings;
            strings = new ArrayList<String>();
            while(cursor.moveToNext()){
                strings.add(cursor.getString(0));
            }
        }catch (Exception ex){

        }finally {
            cursor.close();
        }
        return strings;
    }

    public List<String> GetDataLike(String name){
        List<String> strings =null;
        // name is wrapped in %, so ab matches cab. A null name becomes %null%, and any % or _ in
        // name acts as a wildcard.
        String[] queryPar = new String[]{"%"+name+"%"};
        Cursor cursor= sqlDb.rawQuery("SELECT NAME FROM TanderSerach where NAME LIKE ? ",queryPar);

        try {
            if(cursor.getCount()<1) return strings;
            strings = new ArrayList<String>();
            while(cursor.moveToNext()){
                strings.add(cursor.getString(0));
            }
        }catch (Exception ex){

        }finally {
            cursor.close();
        }
        return strings;
    }

    public static final String CreateSql = "CREATE TABLE IF NOT EXISTS TanderSerach" +
                                            "(ID integer PRIMARY KEY AUTOINCREMENT," +
                                            "NAME Varchar(100)" +
                                            ");";
}
