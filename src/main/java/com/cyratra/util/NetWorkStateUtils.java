/*
 * Keeps one process-wide object that watches Ethernet state broadcasts and passes each change on
 * to registered listeners. Building the singleton registers the inner receiver at once, using the
 * application context. When a broadcast with the Ethernet action arrives, setNetWorkStateChanged
 * asks NetUtil for the host address and hands that string to every listener in the order they were
 * added.
 */
package com.cyratra.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class NetWorkStateUtils {
	private static NetWorkStateUtils instance = null;
	private static final String TAG = NetWorkStateUtils.class.getName();
	/**
	 * Holds each listener at most once, because add skips null and listeners already present, and
	 * remove skips listeners that are absent.
	 */
	private List<onNetWorkStateChangedListener> netWorkCallBacks = null;
	private IntentFilter mIntentFilter = null;
	private Context mContext = null;

	public interface onNetWorkStateChangedListener {

		public void onNetWorkStateChanged(String netWorkInfo);

	}

	public static final String EXTRA_ETHERNET_STATE = "ethernet_state";
	public static final String ETHERNET_STATE_CHANGED_ACTION = "android.net.ethernet.ETHERNET_STATE_CHANGED";

	private NetWorkStateUtils(Context context) {
		this.mContext = context;
		netWorkCallBacks = new ArrayList<onNetWorkStateChangedListener>();
		registerEthernet();

	}

	public static NetWorkStateUtils getInstance(Context context) {
		if (NetWorkStateUtils.instance == null) {
			synchronized (NetWorkStateUtils.class) {
				if (instance == null) {
					// Storing the application context keeps the singleton from holding an Activity
					// context for the lifetime of the process.
					instance = new NetWorkStateUtils(
							context.getApplicationContext());
				}
			}
		}
		return instance;
	}

	public void addNetWorkStateChanagedListener(
			onNetWorkStateChangedListener listener) {
		if (listener != null && !netWorkCallBacks.contains(listener)) {
			netWorkCallBacks.add(listener);
		}
	}

	public void removeNetWorkStateChangedListener(
			onNetWorkStateChangedListener listener) {
		if (listener != null && netWorkCallBacks.contains(listener)) {
			netWorkCallBacks.remove(listener);
		}
	}

	/**
	 * 网络状态发生改变，通知所有监听者
	 */
	public void setNetWorkStateChanged() {
		String ip = NetUtil.getHostAddress(mContext);
		LogUtil.logd(this, TAG, "网络状态发生改变：" + ip);
		for (onNetWorkStateChangedListener workCallBack : netWorkCallBacks) {
			workCallBack.onNetWorkStateChanged(ip);
		}
	}

	// 监听以太网的变化
	private final BroadcastReceiver mReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(ETHERNET_STATE_CHANGED_ACTION)) {
				// The state defaults to 0 when the extra is absent and is only logged; listeners
				// receive the IP string, not this state.
				int ethernetState = intent.getIntExtra(EXTRA_ETHERNET_STATE, 0);
				Log.d(TAG, "BroadcastReceiver: Ethernet current state:"
						+ ethernetState);

				setNetWorkStateChanged();
			}
		}
	};

	/**
	 * 监听以太网
	 */
	private void registerEthernet() {
		mIntentFilter = new IntentFilter(ETHERNET_STATE_CHANGED_ACTION);
		mIntentFilter.addAction(ETHERNET_STATE_CHANGED_ACTION);
		mContext.registerReceiver(mReceiver, mIntentFilter);
	}

}
