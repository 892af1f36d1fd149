/*
 * Binds DataInterfaceService as an AIDL client would, through Stub.asInterface on the binder from
 * onBind. It registers a callback and then pushes data through DataInterfaceManager's singleton.
 * The test expects that a later register(null) does not drop the callback already registered, so
 * both pushes must arrive, in order.
 */
package com.cyratra.music.remote.controlserver;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.cyratra.music.IDataInterface;
import com.cyratra.music.IDataInterfaceCallback;
import com.cyratra.music.data.DataInterfaceManager;
import com.cyratra.music.data.DataInterfaceService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A client binds the data interface and registers the callback that gets pushed data. */
@RunWith(RobolectricTestRunner.class)
public class DataInterfaceTest {

    @Test
    public void pushedDataReachesTheRegisteredCallbackAndNullKeepsIt() throws Exception {
        List<String> got = new ArrayList<>();
        IDataInterface service = IDataInterface.Stub.asInterface(
                Robolectric.buildService(DataInterfaceService.class).create().get().onBind(new Intent()));
        service.register(new IDataInterfaceCallback.Stub() {
            @Override
            public void onDataCallback(String bz, int code, String data) {
                got.add(bz + "/" + code + "/" + data);
            }
        });
        // The assertion runs right after the pushes on the same thread, so it expects
        // onDataCallback to have been called before pushRemoteData returns.
        DataInterfaceManager.getInstance().pushRemoteData("music", 7, "{\"a\":1}");
        // Registering null between the pushes is the case under test: the second push must still
        // reach the first callback.
        service.register(null);
        DataInterfaceManager.getInstance().pushRemoteData("music", 8, "x");
        assertEquals(List.of("music/7/{\"a\":1}", "music/8/x"), got);
    }
}
