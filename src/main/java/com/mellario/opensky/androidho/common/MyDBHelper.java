/*
 * Creates the local SQLite schema: onCreate runs the single user_history statement held in sql,
 * and onUpgrade does nothing.
 */
package com.mellario.opensky.androidho.common;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.mellario.opensky.androidho.datamanager.SDSQLiteOpenHelper;

/**
 * 自定义SQLite数据库
 *
 */
public class MyDBHelper extends SDSQLiteOpenHelper {

    /**
     * The if not exists clause lets this statement run without error when the table is already
     * there.
     */
    String sql = "create table if not exists user_history(id integer primary key,name varchar(50),is_rem_pwd integer, is_change_pwd varchar(2))";

    public MyDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
            int version) {

        super(context, name, factory, version);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
