/*
 * Tests how the server frames and parses packets from a TCP client and how the box's power state
 * gates a session. Two packets written in one write, or cut inside the second packet across two
 * writes, must each be answered exactly once and in order. The power test drives the state with
 * broadcasts. While powered off, discovery answers contain ":POWEROFF:" and the session answers
 * only -37. The commands -37 and -36 and a shutdown request send POWER_ON or POWER_OFF.
 */
package com.cyratra.music.remote.controlserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;

import java.util.Arrays;

/** Packet framing, the heartbeat, power on and off and the powered-off session. */
public class SessionTest extends Box {

    @Test
    public void packetsSplitOrJoinedAcrossReadsAreParsedOnceEach() throws Exception {
        Client client = connect();
        // pack frames one command with its body; the two framed packets are then joined byte for
        // byte into one buffer.
        byte[] query = pack(-43, "");
        byte[] name = pack(-44, "{\"NAME\":\"A\"}");
        byte[] both = Arrays.copyOf(query, query.length + name.length);
        System.arraycopy(name, 0, both, query.length, name.length);
        client.write(both);
        assertEquals(-43, client.next().cmd);
        assertEquals(-44, client.next().cmd);

        // This write holds the whole first packet plus the first 15 bytes of the second, so the
        // second packet is split across reads.
        client.write(Arrays.copyOf(both, query.length + 15));
        // The pause lets the server read the partial data on its own before the rest arrives.
        Thread.sleep(300);
        client.write(Arrays.copyOfRange(both, query.length + 15, both.length));
        assertEquals(-43, client.next().cmd);
        assertEquals(-44, client.next().cmd);
        client.send(-48, "");
        assertEquals(-48, client.next(true).cmd);
    }

    @Test
    public void powerCommandsAndTheStateThatSessionAndDiscoveryUse() throws Exception {
        listen("com.cyratra.music.POWER_ON", "com.cyratra.music.POWER_OFF");
        Client client = connect();
        client.send(-43, "");
        assertEquals(-43, client.next().cmd);

        // DATA false marks the box as powered off, which discovery answers show as ":POWEROFF:".
        send(new Intent("com.cyratra.music.POWER_STATE_CHANGED").putExtra("DATA", false));
        assertTrue(discover().contains(":POWEROFF:"));
        // While off, this -43 is dropped: the next packet the client reads is the answer to -44,
        // as the assertion below states.
        client.send(-43, "");
        client.send(-37, "");
        awaitAction("com.cyratra.music.POWER_ON");
        // The stateON broadcast marks the box as on again, so -44 is answered.
        send(new Intent("sntron.action.power.stateON"));
        client.send(-44, "{\"NAME\":\"A\"}");
        assertEquals("only -37 is taken while powered off", -44, client.next().cmd);

        client.send(-36, "");
        assertEquals("powerOff", awaitAction("com.cyratra.music.POWER_OFF").getStringExtra("power"));
        // Clearing what was received makes the await below match only the POWER_OFF caused by the
        // shutdown request, not the one from -36.
        received.clear();
        send(new Intent("cyratra.intent.action.ACTION_REQUEST_SHUTDOWN"));
        awaitAction("com.cyratra.music.POWER_OFF");
        // The stateOFF broadcast on its own also brings back ":POWEROFF:" in discovery answers.
        send(new Intent("sntron.action.power.stateOFF"));
        assertTrue(discover().contains(":POWEROFF:"));
    }
}
