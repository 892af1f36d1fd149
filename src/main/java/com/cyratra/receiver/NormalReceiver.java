/*
 * Turns three broadcast actions into device calls: the two screen-state actions set the power flag
 * on the device status held by YZUtil's per-context instance, the shutdown request asks that
 * instance to power off, and any other action is ignored.
 */
package com.cyratra.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyratra.util.YZUtil;

/**
 * 监听屏幕状态和关机请求
 */
public class NormalReceiver extends BroadcastReceiver {
	public static final String SCREEN_STATE_ON = "sntron.action.power.stateON";
	public static final String SCREEN_STATE_OFF = "sntron.action.power.stateOFF";
	/**
	 * Private, unlike the two screen actions, so other classes cannot refer to this action through
	 * the field.
	 */
	private static final String SHUTDOWN = "cyratra.intent.action.ACTION_REQUEST_SHUTDOWN";

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		switch (action) {
		case SCREEN_STATE_ON:
			// 屏幕状态设置为开机
			YZUtil.getInstance(context).getDeviceStatus().setPowerState(true);
			break;
		case SCREEN_STATE_OFF:
			// 屏幕状态设置为关机
			YZUtil.getInstance(context).getDeviceStatus().setPowerState(false);
			break;
		case SHUTDOWN:
			// 当前状态为，用户请求关机
			YZUtil.getInstance(context).powerOff();
			break;
		default:
			break;
		}
	}
}
