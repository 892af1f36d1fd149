/*
 * Handles three control broadcasts: two flip the static IS_OPEN_LOG flag that FileUtils.addLog
 * checks before writing, and the third stores the DEVICE_NAME extra through SaveUtil under the key
 * MATHINE_NAME.
 */
package com.cyratra.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyratra.util.SaveUtil;

/**
 * 存放一些公用的接收器
 * 1，接收开启日志
 * 2，关闭日志
 * 3，设置设备名称
 */
public class optionReceiver extends BroadcastReceiver {
	private static final String TAG=optionReceiver.class.getName();
	private static final String ACTION_OPEN_LOG = "com.cyratra.action_open_log";
	private static final String ACTION_CLOSE_LOG = "com.cyratra.action_close_log";
	private static final String ACTION_SET_NAME = "com.cyratra.action_set_name";
	private static final String DEVICE_NAME="DEVICE_NAME";
	/**
	 * Starts false on each process start, so file logging stays off until the open-log broadcast
	 * arrives.
	 */
	public static boolean IS_OPEN_LOG = false;
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		switch (action) {
		case ACTION_CLOSE_LOG:
			IS_OPEN_LOG = false;
			break;
		case ACTION_OPEN_LOG:
			IS_OPEN_LOG = true;
			break;
		case ACTION_SET_NAME:
			String name = intent.getStringExtra(DEVICE_NAME);
			// A set-name broadcast without the extra leaves the stored name unchanged.
			if (name != null) {
				//设置名称
				SaveUtil.getInstance(context).putString("MATHINE_NAME", name);
			}
			break;
		default:
			break;
		}

	}

}
