/*
 * Drives commands that reach the MCU daemon, vild, and checks each one by the option broadcasts
 * the box sends and by the vild log lines it writes. awaitVild polls the log tag vild for an exact
 * "vild <- " line until WAIT_MS runs out, then throws an AssertionError.
 */
package com.cyratra.music.remote.controlserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemProperties;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** Version and update, debug mode and Wi-Fi setup through the MCU daemon (vild). */
public class McuTest extends Box {

    private void awaitVild(String command) throws Exception {
        long end = System.currentTimeMillis() + WAIT_MS;
        while (System.currentTimeMillis() < end) {
            if (ShadowLog.getLogsForTag("vild").stream().anyMatch(log -> log.msg.equals("vild <- " + command))) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("vild did not get " + command);
    }

    @Test
    public void versionUpdateAndDebugModeReachTheDaemon() throws Exception {
        // The model property is set before -89 is sent, so the version string must start with
        // YZ85-.
        SystemProperties.set("ro.yz.model", "YZ85");
        listen("action.music.intent.option");
        Client client = connect();
        client.send(-89, "");
        Packet version = client.next();
        assertEquals(-89, version.cmd);
        JSONObject ver = new JSONObject(version.data);
        assertTrue(ver.getString("ver").startsWith("YZ85-"));
        assertEquals(false, ver.getBoolean("update"));
        // Option 0xc8 (200) follows the version reply, and 0xc9 (201) follows the update request.
        awaitOption(0xc8);

        client.send(-88, "");
        awaitVild("YZ_UPDATE2");
        awaitOption(0xc9);
        client.send(-86, "");
        // -86 and -87 must reach the daemon as YZ_ADBTCP_1 and YZ_ADBTCP_0, the debug mode on and
        // off.
        awaitVild("YZ_ADBTCP_1");
        client.send(-87, "");
        awaitVild("YZ_ADBTCP_0");
    }

    @Test
    public void wifiSetupIsBroadcastAndSentToTheDaemon() throws Exception {
        listen("action.music.intent.option", "sntron.wifi.broadcast.AIRKISS");
        // The client's bssid field comes out as ssid in option 142 and as SSID in the AIRKISS
        // broadcast. The daemon gets ssid,password-security joined into one command.
        connect().send(-17, "{\"bssid\":\"HomeNet\",\"password\":\"pw123456\",\"security\":2}");
        JSONObject wifi = new JSONObject(awaitOption(142).getStringExtra("data"));
        assertEquals("HomeNet", wifi.getString("ssid"));
        assertEquals("pw123456", wifi.getString("password"));
        assertEquals(2, wifi.getInt("security"));
        Intent airkiss = awaitAction("sntron.wifi.broadcast.AIRKISS");
        assertEquals("HomeNet", airkiss.getStringExtra("SSID"));
        assertEquals("pw123456", airkiss.getStringExtra("PASSWD"));
        assertEquals(2, airkiss.getIntExtra("SECURITY", 0));
        awaitVild("YZ_WIFI_HomeNet,pw123456-2");
    }
}
