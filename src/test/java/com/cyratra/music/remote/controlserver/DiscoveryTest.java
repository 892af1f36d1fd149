/*
 * Checks the UDP discovery answer against what the box is told. The first test covers the starting
 * name, model, eth0 MAC and state fields. The others cover a name set by a client command, names
 * set by other apps' broadcasts, and a UDN from a broadcast. Each change is checked by discovering
 * again, so the answer must be rebuilt after the change.
 */
package com.cyratra.music.remote.controlserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Build;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.net.NetworkInterface;

/** The discovery answer, the saved name and UDN in it, network changes. */
public class DiscoveryTest extends Box {

    private static String eth0Mac() throws Exception {
        StringBuilder mac = new StringBuilder();
        for (byte b : NetworkInterface.getByName("eth0").getHardwareAddress()) {
            // The expected MAC uses dashes between hex pairs, unlike NetUtil's colon form. The
            // answer's own fields are separated by colons.
            mac.append(mac.length() > 0 ? "-" : "").append(String.format("%02x", b));
        }
        return mac.toString();
    }

    @Test
    public void answersTheAskerWithNameModelMacStateAndAddress() throws Exception {
        String answer = discover();
        String head = "MY_ADDRES_IS:客厅:" + Build.MODEL + ":" + eth0Mac()
                + ":RUNNING:unknown error:YZ85_NOT_BT:_DOWNLOAD_POWERCTRL_BOOTPLAY:ip:";
        assertTrue(answer, answer.startsWith(head));
        assertTrue(answer, answer.substring(head.length()).matches("\\d+\\.\\d+\\.\\d+\\.\\d+"));
    }

    @Test
    public void nameFromTheClientIsSavedAckedAndAnnounced() throws Exception {
        listen("action.music.intent.option", "com.cyratra.set_devicename");
        Client client = connect();
        // -44 carries a JSON object with NAME. The ack repeats -44 with empty data, and the new
        // name goes out both as option 2004 and as the set_devicename broadcast.
        client.send(-44, "{\"NAME\":\"Kitchen\"}");
        Box.Packet ack = client.next();
        assertEquals(-44, ack.cmd);
        assertEquals("", ack.data);
        assertEquals("Kitchen", awaitOption(2004).getStringExtra("SUB_DEVICE_NEWNAME"));
        assertEquals("Kitchen", awaitAction("com.cyratra.set_devicename").getStringExtra("MATHINE_NAME"));
        assertTrue(discover().startsWith("MY_ADDRES_IS:Kitchen:"));
    }

    @Test
    public void namesAndUdnFromOtherAppsReachTheAnswer() throws Exception {
        listen("com.cyratra.musicControl.saveServerName");
        send(new Intent("com.cyratra.action_set_name").putExtra("DEVICE_NAME", "Den"));
        assertTrue(discover().startsWith("MY_ADDRES_IS:Den:"));

        // editServerName is also answered with a saveServerName broadcast carrying the same name,
        // and Hall replaces the Den set just before.
        send(new Intent("com.cyratra.musicControl.editServerName").putExtra("musicControl_ServerName", "Hall"));
        assertEquals("Hall", awaitAction("com.cyratra.musicControl.saveServerName")
                .getStringExtra("musicControl_ServerName"));
        send(new Intent("com.cyratra.musicControl.dlna_udn").putExtra("MATHINE_DLNA_UDN", "uuid:box-1"));
        String answer = discover();
        // The UDN fills the field after RUNNING, the one that reads "unknown error" in the first
        // test, where none was given.
        assertTrue(answer, answer.startsWith("MY_ADDRES_IS:Hall:") && answer.contains(":RUNNING:uuid:box-1:"));
    }

    @Test
    public void ethernetChangeRebuildsTheAnswer() throws Exception {
        // Only the log line is checked here; the answer's content after the change is not
        // compared.
        send(new Intent("android.net.ethernet.ETHERNET_STATE_CHANGED").putExtra("ethernet_state", 2));
        assertTrue(ShadowLog.getLogsForTag("NetAddressAnswer").stream()
                .anyMatch(log -> log.msg.endsWith("updateRemoteDeviceInfo")));
    }
}
