package com.cyratra.music.remote.controlserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: Robolectric creates RemoteApplication from the manifest, and this runs the box for
 * -Drun.seconds seconds (60 when not given): TCP 8982, UDP 8980 in and 8981 out on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceRun {

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        Host.prepare();
        long end = System.currentTimeMillis() + 1000L * Long.getLong("run.seconds", 60);
        try {
            while (System.currentTimeMillis() < end) {
                Host.idle();
                Thread.sleep(5);
            }
        } finally {
            Host.stop();
        }
    }
}
