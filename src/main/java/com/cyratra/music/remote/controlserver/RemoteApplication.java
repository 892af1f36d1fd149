/*
 * Starts BkgService as soon as the application process is created and keeps the Application object
 * in a static field; getInstance returns null until onCreate has run.
 */
package com.cyratra.music.remote.controlserver;

import android.app.Application;
import android.content.Intent;
import android.util.Log;

/**
 * 遥控
 */
public class RemoteApplication extends Application{

    private static final String TAG = "RemoteApplication";
    private static RemoteApplication instance = null;

    public static RemoteApplication getInstance(){
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate: TCP服务的Application创建");
        instance =this;

        Intent mIntent1 = new Intent(this, BkgService.class);
        startService(mIntent1);

    }
}
