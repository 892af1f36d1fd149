/*
 * Holds one alarm row in memory. The cursor constructor copies each column into public fields, and
 * Alarms turns those fields back into provider values for insert and update. Flags are stored as
 * the integer 1 for true. The alert column stores either a tone URI or the silent marker.
 */
package com.android.deskclock;

import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.text.TextUtils;

/**
 * One alarm of the clock app's alarm provider (content://com.android.deskclock/alarm).
 */
public class Alarm {
    /** The stored alert of an alarm that rings no tone. */
    static final String ALARM_ALERT_SILENT = "silent";

    public int id;
    public boolean enabled;
    public boolean isShutDown;
    public int hour;
    public int minutes;
    public DaysOfWeek daysOfWeek;
    public boolean vibrate;
    public String label;
    public int audiosrc;
    public int volume;
    public Uri alert;
    public boolean silent;

    public Alarm() {
    }

    /** Reads the cursor's current row. */
    public Alarm(Cursor c) {
        id = c.getInt(c.getColumnIndexOrThrow("_id"));
        // Only a stored 1 counts as true, and 0 or any other number reads as false; this matches
        // the 1/0 that createContentValues writes.
        enabled = c.getInt(c.getColumnIndexOrThrow("enabled")) == 1;
        isShutDown = c.getInt(c.getColumnIndexOrThrow("isShutDown")) == 1;
        hour = c.getInt(c.getColumnIndexOrThrow("hour"));
        minutes = c.getInt(c.getColumnIndexOrThrow("minutes"));
        // The raw bit mask is kept unchanged, and getCoded hands it back for writing.
        daysOfWeek = new DaysOfWeek(c.getInt(c.getColumnIndexOrThrow("daysOfWeek")));
        vibrate = c.getInt(c.getColumnIndexOrThrow("vibrate")) == 1;
        label = c.getString(c.getColumnIndexOrThrow("label"));
        audiosrc = c.getInt(c.getColumnIndexOrThrow("audiosrc"));
        volume = c.getInt(c.getColumnIndexOrThrow("volume"));
        String alertString = c.getString(c.getColumnIndexOrThrow("alert"));
        // A silent row, or one with an empty alert, still gets the default alarm tone in alert.
        // The silent flag is what tells a silent alarm apart from one that plays that default
        // tone.
        silent = ALARM_ALERT_SILENT.equals(alertString);
        if (silent || TextUtils.isEmpty(alertString)) {
            alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
        } else {
            alert = Uri.parse(alertString);
        }
    }

    /** The days an alarm repeats on, one bit a day. */
    public static final class DaysOfWeek {
        private final int mDays;

        public DaysOfWeek(int days) {
            mDays = days;
        }

        public int getCoded() {
            return mDays;
        }
    }
}
