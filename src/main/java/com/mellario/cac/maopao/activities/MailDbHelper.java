/*
 * Opens the local mail database at schema version 1 and creates its single mails table on first
 * use.
 */
package com.mellario.cac.maopao.activities;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class MailDbHelper extends SQLiteOpenHelper {
    final MailActivity activity;
    public MailDbHelper(MailActivity activity,Context context) {
        super(context, "sky_mail.db", null, 1);
        this.activity = activity;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // Every column except the autoincrement id is text, including the read flag and the
        // creation time.
        db.execSQL("create table if not exists mails"
                + "(id integer primary key autoincrement,"
                + "sky_id text,mail_type text,mail_id text,"
                + "title text,nick_name text,"
                + "create_time text,content text,recv_skyId text,"
                + "is_read text)");

    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

}
