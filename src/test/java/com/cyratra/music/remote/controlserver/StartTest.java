/*
 * Checks that starting the app brings up the TCP server, which answers -48, and the discovery
 * answerer, whose reply starts with "MY_ADDRES_IS:". It also checks that a boot-completed
 * broadcast starts BkgService.
 */
package com.cyratra.music.remote.controlserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;

/** The app starts BkgService, which runs the TCP server and the discovery answerer. */
public class StartTest extends Box {

    @Test
    public void appStartsTheServersAndBootAsksForThem() throws Exception {
        connect().send(-48, "");
        assertTrue(discover().startsWith("MY_ADDRES_IS:"));

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Running the main looper lets the boot receiver handle the broadcast before the
        // started-service queue is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(BkgService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
