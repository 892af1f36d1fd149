/*
 * Uploads a file through -92 and removes it through -91, checking the server's plain-text answers
 * and the file on disk. upload follows a two-step exchange. It announces name:length, sends the
 * bytes only after the server answers FileSendNow, and reads until an answer ending in ! arrives.
 * A second test checks that a ../ name is refused and that -91 leaves a file outside the music
 * folder in place.
 */
package com.cyratra.music.remote.controlserver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyratra.constant.Config;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

/** Files uploaded into the phone music folder and deleted. */
public class FileTransferTest extends Box {

    private String upload(String name, byte[] bytes) throws Exception {
        Client client = connect();
        // The name and byte count travel as one text field, for example song-1.mp3:9 for the nine
        // bytes of "ID3 music".
        client.send(-92, name + ":" + bytes.length);
        String answer = client.text("FileSendNow", "!");
        if (answer.contains("FileSendNow")) {
            client.write(bytes);
            // Half-closing the output tells the server the byte stream has ended, while the socket
            // stays open to read the answer.
            client.socket.shutdownOutput();
            answer = client.text("!");
        }
        return answer;
    }

    @Test
    public void uploadIsStoredOnceAndDeleted() throws Exception {
        byte[] bytes = "ID3 music".getBytes();
        // The nanoTime suffix keeps runs from colliding with a file left in the shared music
        // folder, and the finally block deletes the file either way.
        File file = new File(Config.getPhoneMusicPath(), "song-" + System.nanoTime() + ".mp3");
        try {
            assertTrue(upload(file.getName(), bytes).endsWith("上传成功!"));
            assertArrayEquals(bytes, Files.readAllBytes(file.toPath()));

            String again = upload(file.getName(), bytes);
            assertTrue(again, again.startsWith("服务端已存在该文件!") && !again.contains("FileSendNow"));

            connect().send(-91, file.getPath());
            long end = System.currentTimeMillis() + WAIT_MS;
            // -91 gets no reply that the test reads, so it polls for the file to go, up to
            // WAIT_MS.
            while (file.exists() && System.currentTimeMillis() < end) {
                Thread.sleep(20);
            }
            assertFalse(file.exists());
        } finally {
            file.delete();
        }
    }

    @Test
    public void nameLeavingTheMusicFolderIsRefused() throws Exception {
        String name = "escape-" + System.nanoTime() + ".mp3";
        File outside = new File(new File(Config.getPhoneMusicPath()).getParentFile(), name);
        try {
            String answer = upload("../" + name, "x".getBytes());
            assertTrue(answer, answer.startsWith("存在同名文件或获取文件失败"));
            assertFalse(outside.exists());

            Files.write(outside.toPath(), "x".getBytes());
            Client client = connect();
            client.send(-91, outside.getPath());
            // -43 is sent after -91 on the same connection and its reply is awaited, so the delete
            // request has been received before the file is checked.
            client.send(-43, "");
            assertEquals(-43, client.next().cmd);
            assertTrue("a file outside the music folder stays", outside.exists());
        } finally {
            outside.delete();
        }
    }
}
