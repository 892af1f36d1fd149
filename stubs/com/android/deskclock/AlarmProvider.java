/*
 * Stand-in for the clock app's alarm provider (content://com.android.deskclock/alarm), which the
 * box has and these machines lack: one SQLite table of alarms. DeviceRun and the tests register it
 * with Robolectric for the authority com.android.deskclock. Not part of the app.
 */
package com.android.deskclock;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

public class AlarmProvider extends ContentProvider {
    private static final String TABLE = "alarm";
    private SQLiteOpenHelper mHelper;

    @Override
    public boolean onCreate() {
        mHelper = new SQLiteOpenHelper(getContext(), "alarms.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY, enabled INTEGER,"
                        + " isShutDown INTEGER, hour INTEGER, minutes INTEGER, daysOfWeek INTEGER,"
                        + " vibrate INTEGER, label TEXT, audiosrc INTEGER, volume INTEGER, alert TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    /** content://com.android.deskclock/alarm/ID names one alarm; without ID the selection does. */
    private static boolean isItem(Uri uri) {
        return uri.getPathSegments().size() > 1;
    }

    private static String where(Uri uri, String selection) {
        return isItem(uri) ? "_id=?" : selection;
    }

    private static String[] whereArgs(Uri uri, String[] selectionArgs) {
        return isItem(uri) ? new String[] {uri.getLastPathSegment()} : selectionArgs;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return mHelper.getReadableDatabase().query(TABLE, projection, where(uri, selection),
                whereArgs(uri, selectionArgs), null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = mHelper.getWritableDatabase().insert(TABLE, null, values);
        return id < 0 ? null : ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return mHelper.getWritableDatabase().update(TABLE, values, where(uri, selection), whereArgs(uri, selectionArgs));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return mHelper.getWritableDatabase().delete(TABLE, where(uri, selection), whereArgs(uri, selectionArgs));
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
