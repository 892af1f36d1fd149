/*
 * Fixes the build's device family at compile time. ROM_VERSION holds one of the ROM_ names, and
 * the static checks compare it against those names so that callers can branch. Because ROM_VERSION
 * is a constant, each check gives the same answer for the whole run. With "YZ85_NOT_BT", isA33 is
 * true, is62, is300Karaoke and is300QGN are false, and getPhoneMusicPath returns
 * PHONE_MUSIC_PATH_52.
 */
package com.cyratra.constant;

public class Config {
    /**
     * use this to enable or disable auto play in app start up.
     */
    public static final boolean AUTO_PLAY = true;
    public static final boolean DEBUG = true;
    public static final String TAG = "music_server";

    /** Phone music path on A33 ROMs */
    static final        String PHONE_MUSIC_PATH_52   = "/storage/emulated/0/Music/PhoneMusic/";
    /** Phone music path on other ROMs */
    static final        String PHONE_MUSIC_PATH_300  = "/storage/emulated/0/Music/PhoneMusic/";

    public static final String MODULE_DOWNLOAD = "_DOWNLOAD";
    public static final String MODULE_TING = "_TING";
    public static final String MODULE_AUDIOSHARE = "_AUDIO_SHARE";
    public static final String MODULE_CLOUD = "_CLOUD";
    public static final String MODULE_BOOT_PLAY = "_BOOTPLAY";
    public static final String MODULE_POWER_CTRL = "_POWERCTRL";
    public static final String DEVICE_YZ150_CN = "YZ150_CN";
    public static final String DEVICE_YZ150_US = "YZ150_US";
    public static final String DEVICE_ZX150_CN = "ZX150_CN";
    public static final String DEVICE_ZX150_US = "ZX150_US";

    /**
     * This value must match a ROM_ name character for character. Only is62 ignores case, so a
     * value such as "yz85" would make isA33 false.
     */
    public static final String ROM_VERSION = "YZ85_NOT_BT";

    /** 黑金刚4412 */
    public static final String ROM_4412  = "IS_SANXING";
    /** 猩猩144v2 */
    public static final String ROM_YZ62  = "YZ62";
    /** 猩猩143/144V1 */
    public static final String ROM_YZ64  = "YZ64";
    /** 147 */
    public static final String ROM_YZ52  = "YZ52";
    /** 157 */
    public static final String ROM_YZ85  = "YZ85";
    /** 157无蓝牙 */
    public static final String ROM_YZ85_NOT_BT = "YZ85_NOT_BT";
    /** 黑金刚150T */
    public static final String ROM_YZ150T = "YZ150T";

    /** 重构CHINA玩法 */
    public static final String ROM_YZ300_CHINA = "YZ300_CHINA";
    /** 重构ABROAD玩法 */
    public static final String ROM_YZ300_ABROAD = "YZ300_ABROAD";
    /** 针对QGN */
    public static final String ROM_YZ300_QGN = "YZ300_QGN";
    /** 针对Karaoke */
    public static final String ROM_YZ300_KARAOKE = "YZ300_KARAOKE";
    /** 中星控制ZX 玩法 */
    public static final String ROM_ZX300_CHINA  = "ZX300_CHINA";
    /** 中星控制ZX 玩法 */
    public static final String ROM_ZX300_ABROAD  = "ZX300_ABROAD";

    /**
     * Both path constants hold the same text, so either branch returns the same folder until one
     * of them is edited.
     */
    public static String getPhoneMusicPath() {
        if (isA33()) {
            return PHONE_MUSIC_PATH_52;
        } else {
            return PHONE_MUSIC_PATH_300;
        }
    }

    public static boolean is62() {
        return ROM_YZ62.equalsIgnoreCase(ROM_VERSION);
    }

    /**
     * The private constructor prevents instances, since every member is static.
     */
    private Config() {}

    public static boolean isA33() {
        // A switch on a String compares with equals, so case matters. The ROM_ fields can serve as
        // case labels only because they are compile-time constants.
        switch (ROM_VERSION) {
            case ROM_YZ52:
            case ROM_YZ62:
            case ROM_YZ85:
            case ROM_YZ85_NOT_BT:
                return true;
            default:
                return false;
        }
    }

    public static boolean is300Karaoke() {
        return ROM_YZ300_KARAOKE.equals(ROM_VERSION);
    }

    public static boolean is300QGN() {
        return ROM_YZ300_QGN.equals(ROM_VERSION);
    }
}
