/*
 * Appends timestamped lines to a fixed log file on external storage, and formats byte counts for
 * display. addLog writes only while optionReceiver.IS_OPEN_LOG is true. Each call opens the file
 * in append mode, writes one line prefixed by the current time, and closes it, so no stream stays
 * open between calls. The class is a lazily created singleton, and addLog is synchronized so two
 * threads never use the shared file and stream fields at once. getPrintSize is static and does not
 * depend on the log state.
 */
package com.cyratra.util;

import android.text.TextUtils;
import android.util.Log;

import com.cyratra.receiver.optionReceiver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 文件操作工具类
 * 
 * 添加日志到本地，获取文件的大小
 */
public class FileUtils {
	private static final String TAG = FileUtils.class.getName();
	private static final String path = "/mnt/extsd/Heartbeat.log";
	private static final String dataFormat = "yyyy-MM-dd HH:mm:ss";
	private static FileUtils instance = null;
	private File file = null;
	private FileOutputStream fileOutputStream = null;

	private FileUtils() {

	}

	public static FileUtils getInstance() {
		if (instance == null) {
			synchronized (FileUtils.class) {
				if (instance == null) {
					instance = new FileUtils();
				}
			}
		}
		return instance;
	}

	/**
	 * 添加到本地
	 */
	public synchronized void addLog(String log) {
		if (optionReceiver.IS_OPEN_LOG) {

			try {
				Log.d(TAG, "添加Log:" + getLog(log));
				if (!TextUtils.isEmpty(log)) {
					file = new File(path);
					Log.d(TAG, "sdcard地址为：" + path);
					// The file is created explicitly only when its parent directory is also
					// missing; in other cases FileOutputStream in append mode creates the file if
					// it is absent.
					if (!file.getParentFile().exists()) {
						// 父目录不存在时先创建
						file.getParentFile().mkdirs();
						file.createNewFile();
					}
					fileOutputStream = new FileOutputStream(file, true);
					fileOutputStream.write(getLog(log).getBytes());
					fileOutputStream.flush();
					fileOutputStream.close();
					file = null;
					fileOutputStream = null;
				}
			} catch (IOException e) {
				Log.d(TAG, "添加本地日志异常：" + e);
				e.printStackTrace();
			} finally {
				// The stream is still non-null here only when an exception came before the fields
				// were reset, so the stream opened by this call still gets closed.
				if (fileOutputStream != null) {
					try {
						fileOutputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
					fileOutputStream = null;
				}
			}
		} else {
			Log.d(TAG, "日志已经关闭");
		}

	}

	private String getLog(String input_log) {
		return getCurrentTime() + "  " + input_log + "\n";
	}

	/**
	 * A new formatter is built on every call, so no SimpleDateFormat instance is shared between
	 * calls.
	 */
	private String getCurrentTime() {
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat(FileUtils.dataFormat);
		return dateFormat.format(date);
	}

	/**
	 * Integer division truncates at every step. For example, 1,572,864 bytes gives 1536 KB, then
	 * 150 hundredths of a MB, printed as 1.50MB. 2,147,483,648 bytes ends at 200 hundredths of a
	 * GB, printed as 2.00GB.
	 */
	public static String getPrintSize(long size) {
		// 如果字节数少于1024，则直接以B为单位，否则先除于1024，后3位因太少无意义
		if (size < 1024) {
			return String.valueOf(size) + "B";
		} else {
			size = size / 1024;
		}
		// 如果原字节数除于1024之后，少于1024，则可以直接以KB作为单位
		// 因为还没有到达要使用另一个单位的时候
		// 接下去以此类推
		if (size < 1024) {
			return String.valueOf(size) + "KB";
		} else {
			size = size * 100 / 1024;
		}
		if (size < 1024 * 100) {
			// 以MB为单位，此数为MB乘以100，再分别取整和取余
			return String.valueOf((size / 100)) + "."
					+ String.format("%02d", size % 100) + "MB";
		} else {
			// 否则如果要以GB为单位的，先除于1024再作同样的处理
			size = size / 1024;
			return String.valueOf((size / 100)) + "."
					+ String.format("%02d", size % 100) + "GB";
		}
	}

}
