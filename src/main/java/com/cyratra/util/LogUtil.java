/*
 * Thin wrappers over android.util.Log at three levels that prefix every message with the simple
 * class name of the object passed in. The two-argument forms use Config.TAG as the tag, while the
 * three-argument forms take the caller's tag. Both kinds route through a private log method that
 * picks Log.v, Log.d or Log.e from the level code.
 */
package com.cyratra.util;

import android.util.Log;

import com.cyratra.constant.Config;

/**
 * 打印日志工具，统一打印日志的标签为music_server
 */
public class LogUtil {

    /**
     * The public methods pass only these three codes; any other value would reach the default
     * branch and print nothing.
     */
    private final static int DEBUG_LEVEL_VERBOSE = 0x01;
    private final static int DEBUG_LEVEL_DEBUG = 0x02;
    private final static int DEBUG_LEVEL_ERROR = 0x03;

    public static void logd(Object object, String msg) {
        log(object, msg, DEBUG_LEVEL_DEBUG);
    }

    public static void logd(Object object, String tag, String msg) {
        log(object, tag, msg, DEBUG_LEVEL_DEBUG);
    }

    public static void logv(Object object, String msg) {
        log(object, msg, DEBUG_LEVEL_VERBOSE);
    }

    public static void logv(Object object, String tag, String msg) {
        log(object, tag, msg, DEBUG_LEVEL_VERBOSE);
    }

    public static void loge(Object object, String msg) {
        log(object, msg, DEBUG_LEVEL_ERROR);
    }

    public static void loge(Object object, String tag, String msg) {
        log(object, tag, msg, DEBUG_LEVEL_ERROR);
    }

    private static void log(Object object, String msg, int level) {
        String tag = Config.TAG;
        // The prefix comes from the runtime class, so a subclass shows its own name, and an
        // anonymous class yields an empty simple name.
        String className = object.getClass().getSimpleName();
        switch (level) {
        case DEBUG_LEVEL_DEBUG:
            Log.d(tag, className + ": " + msg);
            break;
        case DEBUG_LEVEL_VERBOSE:
            Log.v(tag, className + ": " + msg);
            break;
        case DEBUG_LEVEL_ERROR:
            Log.e(tag, className + ": " + msg);
            break;
        default:
            break;
        }
    }

    private static void log(Object object, String tag, String msg, int level) {
        String className = object.getClass().getSimpleName();
        switch (level) {
        case DEBUG_LEVEL_DEBUG:
            Log.d(tag, className + ": " + msg);
            break;
        case DEBUG_LEVEL_VERBOSE:
            Log.v(tag, className + ": " + msg);
            break;
        case DEBUG_LEVEL_ERROR:
            Log.e(tag, className + ": " + msg);
            break;
        default:
            break;
        }
    }
}
