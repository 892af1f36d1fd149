/*
 * Maps Alarm objects onto the alarm provider's rows through the app's ContentResolver. Update and
 * delete address one row by appending the alarm id to CONTENT_URI, while insert posts to
 * CONTENT_URI itself. createContentValues builds the same column set for both insert and update.
 * Reads return a raw cursor, which the Alarm cursor constructor turns back into objects row by
 * row.
 */
package com.android.deskclock;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * Reads and writes the alarms of the clock app's alarm provider.
 */
public class Alarms {
    static final Uri CONTENT_URI = Uri.parse("content://com.android.deskclock/alarm");

    /** Adds the alarm; the provider gives it its id. */
    public static void addAlarm(Context context, Alarm alarm) {
        // No _id is put into the values, so the provider picks one. The inserted row's URI is
        // discarded, so the passed alarm's id field keeps its old value.
        context.getContentResolver().insert(CONTENT_URI, createContentValues(alarm));
    }

    /** Updates the alarm with the same id. */
    public static void setAlarm(Context context, Alarm alarm) {
        // The row is chosen only by the id in the URI, with no selection arguments.
        context.getContentResolver().update(
                ContentUris.withAppendedId(CONTENT_URI, alarm.id), createContentValues(alarm), null, null);
    }

    public static void deleteAlarm(Context context, int alarmId) {
        context.getContentResolver().delete(ContentUris.withAppendedId(CONTENT_URI, alarmId), null, null);
    }

    /** All alarms. */
    public static Cursor getAlarmsCursor(ContentResolver contentResolver) {
        return contentResolver.query(CONTENT_URI, null, null, null, null);
    }

    private static ContentValues createContentValues(Alarm alarm) {
        ContentValues values = new ContentValues();
        values.put("enabled", alarm.enabled ? 1 : 0);
        values.put("isShutDown", alarm.isShutDown ? 1 : 0);
        values.put("hour", alarm.hour);
        values.put("minutes", alarm.minutes);
        // daysOfWeek must be set, or getCoded is called on null and throws.
        values.put("daysOfWeek", alarm.daysOfWeek.getCoded());
        values.put("vibrate", alarm.vibrate ? 1 : 0);
        values.put("label", alarm.label);
        values.put("audiosrc", alarm.audiosrc);
        values.put("volume", alarm.volume);
        // A silent alarm writes the silent marker in place of its URI, and the cursor constructor
        // reads that back as silent. A non-silent alarm needs a non-null alert, or toString
        // throws.
        values.put("alert", alarm.silent ? Alarm.ALARM_ALERT_SILENT : alarm.alert.toString());
        return values;
    }
}
