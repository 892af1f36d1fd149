/*
 * Wraps the app's private shared preferences file for string and boolean settings. Each
 * getInstance call builds a new wrapper over the same file. Writes use commit, so each put blocks
 * until the value is stored. A missing string reads as an empty string, and a boot play state that
 * was never saved reads as false.
 */
package com.cyratra.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存设置：设备名称、UDN、开机播放状态
 */
public class SaveUtil {
    private static final String PREFS_NAME = "remote_control_server";
    private final SharedPreferences mPrefs;

    private SaveUtil(Context context) {
        mPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static SaveUtil getInstance(Context context) {
        return new SaveUtil(context);
    }

    public void putString(String key, String value) {
        mPrefs.edit().putString(key, value).commit();
    }

    public String getString(String key) {
        return mPrefs.getString(key, "");
    }

    public void putBoolean(String key, boolean value) {
        mPrefs.edit().putBoolean(key, value).commit();
    }

    /**
     * 开机播放状态，由 -19 指令保存
     */
    public boolean getBootplayState() {
        return mPrefs.getBoolean("boot_play", false);
    }
}
