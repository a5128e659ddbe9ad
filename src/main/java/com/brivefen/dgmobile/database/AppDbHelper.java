package com.brivefen.dgmobile.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import com.brivefen.dgmobile.util.StorageUtils;

public class AppDbHelper extends SQLiteOpenHelper {

    public AppDbHelper(Context context, String name) {
        // Fixed version 1000. Raising it calls onUpgrade, which only logs, so the schema does not
        // change.
        this(context, name, null, 1000);
    }

    /**
     * @param name    The name of the database file, can be null
     * @param factory 创建游标的工厂，使用系统默认的工厂，可以传入null
     * @param version The version number of the database,must be 1 & above
     */
    public AppDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        // A null or empty name falls back to StorageUtils.getOrganizationDbPath().
        super(context, TextUtils.isEmpty(name) ? StorageUtils.getOrganizationDbPath() : name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Creates no tables. The file's existing contents are used as they are.
        Log.i("check", "onCreate");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.i("check", "onUpgrade");
    }

    @Override
    public synchronized void close() {
        super.close();
    }

}
