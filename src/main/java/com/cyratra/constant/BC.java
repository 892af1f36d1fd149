/*
 * Holds shared constants for one messaging vocabulary. The String fields are keys that name extras
 * and fields, and the int fields are codes that mark what kind of request or reply a message is.
 * There is no logic: a sender stores a code under a key such as TYPE or ACTION, and a receiver
 * compares it against these fields. Every field is a static final primitive or String literal, so
 * Java copies its value into each class that uses it, and an edited value reaches those classes
 * only when they are recompiled. Several numeric codes share a value, as noted at those fields.
 */
package com.cyratra.constant;

/**
 * Broadcast
 *
 */
public class BC {
    public static final String ACTION = "ACTION";

    public static final String OPTION = "OPTION";

    public static final String SETTING_TIME = "settingTime";

    /**
     * DATA and ACTION_MUSIC_INTENT_DATA both hold "data", so an entry written under one of them is
     * found under the other.
     */
    public static final String DATA = "data";

    /**
     * EXTRA_SSID and EXTRA_PW hold upper-case text, while SSID and PASSWORD further down hold
     * lower-case text. String keys are case-sensitive, so "SSID" and "ssid" name two different
     * entries.
     */
    public final static String EXTRA_SSID = "SSID";

    public final static String EXTRA_PW = "PASSWD";

    public static final String MATHINE_NAME = "MATHINE_NAME";
    //AirkissActivity
    public static final String ACTION_AIRKISS_EVENT = "sntron.wifi.broadcast.AIRKISS";

    public static final String ACTION_MUSIC_INTENT = "action.music.intent.option";

    public static final String ACTION_MUSIC_INTENT_OPTION = "music_option";

    public static final String ACTION_MUSIC_INTENT_DATA = "data";

    public static final String ACTION_setDeviceNAME = "com.cyratra.set_devicename";

    public static final String SCANLIST = "scanList";

    public static final String EXTRA_SECURITY = "SECURITY";

    /** 正常工作状态*/
    public static final String DEV_STATE_RUNNING  = "RUNNING";
    /** 关机中*/
    public static final String DEV_STATE_POWEROFF = "POWEROFF";

    public static final int ACTION_NETWORK_STATUS            = 0x8b;

    /**
     * Holds the same text as Config.ROM_4412, so comparing either one against the same string
     * gives the same result.
     */
    public static final String IS_SANXING                    = "IS_SANXING";

    public static final String CONNINFO = "connInfo";

    public static final String CONFIGS = "configs";

    public static final String SSID = "ssid";

    public static final String BSSID = "bssid";

    /**
     * Differs from EXTRA_SECURITY ("SECURITY") only by case, so the two are separate keys.
     */
    public static final String SECURITY = "security";

    public static final String PASSWORD = "password";

    /**
     * The three security levels are the consecutive ints 0, 1 and 2, so a value outside 0..2
     * matches none of them.
     */
    public static final int SECURITY_NONE = 0;

    public static final int SECURITY_WEP = 1;

    public static final int SECURITY_WPA = 2;

    public static final String REMOTE_ACK = "REMOTE_ACK";

    public static final String REMOTE_ALL_IP = "REMOTE_ALL_IP";

    public static final String REMOTE_ALL_MAC = "REMOTE_ALL_MAC";

    public static final String REMOTE_IP = "REMOTE_IP";

    public static final String REMOTE_MAC = "REMOTE_MAC";

    public static final String SUB_MUSIC_OPTION = "SUB_MUSIC_OPTION";

    public static final String SUB_MUSIC_LIST_OBJECT = "SUB_MUSIC_LIST_OBJECT";

    public static final String SUB_MUSIC_ITEM_PATH = "SUB_MUSIC_ITEM_PATH";

    public static final String SUB_MUSIC_ITEM_COVER = "SUB_MUSIC_ITEM_COVER";

    public static final String SUB_PLAYER_STATE = "SUB_PLAYER_STATE";

    public static final String SUB_MODEL_MUSIC_VALUES = "SUB_MODEL_MUSIC_VALUES";

    public static final String SUB_DEVICE_NEWNAME = "SUB_DEVICE_NEWNAME";

    public static final String SUB_SLEEP = "SUB_SLEEP";

    public static final String SUB_TIMERTASK = "SUB_TIMERTASK";

    public static final String SUB_DEVICE_TIME = "SUB_DEVICE_TIME";

    /**
     * The field name ends in VALUME but its text ends in VALUES, so refer to it through the field
     * rather than retyping the text.
     */
    public static final String SUB_DOWNLOAD_STATE_VALUME = "SUB_DOWNLOAD_STATE_VALUES";

    public static final String WIDGET_CLOSE_AUX_AND_BT = "COM.CYRATRA.MUSIC.WIDGET.CLOSE_AUX_AND_BT";

    public static final String PLAYPLAY_MUSICID = "play_play_musicid";

    public static final String SEEKBAR_POSITION = "seekbar_position";

    public static final String SLEEP_TIME = "sleepTime";

    public static final String SOUND_MUTE = "SOUND_MUTE";

    public static final String TAG_NAME = "tag_name";

    /**
     * Its value of 1 equals TYPE_MUSIC_LIST, so the two can be told apart only by where each one
     * is read.
     */
    public static final int STATE_TYPE_BOOT_PLAY = 0x01;

    //APP BD
    public static final String TYPE = "TYPE";
    /**
     * These TYPE_ codes run 0x01..0x08, then 0x0A, then 0x11..0x24 (17..36). Nothing in this class
     * uses 0x09 or 0x0B..0x10.
     */
    public static final int TYPE_MUSIC_LIST = 0x01;
    public static final int TYPE_MUSIC_ITEM_COVER = 0x02;
    public static final int TYPE_PLAYER_STATE = 0x03;
    public static final int TYPE_MODIFY_DEVICENAME = 0x04;
    public static final int TYPE_DEVICE_SHUTDOWN = 0x05;
    public static final int TYPE_TIMERTASK_QRY = 0x06;//定时查询
    public static final int TYPE_TIMERTASK_MODIFY = 0x07;//定时修改
    public static final int TYPE_TING_ITEM_COVER = 0x08;
    public static final int TYPE_MUSIC_OPTION = 0x0A;
    public static final int TYPE_SYSTIME_QRY = 0x11;      //系统时间查询
    public static final int TYPE_SYSTIME_MODIFY = 0x12;   //系统时间设置
    public static final int TYPE_SLEEPSET_QRY = 0x13;      //休眠查询
    public static final int TYPE_SLEEPSET_MODIFY = 0x14;   //休眠设置
    public static final int TYPE_XMLY_CATE = 0x15;        //喜马拉雅一级分类
    public static final int TYPE_XMLY_TAG = 0x16;         //喜马拉雅二级分类
    public static final int TYPE_XMLY_ALBUM = 0x17;       //喜马拉雅专辑列表
    public static final int TYPE_XMLY_COUNTRY_NET_RADIO = 0x18;       //喜马拉雅全国网络电台
    public static final int TYPE_XMLY_PROVINCES = 0x19;       //喜马拉雅省份电台
    public static final int TYPE_XMLY_TRACK = 0x1A;       //喜马拉雅单集分类
    public static final int TYPE_XMLY_SCHEDULE = 0x1B;       //喜马拉雅节目列表
    public static final int TYPE_XMLY_PLAY_ACTIVITY = 0x1C;     //应用启动喜马拉雅
    public static final int TYPE_XMLY_LIST_ACTIVITY = 0x1D;     //跳转喜马拉雅节目列表
    public static final int TYPE_XMLY_BACK = 0x1E;//返回
    public static final int TYPE_XMLY_PLAYSTATE = 0x1F;//音乐播放状态
    public static final int TYPE_XMLY_PLAYORPAUSE = 0x20;//音乐播暂停
    public static final int TYPE_XMLY_PLAYMODE = 0x21;//音乐播模式
    public static final int TYPE_XMLY_PLAYPROGRESS = 0x22;//音乐播放进度
    public static final int TYPE_XMLY_UPDATEUI = 0x23;
    public static final int TYPE_XMLY_QUERYERROR = 0x24;//查询接口出错返回
    /**
     * 0xC8 is 200. Together with ACTION_DEVICE_UPDATE and the other 0xc9..0xd3 codes below, it
     * fills 200..211 with no gaps.
     */
    public static final int  ACTION_GET_DEVICE_VERSION = 0xC8;//查询固件版本号
    public static final int ACTION_SET_DEVICE_485_INFO =0x8f ;

    public final static String KEY_VERSION = "ver";

    public final static String KEY_UPDATE =  "update";
    public static final int ACTION_GET_XMLY_V2_DATA = 0xd1;//查询
    public static final int ACTION_SEND_XMLY_V2_DATA =0xd0;//发送数据
    /**
     * 0x91 and 0x90 sit with 0x92..0x99 further down, so the codes 0x90..0x99 (144..153) are all
     * in use.
     */
    public static final int TYPE_SEND_READ_CONFIG_FILE_IS_NULL = 0x91;
    public static final int TYPE_SEND_MODEL_MUSIC_SERVER_FAILURE = 0x90;
    public static final int ACTION_SEND_485_INFO =0x8d ;
    public static final int ACTION_GET_485_INFO = 0x8c;

    public static final int ACTION_DEVICE_UPDATE = 0xc9;//升级固件
    /**
     * 0x7f and 0x7a..0x7c are close to TYPE_SEND_MODEL_MUSIC_LIST (0x78) and its cover code (0x79)
     * but do not overlap them.
     */
    public static final int ACTION_DELETE_MUSIC_LIST = 0x7f;
    public static final int ACTION_DOWNLOAD_MUSIC_STATE = 0x7c;//获取音乐下载状态
    public static final int ACTION_DOWNLOAD_MUSIC_FILE = 0x7b;//远端设备下载音乐
    public static final int ACTION_SET_SLEEP_TIME = 0x7a;//休眠时间
    public static final int ACTION_ACTIVATION_ONLINE_MUSIC = 0xcd;  //激活App音乐
    public static final int ACTION_GET_DEVICE_LOCK_STATUS = 0xce;  //查询设备锁定状态
    public static final int ACTION_GET_ONLINE_MUSIC_STATUS = 0xca;  //获取APP音乐状态
    public static final int ACTION_REFRESH_LOCK_STATUS = 0xcf;  //刷新设备锁定状态
    public static final int ACTION_SEND_CONNECT_WIFI_INFO = 0xcb;  //发送连接WiFi信息
    public static final int ACTION_GET_WIFI_CONNECT_INFO = 0xcc;//查询连接WiFi状态
    public static final int ACTION_GET_ACTIVATION_INFO = 0xd3;
    public static final int ACTION_GET_DEVICE_SN = 0x8a;
    public final static int ACTION_PLAY_TRACK_DATA = 0xd2;


    //ACTION_GET_ACTIVATION_INFO 获取服务器的设备状态 微信序列码

    //MIGU
    public final static int ACTION_PLAY_MIGU_MUSIC_LIST = 0x89;

    /**
     * 0x87 is also TYPE_GET_RemoteDeivce_Music_List, and ACTION_BATCH_PLAY_MUSIC (0x88) below is
     * also TYPE_SET_MODEL_MUSIC_SERVER_URL.
     */
    public final static int ACTION_RESET_FACTORY = 0x87;

    //sdcard
    public final static int  ACTION_BATCH_PLAY_MUSIC = 0x88;//开始播放选择的音乐
    //有线网络
    public final static int ACTION_SET_ETHERNET_STATUS = 0x86;
    /**
     * 0x85 is also TYPE_PLAY_WELCOME_MUSIC, and ACTION_SET_ETHERNET_STATUS (0x86) above is also
     * TYPE_PLAY_MODEL_MUSIC_BY_POSITION.
     */
    public final static int ACTION_SET_STATIC_ETHERNET_INFO = 0x85;
//wifi service data

    public final static int ACTION_GET_ETHERNET_INFO_RESULT = 0x84;

    /**
     * 0x82 is also TYPE_SEND_FOLDER_NAME, and ACTION_GET_ETHERNET_INFO_RESULT (0x84) above is also
     * TYPE_GET_FOLDER_NAME_BY_MUSIC.
     */
    public final static int ACTION_GET_ETHERNET_INFO = 0x82;

    public static final int ACTION_CONNECT_WIFI = 0x8e;
    //下载
    public final static int ACTION_DOWN_MUSIC                  = 0x3f;

    public static final int TYPE_PLAY_NET_MUSIC                = 0x35;
    //voice
    public static final int TYPE_STARTUP_REMOTE_MUSICAPP  = 0x77;
    public static final int TYPE_GET_PLAY_STATE                = 0x50;
    //scene
    public static final int TYPE_QUERY_PLAY_STATE              = 0x51;
    /**
     * The scene codes run 0x51..0x58 (81..88), then 0x60..0x62 and 0x66..0x69.
     */
    public static final int TYPE_RUERY_ALL_SCENE               = 0x52;
    public static final int TYPE_SEND_ALL_SCENE                = 0x53;
    public static final int TYPE_PLAY_SCENE_MUSIC              = 0x54;
    public static final int TYPE_SEARCH_MUSIC                  = 0x55;
    public static final int TYPE_SEARCH_SINGER                 = 0x56;
    public static final int TYPE_SEND_SEARCH_MUSIC             = 0x57;
    public static final int TYPE_SEND_REQUEST_DATA             = 0x58;
    /**
     * 0x50 is also TYPE_GET_PLAY_STATE, so a single switch statement cannot have a separate case
     * for each of them.
     */
    public static final int TYPE_ADD_SCENE_MUSIC               = 0x50;//add music to sceneAc
    public static final int TYPE_SEND_CREATE_SCENE             = 0x60;
    public static final int TYPE_SEND_DELETE_SCENE             = 0x61;
    public static final int TYPE_SEND_UPDATE_SCENE             = 0x62;
    public static final int TYPE_SEND_GET_SCENE_MUSIC_LIST     = 0x66;
    public static final int TYPE_SEND_SCENE_MUSIC_LIST         = 0x67;
    public static final int TYPE_SEND_MODEL_FOLDER             = 0x68;
    public static final int TYPE_SEND_MODEL_MUSIC_COPY_TF_CARD_MUSIC_STATE = 0x69;
    /**
     * The two list replies use 0x78 and 0x79, just above the 0x70..0x77 request block that
     * follows.
     */
    public static final int TYPE_SEND_MODEL_MUSIC_LIST         = 0x78;
    public static final int TYPE_SEND_MODEL_MUSIC_LIST_COVER   = 0x79;
    public static final int TYPE_GET_MODEL_MUSIC_LIST          = 0x70;
    public static final int TYPE_GET_MODEL_FOLDER              = 0x71;
    public static final int TYPE_DELETE_MODEL_MUSIC            = 0x72;
    public static final int TYPE_DELETE_MODEL_FOLDER           = 0x73;
    public static final int TYPE_CREATE_MODEL_FOLDER           = 0x74;
    public static final int TYPE_UPDATE_FOLDER_NAME            = 0x75;
    public static final int TYPE_ADD_MODEL_MUSIC               = 0x76;
    /**
     * 0x77 is also TYPE_STARTUP_REMOTE_MUSICAPP.
     */
    public static final int TYPE_PLAY_MODEL_BY_FOLDER          = 0x77;
    /**
     * These three codes (0x84, 0x82, 0x83) overlap the ethernet ACTION_ codes above, and only 0x83
     * is unique.
     */
    public static final int TYPE_GET_FOLDER_NAME_BY_MUSIC      = 0x84;
    public static final int TYPE_SEND_FOLDER_NAME              = 0x82;
    public static final int TYPE_SEND_MODEL_COPY_MUSIC_FAILURE = 0x83;
    public static final int TYPE_SEND_MODEL_MUSIC_LIST_NOT_COVER   = 0x92;
    public static final int TYPE_SEND_MODEL_LOCAD_NET_MUSIC_FINISH = 0x94;
    public static final int TYPE_SEND_MODEL_MUSIC_DOWNLOAD_FAILURE = 0x93;

    public static final int TYPE_SEND_MODEL_GET_MUSIC_INFO_FAILURE = 0x95;
    public static final int TYPE_SEND_MODEL_GET_MUSIC_INFO_FINISH  = 0x96;
    public static final int TYPE_COPY_TF_CARD_MUSIC_FAILURE = 0x99;

    public static final int TYPE_SEND_MODEL_WELCOME_MUSIC_LOCAD_FINISH = 0x97;
    public static final int TYPE_START_DOWNLOAD_MODEL_MUSIC = 0x98;
    /**
     * 0x86 is also ACTION_SET_ETHERNET_STATUS.
     */
    public static final int TYPE_PLAY_MODEL_MUSIC_BY_POSITION = 0x86;


    /**
     * 0x89 is also ACTION_PLAY_MIGU_MUSIC_LIST, and 0x88 on the next line is also
     * ACTION_BATCH_PLAY_MUSIC.
     */
    public static final int TYPE_PULL_NET_MODEL_MUSIC_LIST = 0x89;
    public static final int TYPE_SET_MODEL_MUSIC_SERVER_URL = 0x88;

    /**
     * 0x87 is also ACTION_RESET_FACTORY, and 0x85 on the next line is also
     * ACTION_SET_STATIC_ETHERNET_INFO.
     */
    public static final int TYPE_GET_RemoteDeivce_Music_List = 0x87;
    public static final int TYPE_PLAY_WELCOME_MUSIC            = 0x85;

    /**
     * 0x81 and 0x80 (129 and 128) appear nowhere else in this class.
     */
    public static final int TYPE_SEND_CONFIG_NOT_EXIST         = 0x81;
    public static final int TYPE_SEND_START_COPY_MUSIC_LIST    = 0x80;
    /**
     * 0xff and 0xfe are 255 and 254, the two highest values that fit in one unsigned byte.
     */
    public static final int TYPE_NET_STATE             = 0xff;
    public static final int TYPE_NET_EXIT              = 0xfe;

    /**
     * 0x125, 0x126, 0x128 and 0x129 are 293, 294, 296 and 297. 0x127 is skipped, and all four are
     * above 255, so none of them fits in one byte.
     */
    public static final int TYPE_MUSIC_LIST_LOCAL      = 0x125;
    public static final int TYPE_MUSIC_LIST_SDCARD     = 0x126;
    public static final int TYPE_MUSIC_LIST_FAVOURITE  = 0x128;
    public static final int TYPE_MUSIC_LIST_USB        = 0x129;

    /**
     * The sharing codes run 0x28..0x2A, which is 40..42.
     */
    public static final int TYPE_PLAY_ANDROID_SHARED    = 0x28;
    public static final int TYPE_STOP_ANDROID_SHARED    = 0x29;
    public static final int TYPE_STOP_CLIENT_SHARED    = 0x2A;

    /**
     * The codes 0x46..0x49 (70..73) appear nowhere else in this class.
     */
    public static final int TYPE_CHANGE_BT_NAME = 0x46;
    public static final int TYPE_CHANGE_BT_PIN = 0x47;
    public static final int TYPE_COPY_FILT_TO_LOCAL = 0x48;
    public static final int TYPE_QUERY_INFO = 0x49;

    /**
     * 0x100 is 256, one more than the largest value a single unsigned byte can hold.
     */
    public static final int TYPE_VOICE_RESULT = 0x100;
}
