/*
 * Checks that session events are added to /mnt/extsd/Heartbeat.log only after the open-log
 * broadcast. It compares the file before and after a heartbeat and an answered -43. It also checks
 * FileUtils.getPrintSize at each unit boundary.
 */
package com.cyratra.music.remote.controlserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.cyratra.receiver.optionReceiver;
import com.cyratra.util.FileUtils;

import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The log switch, and the sizes that the update check reads. */
public class FileUtilsTest extends Box {
    private static final File LOG = new File("/mnt/extsd/Heartbeat.log");

    @Test
    public void sessionEventsAreLoggedOnlyWhileSwitchedOn() throws Exception {
        boolean existed = LOG.exists();
        try {
            // File.length is 0 for a missing file, so the comparison works whether or not the log
            // existed.
            long before = LOG.length();
            send(new Intent("com.cyratra.action_close_log"));
            Client client = connect();
            client.send(-48, "");
            client.send(-43, "");
            // Awaiting the -43 reply gives the server time to handle the earlier heartbeat before
            // the log size is read.
            client.next();
            assertEquals(before, LOG.length());

            send(new Intent("com.cyratra.action_open_log"));
            client.send(-48, "");
            client.send(-43, "");
            client.next();
            byte[] log = Files.readAllBytes(LOG.toPath());
            // Only the bytes added after the starting length are decoded, so older log content
            // cannot satisfy the check.
            assertTrue(new String(log, (int) before, log.length - (int) before, StandardCharsets.UTF_8).contains("接收到心跳包"));
        } finally {
            optionReceiver.IS_OPEN_LOG = false;
            if (!existed) {
                LOG.delete();
            }
        }
    }

    @Test
    public void printSizeAtItsUnitBorders() {
        assertEquals("1023B", FileUtils.getPrintSize(1023));
        assertEquals("1KB", FileUtils.getPrintSize(1024));
        assertEquals("1023KB", FileUtils.getPrintSize(1024 * 1024 - 1));
        // From MB upward two decimals are kept, and they are cut rather than rounded. 1073741823
        // bytes is 1023.999999 MB yet prints 1023.99MB, just as 1048575 bytes prints 1023KB.
        assertEquals("1.00MB", FileUtils.getPrintSize(1024 * 1024));
        assertEquals("1023.99MB", FileUtils.getPrintSize(1024L * 1024 * 1024 - 1));
        assertEquals("1.00GB", FileUtils.getPrintSize(1024L * 1024 * 1024));
        assertEquals("1.50GB", FileUtils.getPrintSize(1536L * 1024 * 1024));
    }
}
