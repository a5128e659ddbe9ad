/*
 * Keeps search-filter entries in the ListSearch table of the shared DGmobileDB database, which the
 * constructor creates if absent. Entries are identified by the pair fid and type. saveListSearch
 * upserts on that pair, deleteByType drops one type's rows, and loadListSearch returns the entries
 * for one pid and type. Booleans are stored as the text "T" or "F" and turned back into booleans
 * on load.
 */
package com.brivefen.dgmobile.database;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.brivefen.dgmobile.data.ListSearchFirstInfo;

import java.util.ArrayList;
import java.util.List;

public class ListSearchStore {
    private SQLiteDatabase db;

    public ListSearchStore(Activity activity) {
        db = activity.openOrCreateDatabase("DGmobileDB", Context.MODE_PRIVATE, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS ListSearch(ID integer PRIMARY KEY AUTOINCREMENT,"
                + "fid text,"
                + "index_l integer,"
                + "name text,"
                + "isRadio integer,"
                + "key text,"
                + "pid text,"
                + "bktxt text,"
                + "isGetValue text,"
                + "type integer,"
                + "select_key text,"
                + "link text,"
                + "nextFloor integer,"
                + "orgCode text,"
                + "required text"
                + ")");
    }

    /**
     * Does nothing when fid is null or empty. Failures while checking or writing are swallowed,
     * and the cursor is closed either way.
     */
    public void saveListSearch(String fid, int index, String name, int isRadio, String key, String pid, String bktxt, boolean isGetValue, int type, String select_key, String link, int nextFloor, String orgCode, boolean required) {
        //查询既有数据是否存在  如果不存在 就添加一条（insert） 如果有 update这行数据
        if (!TextUtils.isEmpty(fid)) {
            // type is an int, so concatenating it into the SQL yields a plain number literal,
            // while fid is bound as a parameter.
            Cursor cursor = db.rawQuery("SELECT 1 FROM ListSearch WHERE fid=?  and type = " + type + " ", new String[]{fid});
            try {
                if (cursor.moveToFirst()) {
                    // fid and type come last here for the WHERE clause, so that only the row found
                    // above is updated. In the insert fid comes before required, to match that
                    // column list.
                    Object[] params = new Object[]{index, name, isRadio, key, pid, bktxt, isGetValue ? "T" : "F", type, select_key, link, nextFloor, orgCode, required ? "T" : "F", fid, type};
                    db.execSQL("UPDATE ListSearch SET index_l=?,name=?,isRadio=?,key=?,pid=?,bktxt=?,isGetValue=?,type=?,select_key=?,link=?,nextFloor=?,orgCode=?,required=? WHERE fid=? AND type=?",
                            params);
                } else {
                    // Values follow the INSERT column list, with fid before required. For example,
                    // isGetValue true and required false store "T" and "F".
                    Object[] params = new Object[]{index, name, isRadio, key, pid, bktxt, isGetValue ? "T" : "F", type, select_key, link, nextFloor, orgCode, fid, required ? "T" : "F"};
                    db.execSQL("INSERT INTO ListSearch(index_l,name,isRadio,key,pid,bktxt,isGetValue,type,select_key,link,nextFloor,orgCode,fid,required) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                            params);
                }
            } catch (Exception e) {

            } finally {
                cursor.close();
            }
        }

    }

    /**
     * Removes the rows of the given type and leaves other types untouched.
     */
    public void deleteByType(int type) {
        db.execSQL("DELETE FROM ListSearch WHERE type='" + type + "'");
    }

    /**
     * Returns null when pid is null or empty or when no row matches, so callers must check for
     * null rather than for an empty list. An exception while reading is dropped, returning the
     * rows read so far.
     */
    public List<ListSearchFirstInfo> loadListSearch(String pid, int type) {
        List<ListSearchFirstInfo> list = null;
        if (!TextUtils.isEmpty(pid)) {
            Cursor cursor = db.rawQuery("SELECT index_l,name,isRadio,key,pid,bktxt,isGetValue,type,select_key,link,nextFloor,orgCode,fid,required FROM ListSearch Where pid=? and type = " + type + " ", new String[]{pid});
            try {
                if (cursor.getCount() >= 1) {
                    list = new ArrayList<ListSearchFirstInfo>();
                    while (cursor.moveToNext()) {
                        ListSearchFirstInfo info = new ListSearchFirstInfo();
                        info.setIndex(cursor.getInt(0));
                        info.setName(cursor.getString(1));
                        info.setIsRadio(cursor.getInt(2));
                        info.setKey(cursor.getString(3));
                        info.setPid(cursor.getString(4));
                        info.setBktxt(cursor.getString(5));
                        // Only the stored text "T" maps to true; any other value reads as false.
                        info.setisGetValue(cursor.getString(6).equals("T") ? true : false);
                        info.setType(cursor.getInt(7));
                        info.setSelect_key(cursor.getString(8));
                        info.setLink(cursor.getString(9));
                        info.setNextFloor(cursor.getInt(10));
                        info.setOrgCode(cursor.getString(11));
                        info.setFid(cursor.getString(12));
                        info.setRequired(cursor.getString(13).equals("T") ? true : false);
                        list.add(info);
                    }
                } else {
                    list = null;
                }
            } catch (Exception e) {

            } finally {
                cursor.close();
            }
        }
        return list;

    }
}
