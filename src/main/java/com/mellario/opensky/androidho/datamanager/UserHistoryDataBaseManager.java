/*
 * Reads and writes the user_history table of user.db with static methods. Each call builds its own
 * MyDBHelper at version 1, opens the database for writing, and closes it before returning.
 * queryUserNames lists saved names, newest id first. queryIsChangedPwdByUserNames reads one user's
 * is_change_pwd column. The two saveUserHistory overloads replace the row for a name; the short
 * form first reads the current is_change_pwd so it survives the rewrite.
 */
package com.mellario.opensky.androidho.datamanager;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.mellario.opensky.androidho.common.MyDBHelper;

import java.util.ArrayList;
import java.util.List;

public class UserHistoryDataBaseManager {
    private static String TAG = UserHistoryDataBaseManager.class.getSimpleName();

    public static String DATABASE_OPENSKY = "user.db";
    public static String TABLE_USER = "user_history";

    /**
     * Returns is_change_pwd of the last matching row, or null when there is no match or the
     * database cannot be opened.
     */
    public static String queryIsChangedPwdByUserNames(Context context, String userName){
        String isChangedPwd = null;
        MyDBHelper dbHelper = new MyDBHelper(context, DATABASE_OPENSKY, null, 1);

        SQLiteDatabase database = null;
        try {
            database = dbHelper.getWritableDatabase();
            if (database == null) {
                return isChangedPwd;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return isChangedPwd;
        }

        Cursor cursor = database.rawQuery("select * from " + TABLE_USER
                + " where name = ?",new String[]{userName});
        // The cursor, database and helper are closed only inside this branch.
        if (cursor != null) {
            int cursorCount = cursor.getCount();
            if (cursorCount > 0) {
                while (cursor.moveToNext()) {
                    isChangedPwd = cursor.getString(cursor.getColumnIndex("is_change_pwd"));
                }
            }
            cursor.close();
            database.close();
            dbHelper.close();
        }
        return isChangedPwd;
    }

    /**
     * Returns an empty list if opening fails, null if the query gives no cursor, else names
     * ordered by id descending.
     */
    public static List<String> queryUserNames(Context context) {
        List<String> result = null;
        List<String> userNameList = new ArrayList<String>();
        MyDBHelper dbHelper = new MyDBHelper(context, DATABASE_OPENSKY, null, 1);

        SQLiteDatabase database = null;
        try {
            database = dbHelper.getWritableDatabase();
            if (database == null) {
                return userNameList;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return userNameList;
        }

        Cursor cursor = database.query(TABLE_USER, null, null, null, null, null, "id desc");
        if (cursor != null) {
            int cursorCount = cursor.getCount();
            if (cursorCount > 0) {
                while (cursor.moveToNext()) {
                    // Each row adds its name, so any repeated names in the table appear more than
                    // once.
                    userNameList.add(cursor.getString(cursor.getColumnIndex("name")));
                }
            }
            cursor.close();
            database.close();
            dbHelper.close();
            result = userNameList;
        }

        return result;
    }

    public static void saveUserHistory(Context context, String userName){
        String isChangedPwd = UserHistoryDataBaseManager.queryIsChangedPwdByUserNames(context,userName);
        // An unknown user is saved with "0". The remember-password flag is always 1 in this
        // overload.
        if(isChangedPwd == null){
            isChangedPwd = "0";
        }
        UserHistoryDataBaseManager.saveUserHistory(context,userName,1,isChangedPwd);
    }

    public static void saveUserHistory(Context context,String userName,int isRemPwd,String isChangedPwd){
        String deleteSql = "delete from " + TABLE_USER +" where name=?";
        // Only the name is bound. isRemPwd and isChangedPwd go into the SQL text as they are, so
        // isChangedPwd must be a valid SQL value: "0" gives values(?, 1, 0).
        String insertSql = "insert into user_history(name,is_rem_pwd,is_change_pwd)" +
                "values(?, "+isRemPwd+", "+isChangedPwd+")";
        MyDBHelper dbHelper = new MyDBHelper(context, DATABASE_OPENSKY,null,1);

        SQLiteDatabase database = null;
        try {
            database = dbHelper.getWritableDatabase();
            if(database == null){
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // Delete then insert leaves one fresh row with a new id for the name. The two run outside
        // a transaction, so if the insert fails after the delete, the row stays removed.
        try {
            database.execSQL(deleteSql, new Object[]{userName});
            database.execSQL(insertSql, new Object[]{userName});
        } catch (SQLException e) {
            // a failed write is ignored
        } finally {
            database.close();
            dbHelper.close();
        }
    }
}
