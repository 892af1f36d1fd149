/*
 * Shares one Gson, created when the class loads, with every caller.
 */
package com.cyratra.util;

import com.google.gson.Gson;

/**
 * 全局唯一的Gson
 */
public class GsonUtil {
    private static final Gson instance = new Gson();

    public static Gson getInstance() {
        return instance;
    }
}
