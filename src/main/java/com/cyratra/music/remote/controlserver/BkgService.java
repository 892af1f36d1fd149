/*
 * Runs the box's network side as an Android service. Creating it starts the TCP command server and
 * the UDP address answerer through their shared singletons, and destroying it stops both.
 * START_STICKY asks Android to recreate the service after it is killed, and binding is refused by
 * returning null.
 */
package com.cyratra.music.remote.controlserver;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

/**
 * 后台服务：启动TCP服务(8982)和UDP地址应答(8980/8981)
 */
public class BkgService extends Service {

    private static final String TAG = "BkgService";

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate: 启动网络服务");
        NetServerModule.getInstance(this).NetStart();
        NetAddressAnswer.getInstance(this).NA_Start();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy: 停止网络服务");
        NetServerModule.getInstance(this).NetStop();
        NetAddressAnswer.getInstance(this).NA_Stop();
        super.onDestroy();
    }
}
