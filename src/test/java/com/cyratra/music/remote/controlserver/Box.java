/*
 * Base for the box's end-to-end tests under Robolectric. Before each test it starts the services
 * the app asked for and waits until TCP 8982 accepts connections. After each test it closes
 * clients, destroys services, and clears static singletons and settings so the next test starts
 * fresh. Tests drive the box as a phone client through Client and pack, ask for it over UDP with
 * discover, and watch outgoing broadcasts with listen and await. The waiting helpers poll against
 * a deadline and run the main looper through Host.idle, so posted work and broadcasts get
 * delivered while they wait.
 */
package com.cyratra.music.remote.controlserver;

import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.cyratra.music.remote.controlserver.wifi.WifiUtils;
import com.cyratra.receiver.optionReceiver;
import com.cyratra.util.NetWorkStateUtils;
import com.cyratra.util.YZConstant;
import com.cyratra.util.YZUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * The box started as on the device, with the client's and the other apps' side: a phone client
 * speaking the protocol on 127.0.0.1, and broadcasts that the test sends and receives.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Box {
    /**
     * Each wait below is bounded by this many milliseconds, plus 5000 ms when next waits for
     * heartbeats.
     */
    static final long WAIT_MS = 5000;
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * The receivers from listen fill this list on the main looper, and await reads it. It is kept
     * for the whole test, so await can return a broadcast that arrived before it was called.
     */
    final List<Intent> received = new ArrayList<>();
    /**
     * Clients from connect; stopBox closes them before the services are destroyed.
     */
    private final List<AutoCloseable> opened = new ArrayList<>();

    @Before
    public void startBox() throws Exception {
        Host.prepare();
        Host.startServices();
        long end = System.currentTimeMillis() + WAIT_MS;
        while (true) {
            // A probe that connects proves the server socket is listening, and it is closed at
            // once. A refused connection is retried every 20 ms until WAIT_MS has passed, and then
            // the last IOException ends the setup.
            try (Socket probe = new Socket("127.0.0.1", 8982)) {
                break;
            } catch (IOException e) {
                if (System.currentTimeMillis() > end) {
                    throw e;
                }
                Thread.sleep(20);
            }
        }
    }

    @After
    public void stopBox() throws Exception {
        for (AutoCloseable c : opened) {
            c.close();
        }
        Host.stop();
        // the app's singletons outlive Robolectric's application between tests
        ReflectionHelpers.setStaticField(NetServerModule.class, "mInstance", null);
        ReflectionHelpers.setStaticField(NetAddressAnswer.class, "instance", null);
        ReflectionHelpers.setStaticField(NetWorkStateUtils.class, "instance", null);
        ReflectionHelpers.setStaticField(YZUtil.class, "instance", null);
        ReflectionHelpers.setStaticField(WifiUtils.class, "ourInstance", null);
        // Static settings that a test may have changed are reset to 0 and false, such as the log
        // switch that FileUtilsTest turns on.
        YZConstant.sleepTime = 0;
        YZConstant.settingTime = 0;
        optionReceiver.IS_OPEN_LOG = false;
    }

    /** Receives these actions as the box's other apps would. */
    void listen(String... actions) {
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        // The receiver is never unregistered. It is called from the main looper, so matches only
        // arrive while Host.idle runs that looper.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, filter);
    }

    /** The first received broadcast that matches, waiting for it. */
    Intent await(Predicate<Intent> match) throws Exception {
        long end = System.currentTimeMillis() + WAIT_MS;
        while (System.currentTimeMillis() < end) {
            // Idling first delivers pending broadcasts, and then the whole list is scanned from
            // the start, so the earliest matching intent wins. Returning null after WAIT_MS lets
            // the callers fail with their own message.
            Host.idle();
            for (Intent intent : received) {
                if (match.test(intent)) {
                    return intent;
                }
            }
            Thread.sleep(10);
        }
        return null;
    }

    Intent awaitOption(int option) throws Exception {
        // The default of -1 keeps intents without music_option from matching any of the
        // non-negative options the tests ask for.
        Intent intent = await(i -> i.getIntExtra("music_option", -1) == option);
        assertNotNull("option " + option, intent);
        return intent;
    }

    Intent awaitAction(String action) throws Exception {
        Intent intent = await(i -> action.equals(i.getAction()));
        assertNotNull(action, intent);
        return intent;
    }

    /** Sends a broadcast as another app and lets it be delivered. */
    void send(Intent intent) throws Exception {
        app.sendBroadcast(intent);
        // Idling right away runs the box's receivers before the test goes on.
        Host.idle();
    }

    Client connect() throws IOException {
        Client client = new Client();
        opened.add(client);
        return client;
    }

    /**
     * Asks for the box on UDP 8980 from 127.0.0.3, which the box's periodic answers to 127.0.0.1
     * do not reach, and returns the answer that the box sends back to the asker on 8981. Like a
     * phone client, it asks again while no answer comes.
     */
    String discover() throws Exception {
        try (DatagramSocket socket = new DatagramSocket(8981, InetAddress.getByName("127.0.0.3"))) {
            // Each receive waits 1.5 s, so the request is repeated about every 1.5 s until WAIT_MS
            // is over, and then the timeout is thrown.
            socket.setSoTimeout(1500);
            byte[] ask = "TELL_ME_MATHINE_NAME".getBytes(StandardCharsets.UTF_8);
            DatagramPacket answer = new DatagramPacket(new byte[1024], 1024);
            long end = System.currentTimeMillis() + WAIT_MS;
            while (true) {
                socket.send(new DatagramPacket(ask, ask.length, InetAddress.getByName("127.0.0.1"), 8980));
                try {
                    socket.receive(answer);
                    // Only the received length is decoded, not the whole 1024-byte buffer.
                    return new String(answer.getData(), 0, answer.getLength(), StandardCharsets.UTF_8);
                } catch (SocketTimeoutException e) {
                    if (System.currentTimeMillis() > end) {
                        throw e;
                    }
                }
            }
        }
    }

    /** A packet: E2 E2, 4-byte length, cmd, data, idx(2), crc(2), 0D 0A. */
    static byte[] pack(int cmd, String data) {
        byte[] body = data.getBytes(StandardCharsets.UTF_8);
        // The length counts cmd, body and the four idx/crc bytes, that is 1 + body + 4. For data
        // "{}" the length is 7, and the whole packet is 2 + 4 + 7 + 2 = 15 bytes, which is len +
        // 8.
        int len = body.length + 5;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0xE2);
        out.write(0xE2);
        // The length is written big-endian. ByteArrayOutputStream.write keeps only the low eight
        // bits of each shifted value.
        out.write(len >> 24);
        out.write(len >> 16);
        out.write(len >> 8);
        out.write(len);
        out.write(cmd);
        out.write(body, 0, body.length);
        // idx and crc are sent as zeros, followed by the 0D 0A end bytes.
        out.write(new byte[] {0, 0, 0, 0, 0x0D, 0x0A}, 0, 6);
        return out.toByteArray();
    }

    /** A phone client on TCP 8982. */
    static final class Client implements AutoCloseable {
        final Socket socket = new Socket("127.0.0.1", 8982);
        private final InputStream in = socket.getInputStream();
        private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();

        Client() throws IOException {
            // A 20 ms read timeout keeps readSome from blocking, so next and text can go back to
            // checking their deadline and idling the looper.
            socket.setSoTimeout(20);
        }

        void send(int cmd, String data) throws IOException {
            write(pack(cmd, data));
        }

        void write(byte[] bytes) throws IOException {
            socket.getOutputStream().write(bytes);
            socket.getOutputStream().flush();
        }

        /** The next packet other than the heartbeat, as cmd and data, or null when none comes. */
        Packet next() throws Exception {
            return next(false);
        }

        Packet next(boolean heartbeat) throws Exception {
            // Waiting for a heartbeat allows 5 s beyond WAIT_MS.
            long end = System.currentTimeMillis() + WAIT_MS + (heartbeat ? 5000 : 0);
            while (System.currentTimeMillis() < end) {
                byte[] b = buffer.toByteArray();
                if (b.length >= 6) {
                    // This reads the same big-endian length that pack writes. A whole packet is
                    // len + 8 bytes, so nothing is taken from the buffer until all of it has
                    // arrived.
                    int len = ((b[2] & 0xFF) << 24) | ((b[3] & 0xFF) << 16) | ((b[4] & 0xFF) << 8) | (b[5] & 0xFF);
                    if (b.length >= len + 8) {
                        buffer.reset();
                        // Bytes after this packet stay in the buffer for the next loop or call.
                        buffer.write(b, len + 8, b.length - len - 8);
                        // Data starts after the 7-byte head and is len - 5 bytes long, which
                        // leaves out idx, crc and the end bytes. cmd is read as a signed byte,
                        // which is why the tests compare it with values like -44.
                        Packet p = new Packet(b[6], new String(b, 7, len - 5, StandardCharsets.UTF_8));
                        // Packets with cmd -48 are dropped and parsing goes on, unless heartbeats
                        // were asked for, so a test waiting for a reply does not get a heartbeat
                        // instead.
                        if (heartbeat || p.cmd != -48) {
                            return p;
                        }
                        continue;
                    }
                }
                readSome();
            }
            return null;
        }

        /** Raw text that the server writes outside packets, such as the upload answers, up to one of these. */
        String text(String... expected) throws Exception {
            long end = System.currentTimeMillis() + WAIT_MS;
            while (System.currentTimeMillis() < end) {
                // The check looks at the whole buffer, including any packet bytes decoded as
                // UTF-8. After WAIT_MS it returns whatever arrived instead of failing.
                String text = buffer.toString(StandardCharsets.UTF_8);
                for (String e : expected) {
                    if (text.contains(e)) {
                        return text;
                    }
                }
                readSome();
            }
            return buffer.toString(StandardCharsets.UTF_8);
        }

        private void readSome() throws Exception {
            Host.idle();
            byte[] chunk = new byte[4096];
            try {
                // A negative count means the server closed the stream. The short sleep keeps the
                // caller's loop from spinning until its deadline.
                int n = in.read(chunk);
                if (n > 0) {
                    buffer.write(chunk, 0, n);
                } else if (n < 0) {
                    Thread.sleep(10);
                }
            } catch (SocketTimeoutException e) {
                // nothing yet
            }
        }

        @Override
        public void close() throws IOException {
            socket.close();
        }
    }

    /**
     * cmd keeps the signed byte from the wire, so commands at 0x80 and above compare as negative
     * numbers.
     */
    static final class Packet {
        final byte cmd;
        final String data;

        Packet(byte cmd, String data) {
            this.cmd = cmd;
            this.data = data;
        }
    }
}
