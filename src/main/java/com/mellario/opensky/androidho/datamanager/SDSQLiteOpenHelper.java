/*
 * Opens a SQLite database file kept under the external storage directory, and versions it through
 * the onCreate, onUpgrade and onOpen hooks that subclasses supply. getWritableDatabase opens or
 * creates the file. It then applies create or upgrade inside one transaction when the stored
 * version differs from the constructor version. getReadableDatabase first tries the writable path
 * and falls back to a read-only open. One cached mDatabase is shared by all methods, which are
 * synchronized. mIsInitializing blocks re-entry from a hook and closing mid-open.
 */
package com.mellario.opensky.androidho.datamanager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Environment;
import android.util.Log;

import java.io.File;

public abstract class SDSQLiteOpenHelper {
    private static final String TAG = SDSQLiteOpenHelper.class.getSimpleName();

    private final Context mContext;
    private final String mName;
    private final SQLiteDatabase.CursorFactory mFactory;
    private final int mNewVersion;

    private SQLiteDatabase mDatabase = null;
    private boolean mIsInitializing = false;

    public SDSQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        // Version 0 is what a new file reports, so the target must be at least 1 to tell new from
        // existing.
        if (version < 1) throw new IllegalArgumentException("Version must be >= 1, was " +
                                                            version);

        mContext = context;
        mName = name;
        mFactory = factory;
        mNewVersion = version;
    }

    private File getDatabasePath(String databaseName) {
        String dbPath = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // The directory is created only when storage is mounted; otherwise dbPath stays null.
            dbPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/opensky/4000002/cache/";

            File dir = new File(dbPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }

        File db = new File(dbPath + databaseName);
        return db;
    }

    public synchronized void close() {
        // Throws if a hook calls close while a database is being opened.
        if (mIsInitializing) throw new IllegalStateException("Closed during initialization");

        if (mDatabase != null && mDatabase.isOpen()) {
            mDatabase.close();
            mDatabase = null;
        }
    }

    public synchronized SQLiteDatabase getReadableDatabase() {
        // Returns any open cached database, including a read-only one.
        if (mDatabase != null && mDatabase.isOpen()) {
            return mDatabase;
        }

        if (mIsInitializing) {
            throw new IllegalStateException("getReadableDatabase called recursively");
        }

        try {
            return getWritableDatabase();
        } catch (SQLiteException e) {
            // A nameless helper has no file to reopen read-only, so the failure is rethrown.
            if (mName == null) throw e;
            Log.e(TAG, "Couldn't open " + mName + " for writing (will try read-only):", e);
        }

        SQLiteDatabase db = null;
        try {
            mIsInitializing = true;
            String path = getDatabasePath(mName).getPath();
            db = SQLiteDatabase.openDatabase(path, mFactory,
                    SQLiteDatabase.OPEN_READONLY);
            // A read-only file cannot be migrated. For example, stored version 1 with target 2
            // throws here.
            if (db.getVersion() != mNewVersion) {
                throw new SQLiteException("Can't upgrade read-only database from version " +
                        db.getVersion() + " to " + mNewVersion + ": " + path);
            }

            onOpen(db);
            Log.w(TAG, "Opened " + mName + " in read-only mode");
            mDatabase = db;
            return mDatabase;
        } finally {
            mIsInitializing = false;
            // Closes a database that was opened but not adopted, for example after the version
            // check or onOpen threw.
            if (db != null && db != mDatabase) db.close();
        }
    }

    public synchronized SQLiteDatabase getWritableDatabase() {
        // A cached read-only database is not returned here; it is replaced below.
        if (mDatabase != null && mDatabase.isOpen() && !mDatabase.isReadOnly()) {
            return mDatabase;
        }

        if (mIsInitializing) {
            throw new IllegalStateException("getWritableDatabase called recursively");
        }

        boolean success = false;
        SQLiteDatabase db = null;
        try {
            mIsInitializing = true;
            if (mName == null) {
                // A null name gives a database in memory that is not stored on disk.
                db = SQLiteDatabase.create(null);
            } else {
                db = SQLiteDatabase.openOrCreateDatabase(getDatabasePath(mName).getPath(), mFactory);
            }
            int version = db.getVersion();
            if (version != mNewVersion) {
                db.beginTransaction();
                try {
                    // Version 0 means a new file and runs onCreate. Otherwise, stored 1 with
                    // target 2 calls onUpgrade(db, 1, 2). Either way setVersion(2) commits in the
                    // same transaction.
                    if (version == 0) {
                        onCreate(db);
                    } else {
                        onUpgrade(db, version, mNewVersion);
                    }
                    db.setVersion(mNewVersion);
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            }

            onOpen(db);
            success = true;
            mIsInitializing = false;
            // Closes the previous, e.g. read-only, handle before the new one takes its place.
            if (mDatabase != null){
                try{
                    mDatabase.close();
                }catch(Exception e)
                {
                    //already closed
                }
            }
            mDatabase = db;
            return mDatabase;
        } finally {
            // On any exception, clears the flag and closes the half-opened database so nothing
            // leaks.
            if (!success) {
                mIsInitializing = false;
                if (db != null) db.close();
            }
        }
    }

    public abstract void onCreate(SQLiteDatabase db);

    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

    /**
     * Optional hook, run after every successful open; it does nothing by default.
     */
    public void onOpen(SQLiteDatabase db) {}
}
