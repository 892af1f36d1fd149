/*
 * Collects shared intent action names, intent extra keys and numeric option codes, plus two
 * mutable static values. The power actions travel with the POWER_TYPE key, whose commented values
 * are the on and off strings defined here.
 */
package com.cyratra.util;

public class YZConstant {
	/**
	 * These two fields are not final and start at zero; being static, every class in the process
	 * sees the same values.
	 */
	public static int sleepTime = 0;
	public static long settingTime = 0;

	/*************** action **************/
	public static final String EXTRA_OPTION = "music_option";
	/**
	 * EXTRA_INFO ("data") and EXTRA_DATA ("DATA") are two different keys, because intent extra
	 * keys are case-sensitive.
	 */
	public static final String EXTRA_INFO = "data";

	public static final String EXTRA_MUTE = "isMute";

	public static final String EXTRA_DATA = "DATA";


	// 修改设备名称时携带新名称的键
	public static final String EXTRA_DEVICE_NEWNAME = "SUB_DEVICE_NEWNAME";

	public static final String ACTION_MUSIC_INTENT = "action.music.intent.option";
	public static final String ACTION_MUSIC_INFO_NUM = "ACTION.MUSIC.INFO.NUM";
	public static final String ACTION_MUTE = "action.intent.volume.485.ismute";

	/**
	 * In decimal these codes are 64, 104 and 103, all distinct from the name-change code 2004.
	 */
	public static final int ACTION_CHANGE_BOOT_PLAY_STATE = 0x40;
	public static final int ACTION_ALARMS = 0x68;

	public static final int ACTION_UPDATE_TIME = 0x67;

	public static final int ACTION_MUSIC__OPTION_MACHINENAME = 2004;// 修改设备名称

	public static final String UPDATE_DESKCLOCK = "com.cyratra.action.UPDATE_DESKCLOCK";

	public static final String ACTION_RS485_HANDLER_CMD = "action.rs485.intent.handler";
	// client与server的通讯协议
	public static final String ACTION_TO_REMOTE_CONTROL_SERVER = "ACTION_TO_REMOTE_CONTROL_SERVER";
	// 智能睡眠server
	public static final String ACTION_TO_SLEEP_DATA_SERVER = "ACTION_TO_SLEEP_DATA_SERVER";

	// 请求开机的action
	public static final String ACTION_TO_POWER_ON = "com.cyratra.music.POWER_ON";
	// 请求关机的action
	public static final String ACTION_TO_POWER_OFF = "com.cyratra.music.POWER_OFF";
	// 请求切换电源状态
	public static final String ACTION_TO_POWER = "com.cyratra.music.POWER";
	// 告知电源状态发生改变
	public static final String ACTION_TO_POWER_STATE_CHANGED = "com.cyratra.music.POWER_STATE_CHANGED";
	// 请求查询电源状态
	public static final String ACTION_TO_QUERY_POWER_STATE = "com.cyratra.music.QUERY_POWER_STAT";
	// 模拟一次开机广播
	public static final String ACTION_TO_SHAM_POWER_ON = "com.cyratra.music.SHAM.POWER_ON";
	// 电源开启命令
	public static final String POWER_ON = "on";
	// 电源关闭命令
	public static final String POWER_OFF = "off";
	// 电源状态键
	public static final String POWER_TYPE = "POWER_TYPE";

	// 关闭蓝牙
	public static final String ACTION_CLOSE_BT = "COM.CYRATRA.MUSIC.WIDGET.CLOSE_BT";
	/**
	 * These two widget actions share the upper-case COM.CYRATRA.MUSIC.WIDGET prefix with
	 * ACTION_CLOSE_BT. Action matching is case-sensitive, so a receiver must use these exact
	 * strings.
	 */
	public static final String WIDGET_CLOSE_AUX = "COM.CYRATRA.MUSIC.WIDGET.CLOSE_AUX";
	public static final String WIDGET_OPEN_AUX = "COM.CYRATRA.MUSIC.WIDGET.OPEN_AUX";

}
