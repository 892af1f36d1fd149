/*
 * Keeps one callback for the whole process, received over IPC, and forwards data strings to it.
 * Until a callback is attached, pushes are dropped without any error.
 */
package com.cyratra.music.data;

import android.os.RemoteException;
import android.util.Log;

import com.cyratra.music.IDataInterfaceCallback;

public class DataInterfaceManager {
    private static final String TAG="DataInterfaceManager";
    private static final DataInterfaceManager instance =new DataInterfaceManager();
    private IDataInterfaceCallback remoteDataInterface;
    private DataInterfaceManager(){

    }
    public static DataInterfaceManager getInstance() {
        return instance;
    }

    /**
     * Has package-level access, so the binding service sets the callback; each call replaces the
     * earlier one.
     */
    protected void attachRemoteInterface(IDataInterfaceCallback remoteDataInterface){
        this.remoteDataInterface = remoteDataInterface;
    }
    /**
     * A RemoteException is logged and swallowed, so callers never see remote failures.
     */
    public void pushRemoteData(String bz,int code, String data){
        if(remoteDataInterface != null){
            try {
                remoteDataInterface.onDataCallback(bz, code, data);
            } catch (RemoteException e) {
                Log.d(TAG, "数据异常："+e.toString());
                e.printStackTrace();
            }
        }

    }
}
