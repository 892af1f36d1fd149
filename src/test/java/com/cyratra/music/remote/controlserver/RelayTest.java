/*
 * Tests that commands from a TCP client reach the box's apps as broadcasts and that the apps'
 * reply broadcasts reach the right client. The first test follows a list request out as a TYPE 1
 * request and back as command -40, and checks that a reply for another address is held back. It
 * also checks that a REMOTE_ALL_IP reply is delivered. The second test turns control, boot-play,
 * info and mute commands into option or action broadcasts, and answers one state query directly.
 */
package com.cyratra.music.remote.controlserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;

/** Commands relayed to the box's apps, and their replies sent back to the right client. */
public class RelayTest extends Box {

    /**
     * Builds the broadcast a box app sends back: TYPE picks the kind of reply and REMOTE_IP names
     * the client it is for.
     */
    private static Intent reply(int type, String remoteIp) {
        return new Intent("ACTION_TO_REMOTE_CONTROL_SERVER").putExtra("TYPE", type).putExtra("REMOTE_IP", remoteIp);
    }

    @Test
    public void listRequestIsRelayedAndTheReplyReachesOnlyThisClient() throws Exception {
        listen("ACTION_FROM_REMOTE_CONTROL_SERVER");
        Client client = connect();
        client.send(-41, "");
        // The -41 request is echoed to the client at once, before any reply from the box's apps.
        assertEquals(-41, client.next().cmd);
        Intent request = awaitAction("ACTION_FROM_REMOTE_CONTROL_SERVER");
        assertEquals(1, request.getIntExtra("TYPE", 0));
        String remoteIp = request.getStringExtra("REMOTE_IP");
        assertEquals("/127.0.0.1:" + client.socket.getLocalPort(), remoteIp);

        // This reply for another address is sent first; because the next packet this client reads
        // is "mine", the earlier one never reached it.
        send(reply(1, "/127.0.0.9:4000").putExtra("SUB_MUSIC_LIST_OBJECT", "other".getBytes()));
        send(reply(1, remoteIp).putExtra("SUB_MUSIC_LIST_OBJECT", "mine".getBytes()));
        Packet list = client.next();
        assertEquals(-40, list.cmd);
        assertEquals("mine", list.data);
        // REMOTE_ALL_IP stands in for an address; a TYPE 83 reply then goes out as command 114
        // carrying the "data" extra.
        send(reply(83, "REMOTE_ALL_IP").putExtra("data", "scenes"));
        Packet all = client.next();
        assertEquals(114, all.cmd);
        assertEquals("scenes", all.data);
    }

    @Test
    public void controlBootPlayInfoAndMuteAreRelayed() throws Exception {
        listen("action.music.intent.option", "action.intent.volume.485.ismute");
        Client client = connect();
        // ACTION names the broadcast and the keys inside OPTION become its extras; music_option 3
        // is the code awaitOption matches.
        client.send(-31, "{\"ACTION\":\"action.music.intent.option\",\"OPTION\":{\"music_option\":3,\"tag_name\":\"next\"}}");
        assertEquals("next", awaitOption(3).getStringExtra("tag_name"));

        // -19 with a boolean becomes music option 0x40 (64) and carries that boolean as the "data"
        // extra.
        client.send(-19, "{\"data\":true}");
        assertTrue(awaitOption(0x40).getBooleanExtra("data", false));
        // The answer comes straight back as command 112, and its value true matches what the -19
        // above sent, so that command must come first.
        client.send(112, "{\"data\":1}");
        Packet state = client.next();
        assertEquals(112, state.cmd);
        assertEquals("{\"type\":1,\"value\":true}", state.data);

        client.send(113, "{\"type\":1}");
        awaitOption(73);
        client.send(-94, "");
        assertTrue(awaitAction("action.intent.volume.485.ismute").getBooleanExtra("isMute", false));
    }
}
