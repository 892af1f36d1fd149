/*
 * An Android bound service that gives each client an IDataInterface binder; a client calling
 * register stores its callback in the shared DataInterfaceManager, through which data is later
 * pushed. Android runs onCreate before onBind, so the manager field is set before any binder call
 * arrives.
 */
package com.cyratra.music.data;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.util.Log;

import com.cyratra.music.IDataInterface;
import com.cyratra.music.IDataInterfaceCallback;

public class DataInterfaceService extends Service {
    private static final String TAG="DataInterfaceService";
    private DataInterfaceManager dataInterfaceManager;
    public DataInterfaceService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        dataInterfaceManager=DataInterfaceManager.getInstance();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Each bind creates a new stub, but all stubs write into the same manager, so the most
        // recently registered callback is the one that is used.
        return new IDataInterface.Stub() {

            @Override
            public void register(IDataInterfaceCallback cb) throws RemoteException {
                Log.d(TAG, "收到注册接口");
                // A null callback is ignored, which leaves any earlier callback in place.
                if(cb != null)
                    dataInterfaceManager.attachRemoteInterface(cb);
            }

            @Override
            public void onDataChanged(String bz, int code, String data) throws RemoteException {

            }
        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
