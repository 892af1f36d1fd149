/*
 * Turns smart-home requests into broadcasts from the remote application. Each method builds an
 * Intent with the shared action "action.music.intent.option", tags it with its own integer
 * "music_option" code and, if the method takes an argument, attaches that string unchanged as the
 * "data" extra. Nothing is returned and no reply is read here. The singleton keeps no state
 * between calls, so the methods can be called in any order.
 */
package com.cyratra.smartHome;

import android.content.Intent;

import com.cyratra.music.remote.controlserver.RemoteApplication;

/**
 * 智能设备相关管理，提供一些公用方法
 */
public class SmartDeviceManager {
    private static final String TAG = SmartDeviceManager.class.getSimpleName();
    /**
     * Created eagerly when the class loads. With the private constructor below, this is the only
     * instance.
     */
    private static final SmartDeviceManager instance = new SmartDeviceManager();

    private SmartDeviceManager() {
    }

    public static SmartDeviceManager getInstance() {
        return instance;
    }

    /**
     * 获取设备列表
     * @param data 获取设备列表的依据
     */
    public void getDeviceList(String data) {
        // Every method uses this same action string, so only the "music_option" code tells
        // requests apart. Changing the string in one place would split that request from the rest.
        Intent intent = new Intent("action.music.intent.option");
        intent.putExtra("music_option", 212);
        intent.putExtra("data", data);
        // The broadcast is sent through the application object, and sendBroadcast returns without
        // waiting for receivers. Any list result therefore has to come back by some other path.
        RemoteApplication.getInstance().sendBroadcast(intent);
    }

    /**
     * 获取楼层列表
     * @param data 获取楼层列表的依据
     */
    public void getFloorList(String data) {
        Intent intent = new Intent("action.music.intent.option");
        intent.putExtra("music_option", 213);
        intent.putExtra("data", data);
        RemoteApplication.getInstance().sendBroadcast(intent);
    }

    /**
     * 获取区域列表
     * @param data 获取区域列表的依据
     */
    public void getZoneList(String data) {
        Intent intent = new Intent("action.music.intent.option");
        intent.putExtra("music_option", 214);
        intent.putExtra("data", data);
        RemoteApplication.getInstance().sendBroadcast(intent);
    }

    /**
     * 根据楼层Id获取所属区域列表
     * @param data 楼层Id
     */
    public void getZoneForId(String data) {
        // The floor Id is passed as text without any check, and a null argument is attached as a
        // null extra.
        Intent intent = new Intent("action.music.intent.option");
        intent.putExtra("music_option", 216);
        intent.putExtra("data", data);
        RemoteApplication.getInstance().sendBroadcast(intent);
    }

    /**
     * 获取所有区域列表
     */
    public void getAllZone() {
        // Unlike the list requests above, this one carries no "data" extra, so receivers get only
        // the option code.
        Intent intent = new Intent("action.music.intent.option");
        intent.putExtra("music_option", 217);
        RemoteApplication.getInstance().sendBroadcast(intent);
    }

    /**
     * 获取楼层区域设备列表
     */
    public void getFloorAndAreaDeviceList() {
        Intent intent = new Intent("action.music.intent.option");
        intent.putExtra("music_option", 218);
        RemoteApplication.getInstance().sendBroadcast(intent);
    }

    /**
     * 控制设备
     * @param data 设备类型、设备Id以及操作
     */
    public void control(String data) {
        Intent intent = new Intent("action.music.intent.option");
        intent.putExtra("music_option", 219);
        intent.putExtra("data", data);
        RemoteApplication.getInstance().sendBroadcast(intent);
    }

    /**
     * 获取情景列表
     */
    public void getSmartScene() {
        Intent intent = new Intent("action.music.intent.option");
        intent.putExtra("music_option", 221);
        RemoteApplication.getInstance().sendBroadcast(intent);
    }

    /**
     * 控制情景
     * @param data 情景Id
     */
    public void controlSmartScene(String data) {
        Intent intent = new Intent("action.music.intent.option");
        // Here the extras are put in the opposite order from the methods above. This has no
        // effect, since extras are looked up by key.
        intent.putExtra("data", data);
        intent.putExtra("music_option", 222);
        RemoteApplication.getInstance().sendBroadcast(intent);
    }

    /**
     * 获取除智能设备之外的其他设备信息
     * @param data 请求参数
     */
    public void getOtherDeviceInfo(String data) {
        Intent intent = new Intent("action.music.intent.option");
        intent.putExtra("data", data);
        intent.putExtra("music_option", 224);
        RemoteApplication.getInstance().sendBroadcast(intent);
    }
}
