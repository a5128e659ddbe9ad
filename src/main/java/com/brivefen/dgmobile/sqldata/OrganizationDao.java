/*
 * Reads organization records from the SQLite database that DataBaseHelper provides and turns each
 * matching row into a ListSearchSecondInfo. Every query method runs the same cycle: open a
 * readable database, run one parameterized SELECT on the organization table, and copy id, name,
 * orgCode and level from each row. It then closes the cursor and database in finally through
 * closeDb. The db and cursor fields hold only the handles of the call in progress, so calls on one
 * instance must not overlap. Errors are caught and printed, and the method returns the list built
 * so far, which is empty if the query never ran; CheckDB lets a caller test whether the
 * organization table exists before querying.
 */
package com.brivefen.dgmobile.sqldata;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brivefen.dgmobile.data.ListSearchSecondInfo;

import java.util.ArrayList;
import java.util.List;

public class OrganizationDao {
    /**
     * Stays null if creating DataBaseHelper throws in the constructor; every later call then hits
     * a NullPointerException inside its try and returns false or an empty list.
     */
    private DataBaseHelper dbHelper;
    /**
     * Assigned by each method from getReadableDatabase and closed by closeDb at the end of that
     * same method.
     */
    private SQLiteDatabase db = null;
    /**
     * Cursor of the current query; closeDb closes it first, then the database.
     */
    private Cursor cursor = null;

    /**
     * Any exception from creating the helper is swallowed, so the object is always constructed
     * even when it cannot reach the database.
     */
    public OrganizationDao(Context context) {
        try {
            dbHelper = new DataBaseHelper(context);
        } catch (Exception e) {
        }
    }

    /**
     * Returns true only when sqlite_master lists a table named exactly organization. count(*)
     * always yields one row, so the result depends on that count alone, and it is false on any
     * error, including a missing helper.
     */
    public boolean CheckDB() {
        boolean res = false;
        try {
            db = dbHelper.getReadableDatabase();
            StringBuffer sbSql = new StringBuffer(1)
                    .append(" select count(*) as c from sqlite_master where type ='table' and name ='organization'  ");
            if (db != null) {
                cursor = db.rawQuery(sbSql.toString(), null);
                if (cursor.moveToNext()) {
                    int count = cursor.getInt(0);
                    if (count > 0) {
                        res = true;
                    }
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            closeDb();
        }
        return res;
    }

    /**
     * 得到所有组织机构数据
     */
    public List<ListSearchSecondInfo> GetOrganizationData() {
        // Reads every row with no filter; pid and bktxt are selected but never copied into an
        // item.
        List<ListSearchSecondInfo> result = new ArrayList<ListSearchSecondInfo>();
        StringBuffer sbSql = new StringBuffer(1)
                .append(" Select id,pid,name,bktxt,orgCode,level FROM organization  ");
        try {
            db = dbHelper.getReadableDatabase();
            if (db != null) {
                cursor = db.rawQuery(sbSql.toString(), null);
                if (cursor.getCount() >= 1) {
                    while (cursor.moveToNext()) {
                        ListSearchSecondInfo item = new ListSearchSecondInfo();
                        // Key and fid both receive the id column, so the two are always equal and
                        // the parent id is not carried into the item.
                        item.setKey(cursor.getString(cursor.getColumnIndex("id")));
                        item.setFid(cursor.getString(cursor.getColumnIndex("id")));
                        item.setName(cursor.getString(cursor.getColumnIndex("name")));
                        item.setOrgCode(cursor.getString(cursor.getColumnIndex("orgCode")));
                        item.setLevel(cursor.getInt(cursor.getColumnIndex("level")));
                        result.add(item);
                    }
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            closeDb();
        }
        return result;
    }

    /**
     * 根据 pid 得到组织数据
     */
    public List<ListSearchSecondInfo> GetOrganizationDataBypid(String pid) {
        // Returns the direct children of pid, the rows whose pid column equals the argument. A
        // null pid makes the Android binding throw IllegalArgumentException, which the catch turns
        // into an empty list.
        List<ListSearchSecondInfo> result = new ArrayList<ListSearchSecondInfo>();
        StringBuffer sbSql = new StringBuffer(2)
                .append(" Select id,pid,name,bktxt,orgCode,level FROM organization  ")
                .append(" WHERE pid=? ");
        try {
            db = dbHelper.getReadableDatabase();
            if (db != null) {
                String[] sqlArgs = new String[]{pid};
                cursor = db.rawQuery(sbSql.toString(), sqlArgs);
                if (cursor.getCount() >= 1) {
                    while (cursor.moveToNext()) {
                        ListSearchSecondInfo item = new ListSearchSecondInfo();
                        item.setKey(cursor.getString(cursor.getColumnIndex("id")));
                        item.setFid(cursor.getString(cursor.getColumnIndex("id")));
                        item.setName(cursor.getString(cursor.getColumnIndex("name")));
                        item.setOrgCode(cursor.getString(cursor.getColumnIndex("orgCode")));
                        item.setLevel(cursor.getInt(cursor.getColumnIndex("level")));
                        result.add(item);
                    }
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            closeDb();
        }
        return result;
    }

    /**
     * 根据 pid 得到 level 小于3 的组织数据
     */
    public List<ListSearchSecondInfo> GetOrganizationDataByUserPid(String pid) {
        // Same as the pid query but keeps only levels below 3: among children at levels 1, 2 and
        // 3, only the first two are returned.
        List<ListSearchSecondInfo> result = new ArrayList<ListSearchSecondInfo>();
        StringBuffer sbSql = new StringBuffer(2)
                .append(" Select id,pid,name,bktxt,orgCode,level FROM organization  ")
                .append(" WHERE pid=? AND level<3 ");
        try {
            db = dbHelper.getReadableDatabase();
            if (db != null) {
                String[] sqlArgs = new String[]{pid};
                cursor = db.rawQuery(sbSql.toString(), sqlArgs);
                if (cursor.getCount() >= 1) {
                    while (cursor.moveToNext()) {
                        ListSearchSecondInfo item = new ListSearchSecondInfo();
                        item.setKey(cursor.getString(cursor.getColumnIndex("id")));
                        item.setFid(cursor.getString(cursor.getColumnIndex("id")));
                        item.setName(cursor.getString(cursor.getColumnIndex("name")));
                        item.setOrgCode(cursor.getString(cursor.getColumnIndex("orgCode")));
                        item.setLevel(cursor.getInt(cursor.getColumnIndex("level")));
                        result.add(item);
                    }
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            closeDb();
        }
        return result;
    }

    /**
     * 根据机构代码得到 level 小于3 的组织数据
     */
    public List<ListSearchSecondInfo> GetOrganizationDataByUserOrgCode(String orgCode) {
        // Exact orgCode match plus level<3; a code held by rows at levels 2 and 4 returns only the
        // level-2 row.
        List<ListSearchSecondInfo> result = new ArrayList<ListSearchSecondInfo>();
        StringBuffer sbSql = new StringBuffer(2)
                .append(" Select id,pid,name,bktxt,orgCode,level FROM organization  ")
                .append(" WHERE orgCode=? AND level<3");
        try {
            db = dbHelper.getReadableDatabase();
            if (db != null) {
                String[] sqlArgs = new String[]{orgCode};
                cursor = db.rawQuery(sbSql.toString(), sqlArgs);
                if (cursor.getCount() >= 1) {
                    while (cursor.moveToNext()) {
                        ListSearchSecondInfo item = new ListSearchSecondInfo();
                        item.setKey(cursor.getString(cursor.getColumnIndex("id")));
                        item.setFid(cursor.getString(cursor.getColumnIndex("id")));
                        item.setName(cursor.getString(cursor.getColumnIndex("name")));
                        item.setOrgCode(cursor.getString(cursor.getColumnIndex("orgCode")));
                        item.setLevel(cursor.getInt(cursor.getColumnIndex("level")));
                        result.add(item);
                    }
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            closeDb();
        }
        return result;
    }



    /**
     * 根据机构代码得到组织数据
     */
    public List<ListSearchSecondInfo> GetOrganizationDataByorgCode(String orgCode) {
        // Exact orgCode match without the level limit; if several rows share a code, all of them
        // are returned.
        List<ListSearchSecondInfo> result = new ArrayList<ListSearchSecondInfo>();
        StringBuffer sbSql = new StringBuffer(2)
                .append(" Select id,pid,name,bktxt,orgCode,level FROM organization  ")
                .append(" WHERE orgCode=? ");
        try {
            db = dbHelper.getReadableDatabase();
            if (db != null) {
                String[] sqlArgs = new String[]{orgCode};
                cursor = db.rawQuery(sbSql.toString(), sqlArgs);
                if (cursor.getCount() >= 1) {
                    while (cursor.moveToNext()) {
                        ListSearchSecondInfo item = new ListSearchSecondInfo();
                        item.setKey(cursor.getString(cursor.getColumnIndex("id")));
                        item.setFid(cursor.getString(cursor.getColumnIndex("id")));
                        item.setName(cursor.getString(cursor.getColumnIndex("name")));
                        item.setOrgCode(cursor.getString(cursor.getColumnIndex("orgCode")));
                        item.setLevel(cursor.getInt(cursor.getColumnIndex("level")));
                        result.add(item);
                    }
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            closeDb();
        }
        return result;
    }


    /**
     * 根据部门id得到组织数据
     * @param sid 部门id
     */
    public List<ListSearchSecondInfo> GetOrganizationDataByid(String sid) {
        // Looks up rows by id; the result is empty when no row matches, and holds one item per row
        // that carries this id.
        List<ListSearchSecondInfo> result = new ArrayList<ListSearchSecondInfo>();
        StringBuffer sbSql = new StringBuffer(2)
                .append(" Select id,pid,name,bktxt,orgCode,level FROM organization  ")
                .append(" WHERE id=? ");
        try {
            db = dbHelper.getReadableDatabase();
            if (db != null) {
                String[] sqlArgs = new String[]{sid};
                cursor = db.rawQuery(sbSql.toString(), sqlArgs);
                if (cursor.getCount() >= 1) {
                    while (cursor.moveToNext()) {
                        ListSearchSecondInfo item = new ListSearchSecondInfo();
                        item.setKey(cursor.getString(cursor.getColumnIndex("id")));
                        item.setFid(cursor.getString(cursor.getColumnIndex("id")));
                        item.setName(cursor.getString(cursor.getColumnIndex("name")));
                        item.setOrgCode(cursor.getString(cursor.getColumnIndex("orgCode")));
                        item.setLevel(cursor.getInt(cursor.getColumnIndex("level")));
                        result.add(item);
                    }
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            closeDb();
        }
        return result;
    }



    /**
     * 得到该单位和内设机构
     * @param sid 部门id
     * @param depType 上级列名后缀
     */
    public List<ListSearchSecondInfo> GetOrgAndInSideDataByid(String sid,String depType) {
        // Returns the unit with id sid together with every row whose superior column points to it;
        // the column is chosen by appending depType, so depType Dept selects superiorDept.
        List<ListSearchSecondInfo> result = new ArrayList<ListSearchSecondInfo>();
        // depType is part of a column name and cannot be bound as a parameter
        if (depType != null && !depType.matches("[A-Za-z0-9_]*")) {
            // Reached when depType has any character other than a letter, digit or underscore,
            // such as Dept-1; the database is never opened in that case.
            return result;
        }
        StringBuffer sbSql = new StringBuffer(2)
                .append(" Select id,pid,name,bktxt,orgCode,level FROM organization  ")
                .append(" WHERE id=? or  superior"+depType+" =? ");
        try {
            db = dbHelper.getReadableDatabase();
            if (db != null) {
                // sid fills both placeholders, so one query matches the unit itself and the rows
                // under it.
                String[] sqlArgs = new String[]{sid,sid};
                cursor = db.rawQuery(sbSql.toString(), sqlArgs);
                if (cursor.getCount() >= 1) {
                    while (cursor.moveToNext()) {
                        ListSearchSecondInfo item = new ListSearchSecondInfo();
                        item.setKey(cursor.getString(cursor.getColumnIndex("id")));
                        item.setFid(cursor.getString(cursor.getColumnIndex("id")));
                        item.setName(cursor.getString(cursor.getColumnIndex("name")));
                        item.setOrgCode(cursor.getString(cursor.getColumnIndex("orgCode")));
                        item.setLevel(cursor.getInt(cursor.getColumnIndex("level")));
                        result.add(item);
                    }
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            closeDb();
        }
        return result;
    }

    /**
     * 按 id、机构代码或名称模糊查询
     */
    public List<ListSearchSecondInfo> GetLikeData(String name){
        // Substring search over id, orgCode and name; a row that matches in several columns still
        // appears once, because the three tests are ORed in a single WHERE.
        List<ListSearchSecondInfo> result = new ArrayList<ListSearchSecondInfo>();
        StringBuffer sbSql = new StringBuffer(2)
                .append(" Select id,pid,name,bktxt,orgCode,level FROM organization  ")
                .append(" WHERE id like ? or  orgCode like ? or  name like ? ");
        try {
            db = dbHelper.getReadableDatabase();
            if (db != null) {
                // Each argument wraps name in %, so 12 matches A123. Any % or _ inside name still
                // acts as a LIKE wildcard, and a null name becomes the text %null%.
                String[] sqlArgs = new String[]{"%"+name+"%","%"+name+"%","%"+name+"%"};
                cursor = db.rawQuery(sbSql.toString(), sqlArgs);
                if (cursor.getCount() >= 1) {
                    while (cursor.moveToNext()) {
                        ListSearchSecondInfo item = new ListSearchSecondInfo();
                        item.setKey(cursor.getString(cursor.getColumnIndex("id")));
                        item.setFid(cursor.getString(cursor.getColumnIndex("id")));
                        item.setName(cursor.getString(cursor.getColumnIndex("name")));
                        item.setOrgCode(cursor.getString(cursor.getColumnIndex("orgCode")));
                        item.setLevel(cursor.getInt(cursor.getColumnIndex("level")));
                        result.add(item);
                    }
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            closeDb();
        }
        return result;
    }


    /**
     * 关闭数据库
     */
    private void closeDb() {
        // Errors while closing are ignored, so a failed close never replaces the value the calling
        // method returns from its finally path.
        try {
            if (cursor != null)
                cursor.close();
            if (db != null)
                db.close();
        } catch (Exception ex) {

        }
    }

}
