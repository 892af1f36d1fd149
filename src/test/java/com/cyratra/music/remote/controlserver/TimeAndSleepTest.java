/*
 * Tests the system time and the sleep timer over the TCP session. -43 is answered with a
 * "systtime" JSON holding the current millis and the time zone's display name. -42 sets a time
 * that is sent as music option 103 and becomes the system clock. -12 stores a sleep index and -13
 * reads it back with begin and end times. A sleep broadcast carrying minutes and a start time maps
 * back to an index.
 */
package com.cyratra.music.remote.controlserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowSystem;

import java.util.Calendar;

/** The system time and the sleep timer. */
public class TimeAndSleepTest extends Box {

    @Test
    public void timeIsAnsweredAndSet() throws Exception {
        listen("action.music.intent.option");
        Client client = connect();
        client.send(-43, "");
        JSONObject time = new JSONObject(client.next().data);
        assertEquals("systtime", time.getString("name"));
        // The reported time must fall within WAIT_MS of now, since it is read while the request is
        // handled.
        assertTrue(Math.abs(System.currentTimeMillis() - time.getLong("Time")) < WAIT_MS);
        assertEquals(Calendar.getInstance().getTimeZone().getDisplayName(), time.getString("TimeZone"));

        // One hour ahead, so the time that was set cannot be mistaken for the current clock.
        long when = System.currentTimeMillis() + 3_600_000L;
        client.send(-42, "{\"Time\":" + when + "}");
        assertEquals(when, awaitOption(103).getLongExtra("TIME", 0));
        // ShadowSystem reads Robolectric's clock, so this shows that the system time itself was
        // set as well as broadcast.
        assertEquals(when, ShadowSystem.currentTimeMillis());
    }

    @Test
    public void sleepIndexMapsToMinutesAndBack() throws Exception {
        Client client = connect();
        // The table maps each index to minutes; index 5 gives 120 minutes, so endtime - begintime
        // = 7,200,000 ms.
        int[] minutes = {0, 15, 30, 45, 60, 120, 180};
        for (int index = 0; index < minutes.length; index++) {
            client.send(-12, "{\"sleepindex\":" + index + "}");
            client.send(-13, "");
            JSONObject sleep = new JSONObject(client.next().data);
            assertEquals("sleep", sleep.getString("name"));
            assertEquals(index, sleep.getInt("sleepindex"));
            assertEquals(minutes[index] * 60_000L, sleep.getLong("endtime") - sleep.getLong("begintime"));
        }

        // 30 minutes is index 2 in the table; begintime is settingTime 1000 and endtime is 1000 +
        // 1,800,000 = 1,801,000.
        send(new Intent("ACTION_TO_SLEEP_DATA_SERVER").putExtra("sleepTime", 30).putExtra("settingTime", 1000L));
        client.send(-13, "");
        JSONObject sleep = new JSONObject(client.next().data);
        assertEquals(2, sleep.getInt("sleepindex"));
        assertEquals(1000L, sleep.getLong("begintime"));
        assertEquals(1000L + 30 * 60_000L, sleep.getLong("endtime"));
    }
}
