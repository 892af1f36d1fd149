/*
 * Stand-in for the box's MCU daemon behind the reserved local socket "vild", a device these
 * machines lack: a Robolectric shadow of android.net.LocalSocket (named in robolectric.properties)
 * that takes each write as one command, logs it ("vild <- YZ_UPDATE2") and answers it back.
 * Not part of the app.
 */
package com.cyratra.stub;

import android.net.LocalSocket;
import android.net.LocalSocketAddress;
import android.util.Log;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

@Implements(LocalSocket.class)
public class ShadowVildSocket {
    private static final String NAME = "vild";
    private final ByteArrayOutputStream mAnswers = new ByteArrayOutputStream();

    @Implementation
    protected void connect(LocalSocketAddress endpoint) throws IOException {
        if (!NAME.equals(endpoint.getName())) {
            throw new IOException("no socket " + endpoint.getName());
        }
    }

    @Implementation
    protected void setSoTimeout(int n) {
        // the answer is there at once
    }

    @Implementation
    protected OutputStream getOutputStream() {
        return new OutputStream() {
            @Override
            public void write(int b) {
                write(new byte[] {(byte) b}, 0, 1);
            }

            @Override
            public void write(byte[] b, int off, int len) {
                Log.i(NAME, "vild <- " + new String(b, off, len));
                mAnswers.write(b, off, len);
            }
        };
    }

    @Implementation
    protected InputStream getInputStream() {
        return new ByteArrayInputStream(mAnswers.toByteArray());
    }

    @Implementation
    protected int getReceiveBufferSize() {
        return 1024;
    }

    @Implementation
    protected void close() {
        mAnswers.reset();
    }
}
