/*
 * Turns remote-control requests into Android operations. Most methods send a broadcast with action
 * "action.music.intent.option" and an int "music_option" extra, sometimes with a String or boolean
 * payload. Others call system services directly (volume, mute state, power, wake locks, media
 * scanning, Wi-Fi) or launch apps by package. Every call goes through the single instance from
 * getInstance, which holds the application context and the one YZDeviceStatus whose power flag
 * callers share. Config checks pick how power, Wi-Fi and sleep requests are sent. Alarm and
 * control messages arrive as UTF-8 JSON bytes, and queries answer with JSON strings.
 */
package com.cyratra.util;

import android.app.Instrumentation;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.net.wifi.WifiConfiguration;
import android.os.PowerManager;
import android.os.SystemClock;
import android.os.SystemProperties;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.android.deskclock.Alarm;
import com.android.deskclock.Alarms;
import com.cyratra.constant.BC;
import com.cyratra.constant.Config;
import com.cyratra.music.remote.controlserver.entity.QueryInfo;
import com.cyratra.music.remote.controlserver.wifi.WifiUtils;

import java.io.File;
import java.util.Calendar;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Broadcast commands are fire-and-forget: sendBroadcast returns before any receiver runs, so
 * request methods such as getMusicName or getDeviceSN give their caller nothing back.
 */
public class YZUtil {
    /**
     * Log tag for most log calls here; some power and control logs use other tags.
     */
    public static final String TAG = "yzutil";
    /**
     * Application context, set once in the constructor and used for every broadcast, service
     * lookup and activity start. Because it is not an Activity, each startActivity call adds
     * FLAG_ACTIVITY_NEW_TASK.
     */
    private Context mContext;
    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static YZUtil instance;

    /** 1、load * */
    private final int ACTION_MUSIC__OPTION_Init = 0x06;
    /** 2、Auxon * */
    private final int ACTION_MUSIC__OPTION_Auxon = 0x07;

    /** 3、Auxoff * */
    private final int ACTION_MUSIC__OPTION_Auxoff = 0x08;

    /** 5、SD * */
    private final int ACTION_MUSIC__OPTION_SD = 0x09;
    /** 切换到本地，定义11011**/
    private final int ACTION_MUSIC__OPTION_LOCAL = 0x2b43;
    /** 9、USB * */
    private final int ACTION_MUSIC__OPTION_USB = 0x0a;
    /** 6、BT * */
    private final int ACTION_MUSIC__OPTION_BT = 0x0b;

    /**
     * The private option codes are the ints that doOption broadcasts. getMusicName sends this one,
     * and setPlayMode and setEQMode pick their play-mode and EQ codes from the public mode values
     * below.
     */
    private final int ACTION_MUSIC__OPTION_MusicName = 0x0c;

    /** 4、获得当前歌曲的时间 * */
    private final int ACTION_MUSIC__OPTION_MusicDurationProgress = 0x0d;

    /** 1、单曲 * */
    private final int ACTION_MUSIC__OPTION_Single = 0x0e;

    /** 2、单曲循环 * */
    private final int ACTION_MUSIC__OPTION_SingleReplay = 0x0f;

    /** 3、循环 * */
    private final int ACTION_MUSIC__OPTION_loop = 0x10;

    /** 4、顺序播放 * */
    private final int ACTION_MUSIC__OPTION_sequence = 0x11;

    /** 5、随机播放 * */
    private final int ACTION_MUSIC__OPTION_random = 0x12;

    /** 1、常规 * */
    private final int ACTION_MUSIC__OPTION_normal = 0x13;

    /** 2、ROCK * */
    private final int ACTION_MUSIC__OPTION_rock = 0x14;

    /** 3、POP * */
    private final int ACTION_MUSIC__OPTION_pop = 0x15;

    /** 4、JAZZ * */
    private final int ACTION_MUSIC__OPTION_jazz = 0x16;

    /** 5、CLASSIC * */
    private final int ACTION_MUSIC__OPTION_classic = 0x17;

    /** 播放模式(单曲、单曲循环、循环、顺序、随机) **/
    public static final int PLAY_MODE_RINGLE = 0x00;
    /**
     * Public inputs to setPlayMode, numbered from PLAY_MODE_RINGLE at 0. They are never sent as
     * they are but mapped to option codes: PLAY_MODE_SEQUENCE (3) becomes
     * ACTION_MUSIC__OPTION_sequence (0x11, which is 17).
     */
    public static final int PLAY_MODE_REPEAT = 0x01;
    public static final int PLAY_MODE_LOOP = 0x02;
    public static final int PLAY_MODE_SEQUENCE = 0x03;
    public static final int PLAY_MODE_RANDOM = 0x04;

    /** EQ模式(常规、ROCK、POP、JAZZ、CLASSIC) **/
    public static final int EQ_MODE_NORMAL = 0x00;
    /**
     * Inputs to setEQMode, 0 to 4 like the play modes. EQ_MODE_JAZZ (3) is sent as
     * ACTION_MUSIC__OPTION_jazz (0x16, which is 22).
     */
    public static final int EQ_MODE_ROCK = 0x01;
    public static final int EQ_MODE_POP = 0x02;
    public static final int EQ_MODE_JAZZ = 0x03;
    public static final int EQ_MODE_CLASSIC = 0x04;

    /** 关闭音乐App **/
    public static final int ACTION_MUSIC__EXIT = 0x32;

    /**
     * Created once with the singleton, so every caller shares the same power flag.
     */
    private YZDeviceStatus deviceStatus;

    /**
     * Private, so instances come only from getInstance.
     */
    private YZUtil(Context context) {
        mContext = context;
        deviceStatus = new YZDeviceStatus();
    }

    /**
     * The first call builds the instance from the argument's application context, so the singleton
     * never holds an Activity. Later calls ignore their argument and return the same object.
     */
    public static YZUtil getInstance(Context context) {
        if (instance == null) {
            instance = new YZUtil(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns the shared object, not a copy, so setPowerState on it is seen by every caller.
     */
    public YZDeviceStatus getDeviceStatus() {
        return deviceStatus;
    }

    /**
     * Shared sender for commands without a payload: one broadcast carrying only the int
     * "music_option". Methods that need a payload build the same intent inline and add "data" or
     * "SUB_DEVICE_NEWNAME".
     */
    private void doOption(int musicOption) {
        Intent intent = new Intent("action.music.intent.option");
        intent.putExtra("music_option", musicOption);
        mContext.sendBroadcast(intent);
    }

    /**
     * 获取上电状态 发送此广播后会收到上电状态的广播
     */
    public void getPowerState() {
        // Only A33 devices send the query; on any other device the call does nothing.
        if (Config.isA33()) {
            Intent intent = new Intent("com.cyratra.music.QUERY_POWER_STAT");
            mContext.sendBroadcast(intent);
        }
    }

    /**
     * Chooses the power-on signal by device. A33 units send a plain broadcast, or a separate SHAM
     * action when Config.is62() also holds. The 300 variants and the three listed ROMs share one
     * POWER action marked by POWER_TYPE "on". Any other device gets nothing.
     */
    public void powerOn() {
        if (Config.isA33()) {
            if (Config.is62()) {
                Intent intent = new Intent("com.cyratra.music.SHAM.POWER_ON");
                mContext.sendBroadcast(intent);
            } else {
                Intent intent = new Intent("com.cyratra.music.POWER_ON");
                mContext.sendBroadcast(intent);
            }
        } else if (Config.is300QGN() || Config.is300Karaoke()||Config.ROM_VERSION.equals(Config.ROM_YZ150T)||Config.ROM_VERSION.equals(Config.ROM_ZX300_CHINA)||Config.ROM_VERSION.equals(Config.ROM_YZ300_CHINA)) {

            Log.d(TAG, "powerOn: else if ROM_VERSION = YZ85_NOT_BT");
            Intent intent = new Intent("com.cyratra.music.POWER");
            intent.putExtra("POWER_TYPE", "on");
            mContext.sendBroadcast(intent);
        }
    }

    /**
     * Uses the same device split as powerOn, but adds a fallback: every other device starts the
     * system shutdown-request activity.
     */
    public void powerOff() {
        if (Config.isA33()) {
            Intent intent = new Intent("com.cyratra.music.POWER_OFF");
            intent.putExtra("power", "powerOff");
            mContext.sendBroadcast(intent);
            Log.d("TAG_zero","接收到关机指令：true");
        } else if (Config.is300QGN() || Config.is300Karaoke()||Config.ROM_VERSION.equals(Config.ROM_YZ150T)||Config.ROM_VERSION.equals(Config.ROM_ZX300_CHINA)||Config.ROM_VERSION.equals(Config.ROM_YZ300_CHINA)) {

            Log.d(TAG, "powerOff: else if");
            Intent intent = new Intent("com.cyratra.music.POWER");
            intent.putExtra("POWER_TYPE", "off");
            mContext.sendBroadcast(intent);
        } else {
            Log.d(TAG, "powerOff: else");
            Intent intent = new Intent("android.intent.action.ACTION_REQUEST_SHUTDOWN");
            // KEY_CONFIRM false asks the shutdown to go ahead without a confirmation dialog.
            intent.putExtra("android.intent.extra.KEY_CONFIRM", false);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
    }

    /**
     * Returns the music stream level in the device's own volume steps, not a percentage.
     */
    public int getVolume() {
        return ((AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * Flags 0 changes the music stream without showing the volume UI. The value uses the same step
     * range that getVolume returns.
     */
    public void setVolume(int volume_value) {
        ((AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, volume_value, 0);
    }

    /**
     * Sends no key event. It starts the home launcher activity, which looks the same as pressing
     * Home.
     */
    public void sendHomeKey() {
        Intent i = new Intent(Intent.ACTION_MAIN);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addCategory(Intent.CATEGORY_HOME);
        mContext.startActivity(i);
    }

    /**
     * Starts a package's launcher activity. When the package has no launch intent,
     * getLaunchIntentForPackage returns null and nothing happens without any message; only a
     * failing startActivity shows the toast.
     */
    private void openApp(String pkg) {
        try {
            Intent mainIntent = mContext.getPackageManager().getLaunchIntentForPackage(pkg);
            if (mainIntent != null) {
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(mainIntent);
            }
        } catch (ActivityNotFoundException e) {
            Toast.makeText(mContext, "Package not found!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Injects a key press and release through Instrumentation on a new thread, because
     * sendKeyDownUpSync blocks until the event is handled. Each call starts its own thread.
     * Failures are only printed and never reach the caller.
     */
    public void sendKeyCode(final int keyCode) {
        new Thread() {
            public void run() {
                try {
                    Instrumentation inst = new Instrumentation();
                    inst.sendKeyDownUpSync(keyCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /*******
     * 播放歌曲
     *******/
    public void playMusic(String key, String value) {
        try {
            Intent intent = new Intent("ACTION.MUSIC.INFO.NUM");
            // value is parsed as hexadecimal, so "1A" is sent as 26 under the caller's extra name.
            // A non-hex string throws NumberFormatException, which is caught below, and no
            // broadcast is sent.
            intent.putExtra(key, Integer.parseInt(value, 16));
            mContext.sendBroadcast(intent);
            Log.i(TAG, "发送播放歌曲广播 value=" + value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*******
     * 搜索并播放歌曲
     *******/
    public void playSearchMusic(String data) {
        Intent intent = new Intent("action.music.intent.option");
        // Unlike most payload commands, the search text goes in "SUB_DEVICE_NEWNAME" rather than
        // "data".
        intent.putExtra("music_option", BC.TYPE_PLAY_NET_MUSIC);
        intent.putExtra("SUB_DEVICE_NEWNAME", data);
        mContext.sendBroadcast(intent);
    }

    /**
     * 静音
     */
    public void mute() {
        // Does not call AudioManager; it only broadcasts the flag. getMuteState changes only if
        // some receiver actually mutes the stream.
        mContext.sendBroadcast(new Intent("action.intent.volume.485.ismute").putExtra("isMute", true));
    }

    /**
     * 取消静音
     */
    public void cancelMute() {
        mContext.sendBroadcast(new Intent("action.intent.volume.485.ismute").putExtra("isMute", false));
    }

    /**
     * 设置开机音乐模式
     *
     * @param state
     */
    public void setBootPlay(boolean state) {
        // The boolean goes in "data", while most other commands put a String there.
        Intent intent = new Intent("action.music.intent.option");
        intent.putExtra("music_option", YZConstant.ACTION_CHANGE_BOOT_PLAY_STATE);
        intent.putExtra("data", state);
        mContext.sendBroadcast(intent);
    }

    /*******************************************************************
     * 播放
     *******************************************************************/
    public void play() {
        // Transport commands use raw codes 0x00 to 0x03, in the order play, pause, previous, next.
        // wakeDev reuses 0x00 to start playback.
        doOption(0x00);
    }

    /**
     * 暂停
     */
    public void pause() {
        doOption(0x01);
    }

    /**
     * 上一曲
     */
    public void pre() {
        doOption(0x02);
    }

    /**
     * 下一曲
     */
    public void next() {
        doOption(0x03);
    }


    /*
    *  播放模式(单曲、单曲循环、循环、顺序、随机)
    */
    public void setPlayMode(int mode) {
        // Maps the public mode to its option code. A value outside PLAY_MODE_RINGLE to
        // PLAY_MODE_RANDOM matches no case and sends nothing. Example: PLAY_MODE_LOOP (2) sends
        // ACTION_MUSIC__OPTION_loop, 0x10.
        switch (mode) {
            case PLAY_MODE_RINGLE:
                doOption(ACTION_MUSIC__OPTION_Single);
                break;
            case PLAY_MODE_REPEAT:
                doOption(ACTION_MUSIC__OPTION_SingleReplay);
                break;
            case PLAY_MODE_LOOP:
                doOption(ACTION_MUSIC__OPTION_loop);
                break;
            case PLAY_MODE_SEQUENCE:
                doOption(ACTION_MUSIC__OPTION_sequence);
                break;
            case PLAY_MODE_RANDOM:
                doOption(ACTION_MUSIC__OPTION_random);
                break;
        }
    }

    /*
    * EQ模式(常规、ROCK、POP、JAZZ、CLASSIC)
    */
    public void setEQMode(int mode) {
        // Works like setPlayMode: EQ_MODE_NORMAL to EQ_MODE_CLASSIC map to codes 0x13 to 0x17, and
        // any other value is ignored.
        switch (mode) {
            case EQ_MODE_NORMAL:
                doOption(ACTION_MUSIC__OPTION_normal);
                break;
            case EQ_MODE_ROCK:
                doOption(ACTION_MUSIC__OPTION_rock);
                break;
            case EQ_MODE_POP:
                doOption(ACTION_MUSIC__OPTION_pop);
                break;
            case EQ_MODE_JAZZ:
                doOption(ACTION_MUSIC__OPTION_jazz);
                break;
            case EQ_MODE_CLASSIC:
                doOption(ACTION_MUSIC__OPTION_classic);
                break;
        }
    }

    /**
     * 本地
     */
    public void doSwichLocal() {
        // Each source switch sends one option code: local, SD (0x09), USB (0x0a) or Bluetooth
        // (0x0b).
        doOption(ACTION_MUSIC__OPTION_LOCAL);
    }

    /**
     * sd卡
     */
    public void doSwichTF() {
        doOption(ACTION_MUSIC__OPTION_SD);
    }

    /**
     * usb
     */
    public void doSwichUSB() {
        doOption(ACTION_MUSIC__OPTION_USB);
    }

    /**
     * 蓝牙
     */
    public void doSwichBT() {
        doOption(ACTION_MUSIC__OPTION_BT);
    }

    /**
     * 关闭音乐App
     */
    public void exitMusicApp() {
        // Sends the public ACTION_MUSIC__EXIT code (0x32) through the same option channel.
        doOption(ACTION_MUSIC__EXIT);
    }

    public void closeBT() {
        // Bluetooth and AUX on/off use their own widget actions with no extras, not the option
        // channel.
        Intent intent = new Intent("COM.CYRATRA.MUSIC.WIDGET.CLOSE_BT");
        mContext.sendBroadcast(intent);
    }

    public void openAux() {
        Intent intent = new Intent("COM.CYRATRA.MUSIC.WIDGET.OPEN_AUX");
        mContext.sendBroadcast(intent);
    }

    public void closeAux() {
        Intent intent = new Intent("COM.CYRATRA.MUSIC.WIDGET.CLOSE_AUX");
        mContext.sendBroadcast(intent);
    }

    /**
     * 获取当前歌曲的名称
     */
    public void getMusicName() {
        // Only sends the request; this method returns void, so the name cannot come back through
        // this call.
        doOption(ACTION_MUSIC__OPTION_MusicName);
    }

    /**
     * 获取当前歌曲的时间
     */
    public void getMusicProgress() {

        doOption(ACTION_MUSIC__OPTION_MusicDurationProgress);
    }

    /**
     * Reads the real mute state of the music stream, which the mute broadcasts above do not change
     * directly.
     */
    public boolean getMuteState() {
        return ((AudioManager) (mContext.getSystemService(Context.AUDIO_SERVICE))).isStreamMute(AudioManager.STREAM_MUSIC);
    }

    /**************************************
     * 操作网络歌曲
     **************************************/
    public void downloadMusicFile(String data) {
        // The network-song, playlist, SN, network, 485, Ethernet and reset commands below share
        // one pattern: an option-channel broadcast with a code from BC, plus the caller's String
        // in "data" where there is one. The string is forwarded without being parsed.
        Intent intent = new Intent("action.music.intent.option");
        intent.putExtra("music_option", BC.ACTION_DOWNLOAD_MUSIC_FILE);
        intent.putExtra("data", data);
        mContext.sendBroadcast(intent);
    }

    /**
     * 批式播放歌曲
     */
    public void batchPlayMusicList(String data) {
        Intent intent = new Intent("action.music.intent.option");
        intent.putExtra("music_option", BC.ACTION_BATCH_PLAY_MUSIC);
        intent.putExtra("data", data);
        mContext.sendBroadcast(intent);
    }

    /**
     * 批式播放咪咕曲库
     */
    public void playMiguMusicList(String playMusicList) {
        Intent intent = new Intent("action.music.intent.option");
        intent.putExtra("music_option", BC.ACTION_PLAY_MIGU_MUSIC_LIST);
        intent.putExtra("data", playMusicList);
        mContext.sendBroadcast(intent);
    }

    /**
     * 获取设备SN命令
     */
    public void getDeviceSN() {
        Intent intent = new Intent("action.music.intent.option");
        intent.putExtra("music_option", BC.ACTION_GET_DEVICE_SN);
        mContext.sendBroadcast(intent);
    }

    /**
     * 获取设备配网类型命令
     */
    public void getNetWorkType() {
        Intent intent = new Intent("action.music.intent.option");
        intent.putExtra("music_option", BC.ACTION_NETWORK_STATUS);
        mContext.sendBroadcast(intent);
    }

    /**
     * 获取485通讯协议
     */
    public void getDevice485Info() {
        Intent intent = new Intent("action.music.intent.option");
        intent.putExtra("music_option", BC.ACTION_GET_485_INFO);
        mContext.sendBroadcast(intent);
    }

    /**
     * 获取在线音乐状态
     */
    public void getDeviceOnLineMusicStatus() {
        Intent intent = new Intent("action.music.intent.option");
        intent.putExtra("music_option", BC.ACTION_GET_ONLINE_MUSIC_STATUS);
        mContext.sendBroadcast(intent);
    }

    /**
     * 删除歌单
     */
    public void deleteMusicList(String data) {
        Intent intent = new Intent("action.music.intent.option");
        intent.putExtra("music_option", BC.ACTION_DELETE_MUSIC_LIST);
        intent.putExtra("data", data);
        mContext.sendBroadcast(intent);
    }

    /**
     * 获取以太网信息
     */
    public void getEthernetInfo() {
        Intent intent = new Intent("action.music.intent.option");
        intent.putExtra("music_option", BC.ACTION_GET_ETHERNET_INFO);
        mContext.sendBroadcast(intent);
    }

    /**
     * 设置以太网信息
     *
     * @param ethernetInfo
     */
    public void setStaticEthernetInfo(String ethernetInfo) {
        Intent intent = new Intent("action.music.intent.option");
        intent.putExtra("music_option", BC.ACTION_SET_STATIC_ETHERNET_INFO);
        intent.putExtra("data", ethernetInfo);
        mContext.sendBroadcast(intent);
    }

    /**
     * 设置以太网是否start
     *
     * @param data
     */
    public void setEthernetStatus(String data) {
        Intent intent = new Intent("action.music.intent.option");
        intent.putExtra("music_option", BC.ACTION_SET_ETHERNET_STATUS);
        intent.putExtra("data", data);
        mContext.sendBroadcast(intent);
    }

    /**
     * 恢复出厂设置
     */
    public void resetFactory() {
        // Sends only the request code; nothing in this class is cleared.
        Intent intent = new Intent("action.music.intent.option");
        intent.putExtra("music_option", BC.ACTION_RESET_FACTORY);
        mContext.sendBroadcast(intent);
    }

    public void restoreLastAudio() {
        // Sends the Init code (0x06). What gets restored is decided by the receiver; this class
        // keeps no record of the last audio source.
        doOption(ACTION_MUSIC__OPTION_Init);
    }

    public void openMusicApp() {
        // These package shortcuts go through openApp, so a package that is not installed causes no
        // action.
        openApp("com.cyratra.music");
    }

    public void openFileApp() {
        openApp("com.cyratra.filemanager");
    }

    public void openCalendarApp() {
        openApp("net.andwy.calendar");
    }

    public void openFmApp() {
        openApp("com.android.fm");
    }

    public void openSettingsApp() {
        openApp("com.android.settings");
    }

    public void openGalleryApp() {
        openApp("com.android.gallery3d");
    }

    public void changeDeviceName(String name) {
        // Renaming sends two broadcasts: the option channel with the name in "SUB_DEVICE_NEWNAME",
        // then a set_devicename action with the same string in "MATHINE_NAME".
        Intent intent = new Intent("action.music.intent.option");
        intent.putExtra("music_option", YZConstant.ACTION_MUSIC__OPTION_MACHINENAME);
        intent.putExtra("SUB_DEVICE_NEWNAME", name);
        mContext.sendBroadcast(intent);

        intent = new Intent("com.cyratra.set_devicename");
        intent.putExtra("MATHINE_NAME", name);
        mContext.sendBroadcast(intent);
    }

    /**
     * Puts the device to sleep in a fixed order: broadcast to close AUX and Bluetooth, take audio
     * focus with a null listener so the current focus holder loses it, turn the device off with
     * goToSleep, then start the home screen.
     */
    public void sleepDev() {
        // 睡眠设备关闭BT AUX
        // 停止音乐
        mContext.sendBroadcast(new Intent("COM.CYRATRA.MUSIC.WIDGET.CLOSE_AUX_AND_BT"));
        ((AudioManager)
                mContext.getSystemService(Context.AUDIO_SERVICE)).requestAudioFocus(null,
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        // goToSleep expects a time on the uptime clock, so it gets SystemClock.uptimeMillis()
        // rather than wall-clock time.
        PowerManager pm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
        pm.goToSleep(SystemClock.uptimeMillis());
        sendHomeKey();
    }

    public void wakeDev() {
        PowerManager powerManager = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
        // ACQUIRE_CAUSES_WAKEUP makes acquiring the lock turn the screen on. Releasing it at once
        // leaves the normal screen timeout in charge instead of holding the screen lit.
        PowerManager.WakeLock wl = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright");
        wl.acquire();
        wl.release();
        // After waking, opens the music app and then sends play code 0x00, the same code play()
        // sends.
        openMusicApp();

        doOption(0x00);
    }

    /**
     * 获取是否有新版本
     *
     * @return
     */
    public boolean checkUpdate() {
        // Returns true only when persist.yz.update is true and persist.yz.updatefile names a file
        // whose size, as printed by FileUtils.getPrintSize, contains "MB" or "GB". An empty path,
        // an unset flag or a size printed in any other unit returns false.
        String updatePath = SystemProperties.get("persist.yz.updatefile", "");
        boolean updateStatus = SystemProperties.getBoolean("persist.yz.update", false);
        if (updateStatus) {
            if (!TextUtils.isEmpty(updatePath)) {
                File updateZipFile = new File(updatePath);
                String size = FileUtils.getPrintSize(updateZipFile.length());
                return size.contains("MB") || size.contains("GB");
            }
        } else {
            return false;
        }
        return false;
    }

    /**
     * 开启更新
     */
    public void startUpdate() {
        // Sends the update command through SNTUtils first, then broadcasts ACTION_DEVICE_UPDATE on
        // the option channel.
        SNTUtils.sendMsg(SNTUtils.CMD_UPDATE);
        sendDeviceUpdate();
    }

    /**
     * 发送将要更新的广播
     */
    private void sendDeviceUpdate() {
        Intent intent = new Intent("action.music.intent.option");
        intent.putExtra("music_option", BC.ACTION_DEVICE_UPDATE);
        mContext.sendBroadcast(intent);
    }

    /**
     * 切换调试
     *
     * @param type 0 USB 1 NET
     */
    public void changeDebugMode(int type) {
        // type must be DEBUG_USB (0) or DEBUG_NET (1); any other value sends nothing.
        switch (type) {
            case DEBUG_USB:
                SNTUtils.sendMsg(SNTUtils.CMD_DEBUG_USB);
                break;
            case DEBUG_NET:
                SNTUtils.sendMsg(SNTUtils.CMD_DEBUG_NET);
                break;
        }
    }

    /**
     * 获取版本信息
     *
     * @return
     */
    public String getVer() {
        // SystemProperties.get without a default returns an empty string for an unset property, so
        // a missing part leaves an empty field between dashes.
        String model = SystemProperties.get("ro.yz.model");
        String custom = SystemProperties.get("ro.yz.custom");
        String hardware = SystemProperties.get("ro.yz.hardware");
        String mcu = SystemProperties.get("ro.yz.mcu");
        String firmware = SystemProperties.get("ro.yz.firmware");
        String app = SystemProperties.get("ro.yz.app");
        String logonum = SystemProperties.get("ro.yz.logonum");
        String language = SystemProperties.get("ro.yz.language");

        // Joins the first seven values with dashes and appends language directly to logonum.
        // Example: model A, custom B, hardware C, mcu D, firmware E, app F, logonum 01, language
        // en gives A-B-C-D-E-F-01en.
        return model + "-" + custom + "-" + hardware + "-" + mcu + "-" + firmware + "-" + app + "-" + logonum + language;
    }

    /**
     * 获取版本信息
     */
    public void getDeviceVersion() {
        Intent intent = new Intent("action.music.intent.option");
        intent.putExtra("music_option", BC.ACTION_GET_DEVICE_VERSION);
        mContext.sendBroadcast(intent);
    }

    public void changeBTName(String data) {
        Intent intent = new Intent("action.music.intent.option");
        intent.putExtra("music_option", BC.TYPE_CHANGE_BT_NAME);
        intent.putExtra("data", data);
        mContext.sendBroadcast(intent);
    }

    public void changeBTPin(String data) {
        Intent intent = new Intent("action.music.intent.option");
        intent.putExtra("music_option", BC.TYPE_CHANGE_BT_PIN);
        intent.putExtra("data", data);
        mContext.sendBroadcast(intent);
    }

    /**
     * Uses the same option code as queryBTInfo, but also carries the caller's string in "data".
     */
    public void getBTInfo(String data) {
        Intent intent = new Intent("action.music.intent.option");
        intent.putExtra("music_option", BC.TYPE_QUERY_INFO);
        intent.putExtra("data", data);
        mContext.sendBroadcast(intent);
    }

    /**
     * 网络配置
     *
     * @param ssid
     * @param pwd
     * @param security
     */
    public void changeWifi(String ssid, String pwd, int security) {
        // The credentials are always broadcast as JSON first, whichever branch runs below.
        sendConnectWifiInfo(ssid, pwd, security);
        // On the YZ85, YZ52 and YZ85_NOT_BT ROMs, sends the AIRKISS broadcast plus an SNTUtils
        // message. Every other ROM connects directly through WifiUtils, with security mapped to a
        // cipher type.
        if (Config.ROM_VERSION.equals(Config.ROM_YZ85) || Config.ROM_VERSION.equals(Config.ROM_YZ52) || Config.ROM_VERSION.equals(Config.ROM_YZ85_NOT_BT)) {
            Intent intent = new Intent("sntron.wifi.broadcast.AIRKISS");
            intent.putExtra("SSID", ssid);
            intent.putExtra("PASSWD", pwd);
            intent.putExtra("SECURITY", security);
            mContext.sendBroadcast(intent);
            // Fields are joined in the fixed order ssid, password, security, separated by
            // CMD_SPIL_1 and CMD_SPIL_2, so the receiver must split them in that order.
            String msg = SNTUtils.CMD_CONFIG_WIFI + ssid + SNTUtils.CMD_SPIL_1 + pwd + SNTUtils.CMD_SPIL_2 + security;
            SNTUtils.sendMsg(msg);
        } else {
            WifiUtils wifiUtil = WifiUtils.getInstance(mContext);
            WifiConfiguration wcf = wifiUtil.createWifiConFiguration(ssid, pwd, WifiSecurity2CipherType(security));
            wifiUtil.connectWifi(wcf);
        }
        LogUtil.logd(this, "开始配网=" + ssid);
    }

    /**
     * Builds a JSON object with keys "ssid", "password" and "security" and sends it as the "data"
     * string. A JSONException is only printed, and then no broadcast is sent.
     */
    private void sendConnectWifiInfo(String ssid, String pwd, int security) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ssid", ssid);
            jsonObject.put("password", pwd);
            jsonObject.put("security", security);

            Intent intent = new Intent("action.music.intent.option");
            intent.putExtra("music_option", BC.ACTION_CONNECT_WIFI);
            intent.putExtra("data", jsonObject.toString());
            mContext.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any code other than BC.SECURITY_WEP or BC.SECURITY_WPA, including unknown values, maps to
     * WIFICIPHER_NOPASS.
     */
    private WifiUtils.WifiCipherType WifiSecurity2CipherType(int security) {
        switch (security) {
            case BC.SECURITY_NONE:
                return WifiUtils.WifiCipherType.WIFICIPHER_NOPASS;
            case BC.SECURITY_WEP:
                return WifiUtils.WifiCipherType.WIFICIPHER_WEP;
            case BC.SECURITY_WPA:
                return WifiUtils.WifiCipherType.WIFICIPHER_WPA;
        }
        return WifiUtils.WifiCipherType.WIFICIPHER_NOPASS;
    }

    /**
     * Inputs to changeDebugMode.
     */
    public static final int DEBUG_USB = 0x00;
    public static final int DEBUG_NET = 0x01;

    /**
     * 下载歌曲
     *
     * @param info
     */
    public void dlMusic(String info) {
        // The download info goes in "SUB_DEVICE_NEWNAME", as in playSearchMusic, not in "data".
        Intent intent = new Intent("action.music.intent.option");
        intent.putExtra("music_option", BC.ACTION_DOWN_MUSIC);
        intent.putExtra("SUB_DEVICE_NEWNAME", info);
        mContext.sendBroadcast(intent);
    }

    /**
     * 收到如下命名后系统开始扫描文件变化
     *
     * @param file
     */
    public void scanFile(File file) {
        // With null MIME types the scanner works out the type from the file itself. With a null
        // callback the caller is not told when the scan ends.
        MediaScannerConnection.scanFile(mContext,
                new String[]{file.getAbsolutePath()}, null, null);
    }

    public void modifySleep(int sleepTime) {
        // Only 62 devices forward the sleep time, as an int in "data"; on any other device the
        // call does nothing.
        if (Config.is62()) {
            LogUtil.logd(this, "62设备随眠=" + sleepTime);

            Intent intent = new Intent("action.music.intent.option");
            intent.putExtra("music_option", BC.ACTION_SET_SLEEP_TIME);
            intent.putExtra("data", sleepTime);
            mContext.sendBroadcast(intent);
        }
    }

    /**
     * 修改设备的定时任务
     *
     * @param byteObj
     */
    public void modifyTimerTask(byte[] byteObj) {
        // Decodes the bytes as UTF-8 and first forwards the whole JSON unchanged under
        // ALARMS_DATA, so that broadcast goes out even when the parsing below fails.
        try {
            String strJson = new String(byteObj, 0, byteObj.length, "UTF-8");
            Intent updateTimeIntent = new Intent("action.music.intent.option");
            updateTimeIntent.putExtra("music_option", YZConstant.ACTION_ALARMS);
            updateTimeIntent.putExtra("ALARMS_DATA", strJson);

            mContext.sendBroadcast(updateTimeIntent);

            try {
                JSONObject jsonObjRecv = new JSONObject(strJson);
                // The value is thrown away. The call only makes a message without "name" throw
                // JSONException, which skips every alarm change.
                jsonObjRecv.getString("name");
                JSONArray jsonObjAlarms = jsonObjRecv.getJSONArray("list");
                // Each entry in "list" must contain every key read below. A missing or wrongly
                // typed key throws and ends the loop, and entries handled before it stay applied.
                for (int i = 0; i < jsonObjAlarms.length(); i++) {
                    JSONObject alarm = (JSONObject) jsonObjAlarms.opt(i);
                    String type = alarm.getString("type");
                    Alarm newAlarm = new Alarm();
                    newAlarm.id = alarm.getInt("id");
                    newAlarm.enabled = alarm.getBoolean("enabled");
                    newAlarm.isShutDown = alarm.getBoolean("isShutDown");
                    newAlarm.hour = alarm.getInt("hour");
                    newAlarm.minutes = alarm.getInt("minutes");
                    int daysOfWeek = alarm.getInt("daysOfWeek");
                    // daysOfWeek arrives as the coded int, the same form queryAlarms writes out
                    // through getCoded().
                    newAlarm.daysOfWeek = new Alarm.DaysOfWeek(daysOfWeek);
                    newAlarm.vibrate = alarm.getBoolean("vibrate");
                    newAlarm.label = alarm.getString("label");
                    newAlarm.audiosrc = alarm.getInt("audiosrc");
                    newAlarm.volume = alarm.getInt("volume");
                    String alertString = alarm.getString("alert");
                    newAlarm.alert = Uri.parse(alertString);
                    // type picks the store call: "add" inserts, "delete" removes by id (yet every
                    // field must still parse), "modify" updates. Any other type changes nothing,
                    // but the refresh broadcast below is still sent.
                    if ("add".equals(type)) {
                        LogUtil.logd(this, "添加  Cmd_DeviceTimerTaskModify==>>" + strJson);
                        Alarms.addAlarm(mContext, newAlarm);
                    } else if ("delete".equals(type)) {
                        LogUtil.logd(this, "删除Cmd_DeviceTimerTaskModify==>>" + strJson);
                        Alarms.deleteAlarm(mContext, newAlarm.id);
                    } else if ("modify".equals(type)) {
                        LogUtil.logd(this, "定义  Cmd_DeviceTimerTaskModify==>>" + strJson);
                        Alarms.setAlarm(mContext, newAlarm);
                    }
                    // Sent once per entry, so a list of three alarms triggers three refreshes.
                    mContext.sendBroadcast(new Intent("com.cyratra.action.UPDATE_DESKCLOCK"));

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询定时任务列表
     *
     * @return
     */
    public String queryAlarms() {
        // Writes every stored alarm into {"name":"tasks","list":[...]}, using the keys
        // modifyTimerTask reads plus "silent". An empty table gives an empty list. The cursor is
        // closed in finally whether or not the build succeeds, and a JSON error is rethrown as an
        // unchecked exception.
        Cursor mCursor = Alarms.getAlarmsCursor(mContext.getContentResolver());
        try {
            JSONObject jsonObjSend = new JSONObject();
            jsonObjSend.put("name", "tasks");

            JSONArray jsonObjAlarms = new JSONArray();
            Alarm nextAlarm;
            while (mCursor.moveToNext()) {
                nextAlarm = new Alarm(mCursor);
                JSONObject jsonObjTask = new JSONObject();
                jsonObjTask.put("id", nextAlarm.id);
                jsonObjTask.put("enabled", nextAlarm.enabled);
                jsonObjTask.put("isShutDown", nextAlarm.isShutDown);
                jsonObjTask.put("hour", nextAlarm.hour);
                jsonObjTask.put("minutes", nextAlarm.minutes);
                jsonObjTask.put("daysOfWeek", nextAlarm.daysOfWeek.getCoded());
                jsonObjTask.put("vibrate", nextAlarm.vibrate);
                jsonObjTask.put("label", nextAlarm.label);
                jsonObjTask.put("audiosrc", nextAlarm.audiosrc);
                jsonObjTask.put("volume", nextAlarm.volume);
                jsonObjTask.put("alert", nextAlarm.alert.toString());
                jsonObjTask.put("silent", nextAlarm.silent);
                jsonObjAlarms.put(jsonObjTask);
            }
            jsonObjSend.put("list", jsonObjAlarms);

            return jsonObjSend.toString();

        } catch (JSONException ex) {
            throw new RuntimeException(ex);
        } finally {
            mCursor.close();
        }
    }

    /**
     * 发送操作设备类
     *
     * @param bytes
     */
    public void parseCtrlJson(byte[] bytes) {
        // Turns a JSON message into a broadcast: "ACTION" becomes the intent action, and each key
        // of the "OPTION" object becomes an extra with the same name. A missing ACTION or OPTION
        // throws JSONException, and nothing is sent.
        try {
            String strJson = new String(bytes, 0, bytes.length, "UTF-8");
            Log.d("TAG_zero", strJson);
            try {
                JSONObject jsonObjRecv = new JSONObject(strJson);

                String action = jsonObjRecv.getString("ACTION");

                //准备发送的广播
                Log.d("TAG_zero", "state.getString(BC.ACTION):" + jsonObjRecv.getString("ACTION"));
                Intent intent = new Intent(action);

                JSONObject jsonObj = jsonObjRecv.getJSONObject("OPTION");
                Log.d(TAG, "parseCtrlJson:" + jsonObj.toString());
                Iterator<?> iter = jsonObj.keys();
                while (iter.hasNext()) {
                    String strKey = iter.next().toString();
                    Object value = jsonObj.get(strKey);

                    Log.d(TAG, "parseCtrlJson: strKey:" + strKey);

                    Log.d(TAG, "parseCtrlJson: value:" + value);
                    // tag_name is always put as a String, even when its JSON value is a number.
                    if (strKey.equals("tag_name")) {

                        intent.putExtra(strKey, String.valueOf(value));
                        Log.d("TAG_zero1", value.toString());
                    } else {
                        // Other keys keep Integer values as int extras and turn all other values
                        // into strings. Example: OPTION {"vol":5,"on":true,"tag_name":7} gives int
                        // vol 5, String on "true" and String tag_name "7".
                        if (value instanceof Integer) {
                            intent.putExtra(strKey, (Integer) value);
                            Log.d("TAG_zero2", value.toString());
                        } else {
                            intent.putExtra(strKey, String.valueOf(value));
                        }
                    }
                }
                mContext.sendBroadcast(intent);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询设备系统时间
     *
     * @return
     */
    public String queryTime() {
        // Returns {"name":"systtime","Time":milliseconds since the epoch,"TimeZone":...}. TimeZone
        // is the long display name of the default zone in the default locale, not a zone ID or
        // offset.
        try {
            JSONObject jsonObjSend = new JSONObject();
            jsonObjSend.put("name", "systtime");

            long currentTimeMillis = System.currentTimeMillis();
            jsonObjSend.put("Time", currentTimeMillis);

            Calendar cal = Calendar.getInstance();
            String timeZone = cal.getTimeZone().getDisplayName();
            jsonObjSend.put("TimeZone", timeZone);

            return jsonObjSend.toString();
        } catch (JSONException ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Only sends the request; the play state is not returned by this method.
     */
    public void getPlayState() {
        Intent intent = new Intent("action.music.intent.option");
        intent.putExtra("music_option", BC.TYPE_QUERY_PLAY_STATE);
        mContext.sendBroadcast(intent);

    }

    /**
     * info is never read, so every call makes the same Bluetooth info request as queryBTInfo.
     */
    public void parseQueryInfo(QueryInfo info) {
        queryBTInfo();
    }

    /**
     * 查询蓝牙在线信息
     */
    public void queryBTInfo() {
        Intent intent = new Intent("action.music.intent.option");
        intent.putExtra("music_option", BC.TYPE_QUERY_INFO);
        mContext.sendBroadcast(intent);
    }

    /**
     * 获得文件夹
     */
    public void getFolder() {
        Intent intent = new Intent("action.music.intent.option");
        intent.putExtra("music_option", BC.TYPE_GET_MODEL_FOLDER);
        mContext.sendBroadcast(intent);
    }

    /**
     * 操作模块命令
     *
     * @param option
     * @param data
     */
    public void operationModelMusic(int option, String data) {
        // Generic sender for any option code the caller supplies, with a String payload; the
        // overload below leaves out "data".
        Intent intent = new Intent("action.music.intent.option");
        intent.putExtra("music_option", option);
        intent.putExtra("data", data);
        mContext.sendBroadcast(intent);
    }

    /**
     * 操作模块命令
     *
     * @param option
     */
    public void operationModelMusic(int option) {
        Intent intent = new Intent("action.music.intent.option");
        intent.putExtra("music_option", option);
        mContext.sendBroadcast(intent);
    }

    /**
     * 设置485通讯协议
     *
     * @param data
     */
    public void setDevice485Info(String data) {
        Intent intent = new Intent("action.music.intent.option");
        intent.putExtra("music_option", BC.ACTION_SET_DEVICE_485_INFO);
        intent.putExtra("data", data);
        mContext.sendBroadcast(intent);
    }

    /**
     * 获取wifi信息
     */
    public void getWifiInfo() {
        Intent intent = new Intent("action.music.intent.option");
        intent.putExtra("music_option", BC.ACTION_GET_WIFI_CONNECT_INFO);
        mContext.sendBroadcast(intent);
    }

    /**
     * 激活音乐
     */
    public void activationMusic() {
        // The activation, lock-refresh, Ximalaya and activation-info requests below also use the
        // option channel and forward any data string as given.
        Intent intent = new Intent("action.music.intent.option");
        intent.putExtra("music_option", BC.ACTION_ACTIVATION_ONLINE_MUSIC);
        mContext.sendBroadcast(intent);
    }

    /**
     * 锁机刷新
     */
    public void refreshDeviceLock() {
        Intent intent = new Intent("action.music.intent.option");
        intent.putExtra("music_option", BC.ACTION_REFRESH_LOCK_STATUS);
        mContext.sendBroadcast(intent);
    }


    /**
     * 获取喜马拉雅的数据
     */
    public void getXmlyV2Data(String data) {
        Log.d(TAG, "收到获取喜马拉雅的数据："+data);
        Intent intent = new Intent("action.music.intent.option");
        intent.putExtra("music_option", BC.ACTION_GET_XMLY_V2_DATA);
        intent.putExtra("data", data);
        mContext.sendBroadcast(intent);
    }


    /**
     * 播放喜马拉雅的列表
     */
    public void playXmlyTrackList(String playTrackList) {
        Intent intent = new Intent("action.music.intent.option");
        intent.putExtra("music_option", BC.ACTION_PLAY_TRACK_DATA);
        intent.putExtra("data", playTrackList);
        mContext.sendBroadcast(intent);
    }

    /**
     * 获取锁机状态
     */
    public void getDeviceLockStatus() {
        Intent intent = new Intent("action.music.intent.option");
        intent.putExtra("music_option", BC.ACTION_GET_DEVICE_LOCK_STATUS);
        mContext.sendBroadcast(intent);
    }

    /**
     * 获取激活信息
     */
    public void getActivationInfo() {
        Intent intent = new Intent("action.music.intent.option");
        intent.putExtra("music_option", BC.ACTION_GET_ACTIVATION_INFO);
        mContext.sendBroadcast(intent);
    }


    /**
     * Holds the power state last passed to setPowerState; it starts as true.
     */
    public static class YZDeviceStatus {

        private boolean powerState;

        /**
         * Private, so it can be called only from YZUtil's constructor, which gives one instance
         * per singleton.
         */
        private YZDeviceStatus() {
            this.powerState = true;
        }

        public boolean isPowerState() {
            // On any device that is not A33, a 300 variant, YZ150T or ZX300_CHINA, the stored flag
            // is ignored and power always reads as on. Only those devices report the value
            // setPowerState last stored.
            if (!Config.isA33() && !Config.is300QGN() && !Config.is300Karaoke()&&!Config.ROM_VERSION.equals(Config.ROM_YZ150T)&&!Config.ROM_VERSION.equals(Config.ROM_ZX300_CHINA)) {

                return true;
            }
            return powerState;
        }

        public void setPowerState(boolean powerState) {
            // Stores the value every time, even on devices where isPowerState ignores it.
            LogUtil.logd(this, TAG,"  setPowerState   :"+powerState);
            this.powerState = powerState;
        }
    }
}
