/*
 * Sends text commands or raw bytes to a local socket in the reserved namespace named by
 * SOCKET_NAME, and returns the peer's reply as a trimmed string; the YZ_ command strings are kept
 * as public constants. Each send opens a fresh socket, writes once, reads once with a one-second
 * timeout, and closes the socket in finally. Any failure makes the send return null. sendMsg also
 * records the last command text in sLatestCmd.
 */
package com.cyratra.util;

import android.net.LocalSocket;
import android.net.LocalSocketAddress;
import android.os.Handler;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SNTUtils {
    public static boolean isDebug() {
        return mIsDebug;
    }

    /**
     * Private and never reassigned here, so isDebug always returns true.
     */
    private static boolean mIsDebug = true;
	public static final String SOCKET_NAME = "vild";
	public static final String TAG = "SNT-UTILs";

	/**
	 * Returns null instead of throwing when the connect fails, closing the half-built socket
	 * first. Both senders then replace the 3000 ms timeout set here with 1000 ms.
	 */
	private static LocalSocket openSocket(String localSocketname) {
		LocalSocket clientSocket = null;

		try {
			clientSocket = new LocalSocket();
			clientSocket.connect(new LocalSocketAddress(localSocketname,
					LocalSocketAddress.Namespace.RESERVED));
			clientSocket.setSoTimeout(3000);
		} catch (IOException e) {
			if (clientSocket != null) {
				closeSocket(clientSocket);
			}
			e.printStackTrace();
			return null;
		}
		return clientSocket;
	}

	private static void closeSocket(LocalSocket clientSocket) {
		try {
			clientSocket.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static Handler sLastHandle;
	public static String sLatestCmd;

	/**
	 * 发送命令并返回应答，例如 YZ_ON_ 开机，YZ_OFF_ 关机
	 */
	public static String sendMsg(String msg) {
		LocalSocket clientSocket = openSocket(SOCKET_NAME);

		if (clientSocket == null) {
			Log.e(TAG, "openSocket Failed!");
			return null;
		}

		// The socket is already open at this check, so an empty message still costs a connect, and
		// the socket is closed on this path.
		if (msg.length() == 0) {
			Log.e(TAG, "Failed! MSG value is null. " + msg);
			closeSocket(clientSocket);
			return null;
		}
		Log.e(TAG, "Success! MSG value is = " + msg);
		try {
			clientSocket.setSoTimeout(1000);
			sLatestCmd = msg;
			byte buf[] = msg.getBytes();
			OutputStream omsg = clientSocket.getOutputStream();
			omsg.write(buf);
			omsg.flush();

			InputStream imsg = clientSocket.getInputStream();
			// The reply buffer is sized to the socket's receive buffer and filled by a single
			// read, so the reply is whatever arrived in that one read. trim then strips the unused
			// trailing zero bytes along with any surrounding whitespace.
			int len = clientSocket.getReceiveBufferSize();
			byte ret_buf[] = new byte[len];
			imsg.read(ret_buf);
			String ret = new String(ret_buf).trim();
			imsg.close();
			omsg.close();
			return ret;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			closeSocket(clientSocket);
		}
		return null;
	}

	public static String sendByte(byte[] msg) {
		LocalSocket clientSocket = openSocket(SOCKET_NAME);

		if (clientSocket == null) {
			Log.e(TAG, "openSocket Failed!");
			return null;
		}

		if (msg.length == 0) {
			Log.e(TAG, "Failed! data value is null. " + msg);
			closeSocket(clientSocket);
			return null;
		}
		try {
			clientSocket.setSoTimeout(1000);
			// 数据前加一个字节的头 0x80
			byte head[] = new byte[1];
			head[0] = (byte) 0x80;

			// Builds the framed payload with the one-byte header first. For example, the payload
			// {0x01, 0x02} is sent as {0x80, 0x01, 0x02}. The reply is read the same way as in
			// sendMsg.
			byte[] indata = new byte[head.length + msg.length];
			System.arraycopy(msg, 0, indata, head.length, msg.length);
			System.arraycopy(head, 0, indata, 0, head.length);
			OutputStream omsg = clientSocket.getOutputStream();
			omsg.write(indata, 0, indata.length);
			omsg.flush();

			InputStream imsg = clientSocket.getInputStream();
			int len = clientSocket.getReceiveBufferSize();
			byte ret_buf[] = new byte[len];
			imsg.read(ret_buf);
			String ret = new String(ret_buf).trim();
			imsg.close();
			omsg.close();
			return ret;
		} catch (IOException e) {
			e.printStackTrace();
			Log.d( TAG, "xxxxxxxx e.printStackTrace()xxxxxxxxxxxxxxxxxxxx" );
		} finally {
			closeSocket(clientSocket);
		}
		return null;
	}

	/** 发送固定的开机命令，keyCode 未使用 */
	public static void sendKey(int keyCode) {
		sendMsg("YZ_ON_20161212092324");
	}

	public static String MUTE = "YZ_MUTE_1";
	public static String UNMUTE = "YZ_MUTE_0";

	public static String DE_HIGH = "YZ_485DE_1";// 485发射
	public static String DE_LOW = "YZ_485DE_0";// 485接收

	public static String BT_ON = "YZ_BT_1";
	public static String BT_OFF = "YZ_BT_0";

	public static String AUX_ON = "YZ_AUX_1";
	public static String AUX_OFF = "YZ_AUX_0";

	public static String LOCAL_ON = "YZ_LOC_1";
	public static String LOCAL_OFF = "YZ_LOC_0";

	public static String TF_ON = "YZ_TF_1";
	public static String TF_OFF = "YZ_TF_0";

	public static String USB_ON = "YZ_USB_1";
	public static String USB_OFF = "YZ_USB_0";

	/**
	 * The two timer-disable commands below are these prefixes with 0 appended.
	 */
	public static String POWER_ON = "YZ_ON_";// 开机
	public static String DISABLE_POWER_ON = "YZ_ON_0";// 禁用定时开机
	public static String POWER_OFF = "YZ_OFF_";// 关机
	public static String DISABLE_POWER_OFF = "YZ_OFF_0";// 禁用定时关机

	public static String SET_DATE = "YZ_DATE_";// 设置系统日期
													// "YZ_DATE_20161116" =
													// 2016年11月16日
	public static String SET_TIME = "YZ_TIME_YZ_OFF_";
	public static String MCU_ID = "YZ_ID_";

	public static String HDMI_ON = "YZ_HDMI_1";
	public static String HDMI_OFF = "YZ_HDMI_0";

	public static String CMD_CLOSE_KGMUSIC = "YZ_MUSIC_1";

	public static String ALL_OPEN = "YZ_RGB_7";

	public static String CMD_UPDATE = "YZ_UPDATE2";
	public static String CMD_DEBUG_NET = "YZ_ADBTCP_1";
	public static String CMD_DEBUG_USB = "YZ_ADBTCP_0";

	/**
	 * 配网命令
	 */
	public static String CMD_CONFIG_WIFI = "YZ_WIFI_";

	public static String CMD_SPIL_1 = ",";
	public static String CMD_SPIL_2 = "-";

}
