/*
 * Runs one TCP control session with a remote client. The thread reads raw bytes into a buffer,
 * DoParse cuts complete packs out of it, and DoParsePack acts on each command byte: it calls
 * device helpers, sends broadcasts, or queues replies. Results from other components come back as
 * broadcasts to the receiver that run registers. doSend_Cmd frames them into mVecData, and
 * NetSendData writes them out on the session thread; a heartbeat pack is written directly on a
 * fixed interval. A pack is two begin bytes, a four-byte big-endian length, a command byte, the
 * payload, a two-byte index, a two-byte check field and two end bytes. The length field holds
 * payload + 5, so a pack is 8 + length bytes, or 13 + payload. The session ends when a send,
 * receive or heartbeat fails or mQuit becomes true; it then closes the socket, unregisters the
 * receiver and calls SessionDone on its owner.
 */
package com.cyratra.music.remote.controlserver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.os.SystemProperties;
import android.util.Log;

import com.cyratra.constant.BC;
import com.cyratra.constant.Config;
import com.cyratra.constant.NC;
import com.cyratra.music.remote.controlserver.entity.BootPlayState;
import com.cyratra.music.remote.controlserver.entity.QueryInfo;
import com.cyratra.util.FileUtils;
import com.cyratra.util.GsonUtil;
import com.cyratra.util.LogUtil;
import com.cyratra.util.SaveUtil;
import com.cyratra.util.YZConstant;
import com.cyratra.util.YZUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.net.SocketException;
import java.util.Calendar;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bound to the one socket given to its constructor. Call start() to run the session, and do not
 * reuse the object after run returns: NetClose nulls the streams and the socket.
 */
class NetServerSession extends Thread
{
	/**
	 * Action of the broadcasts this session sends to ask other components for data. Each one
	 * carries a TYPE extra and this session's REMOTE_IP, so the answer can be routed back to this
	 * same session.
	 */
	public static final String ACTION_FROM_REMOTE_CONTROL_SERVER = "ACTION_FROM_REMOTE_CONTROL_SERVER";
	
	/**
	 * Action the receiver listens for. Results arriving under it are framed and queued for this
	 * client, but only when their REMOTE_IP extra matches mRemoteIp or is "REMOTE_ALL_IP".
	 */
	public static final String ACTION_TO_REMOTE_CONTROL_SERVER = "ACTION_TO_REMOTE_CONTROL_SERVER";
	
	/**
	 * Receives setSleep, StartMusicApp and SessionDone calls; SessionDone is always the last call
	 * of run.
	 */
	private NetServerModule mOwner = null;
	private Context 		mContext = null;
	private BroadcastReceiver mReceiver = null;
	
	/**
	 * Once NetClose has run, the socket and both streams are null, and NetReceiveData, NetSendData
	 * and the heartbeat then return false.
	 */
	private Socket mSocket = null;
	private InputStream mNetReader = null;
	private OutputStream mNetWriter = null;
	
	/**
	 * Holds the SocketAddress.toString() form of the peer. It is the key that the receiver
	 * compares against the REMOTE_IP extra, so outgoing broadcasts must carry exactly this string.
	 */
	private String 		mRemoteIp = "";
	private String 		mHostMac = "";
	
	/**
	 * 102400 bytes. A pack longer than this can never be assembled, and a read that would overflow
	 * the free space ends the session.
	 */
	private int 		mBufSize = 1024 * 100;
	/**
	 * Receive buffer. Bytes 0 to mBufNow-1 hold data not yet parsed, and the parser always shifts
	 * leftover bytes back to index 0.
	 */
	private byte []		mBuffer = new byte[mBufSize];
	/**
	 * Count of valid bytes at the start of mBuffer. NetReceiveData raises it and DoParse lowers it
	 * as packs are consumed or skipped.
	 */
	private int 		mBufNow = 0;

	/**
	 * Starts true and is set false when run begins. Setting it true from another thread or from
	 * the upload handler stops the loop at its next check. It is public and not volatile, so a
	 * write from another thread has no visibility guarantee.
	 */
	public boolean mQuit = true;
	private YZUtil yzUtil;
	private long xmlySendTime;
	private static long lastXmlySendTime = 0;

	/**
	 * Outgoing packs waiting for NetSendData. Vector synchronizes each add and remove, so the
	 * receiver callback can enqueue while the session thread drains; all queued writes to the
	 * socket happen on the session thread.
	 */
	private Vector<NC.NetData> mVecData = new Vector<NC.NetData>();

	private FileUtils fileUtils=null;


	/**
	 * Configures the socket and opens its streams. If getting a stream fails, the field stays
	 * null, and the first NetReceiveData or NetSendData in run returns false, which ends the
	 * session at once.
	 */
	public NetServerSession(NetServerModule owner, Socket sock, Context context)
	{
		
		// NORM_PRIORITY is 5, so this sets 10, which equals Thread.MAX_PRIORITY, the highest value
		// setPriority accepts.
		this.setPriority(Thread.NORM_PRIORITY + 5);
		
		this.mOwner = owner;
		this.mContext = context;
		this.mSocket =sock;
		
		try {
			// With a 15000 ms read timeout, a blocking read that waits longer throws
			// SocketTimeoutException. That matters mainly for the file upload loop, since normal
			// receives read only what available() reports. TCP_NODELAY sends small packs such as
			// the 13-byte heartbeat without Nagle batching.
			mSocket.setSoTimeout(15000);
			mSocket.setTcpNoDelay(true);
		} catch (SocketException e) {
			e.printStackTrace();
		}

		// Computed once. The receiver compares it by exact string equality, so it must not change
		// for the session's lifetime.
		mRemoteIp = mSocket.getRemoteSocketAddress().toString();
		yzUtil= YZUtil.getInstance(context);
		
		this.fileUtils=FileUtils.getInstance();
		
		LogUtil.logd(this, "远端接入的IP是:"+mRemoteIp);
		fileUtils.addLog("远端接入的IP是："+mRemoteIp);

		try
		{
			this.mNetReader = this.mSocket.getInputStream();
			this.mNetWriter = this.mSocket.getOutputStream();
		}
		catch (Exception ex)
		{
			this.fileUtils.addLog("构造方法异常:" + ex);
			ex.printStackTrace();
		}
	}
	
	/**
	 * Empties the queue and closes reader, writer and socket in that order, nulling each. Any
	 * exception is swallowed, so if one close fails, the remaining resources in that sequence are
	 * left open. Safe to call more than once, because nulled fields are skipped.
	 */
	protected void NetClose()
	{
		try
		{
			// Resetting mBufNow drops any half-received pack, so bytes left over from this
			// connection are never parsed.
			this.mBufNow = 0;
			mVecData.clear();
			if (this.mNetReader != null) {this.mNetReader.close(); this.mNetReader = null;}
			if (this.mNetWriter != null) {this.mNetWriter.close(); this.mNetWriter = null;}
			if (this.mSocket != null) {this.mSocket.close(); this.mSocket = null;}
		}
		catch (IOException e)
		{
		}
		catch (Exception ex)
		{
		}
	}
	
	/**
	 * Does one read pass without blocking. If available() reports nothing it returns true at once,
	 * otherwise it appends exactly that many bytes and runs DoParse. It returns false, which makes
	 * run end the session, on a missing or closed socket, on buffer overflow, on end of stream, or
	 * on any exception. That includes exceptions thrown inside DoParse or DoParsePack, because
	 * they propagate up to the catches here.
	 */
	protected boolean NetReceiveData()
	{
		
		if (mSocket == null || this.mNetReader==null || !mSocket.isConnected()) {
			return false;
			
		}
		
		try
		{
			// available() only estimates the bytes readable without blocking, so the read below
			// never waits for the peer. The 10 ms sleep in run acts as the poll interval.
			int nChars=this.mNetReader.available();
			if (nChars == 0) return true;

			// Example: with mBufNow = 102000 and 500 bytes available, only 400 bytes are free, so
			// the method returns false and the session ends instead of reading part of the data.
			if (this.mBufSize - this.mBufNow < nChars)
			{
				Log.d("tag_name","mBufSize - mBufNow < size:"+nChars+" mBufSize:"+this.mBufSize
								+" mBufNow:"+this.mBufNow);
				return false;
			}

			// read may return fewer than nChars bytes. Only len is added to mBufNow, so a short
			// read still leaves the buffer consistent.
			int len = this.mNetReader.read(this.mBuffer, this.mBufNow, nChars);
			
			if (len == -1){
				Log.d("tag_name","len == -1");
				return false;
			}
			
			this.mBufNow += len;
			
			// Parsing runs only after new bytes arrive, so a pack left in the buffer by an earlier
			// DoParse waits until the client sends more data or a heartbeat is exchanged.
			this.DoParse();
			return true;
		}
		catch (IOException e)
		{
			fileUtils.addLog("接收到信息异常："+e);
			e.printStackTrace();
			return false;
		}
		catch (Exception ex)
		{
			fileUtils.addLog("接收到信息异常："+ex);
			ex.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Scans for a begin marker, reads the length, and looks for the end marker at the position the
	 * length predicts. It passes at most one complete pack per call to DoParsePack, then moves the
	 * remaining bytes to the front of mBuffer. Under 13 buffered bytes, it returns at once, since
	 * even an empty pack has 2 begin + 4 length + 1 command + 2 index + 2 check + 2 end bytes.
	 * When no begin marker is found, the buffer is left unchanged.
	 */
	private void DoParse()
	{
		//最短包：2字节包头 + 4字节长度 + 1字节指令 + 2字节序号 + 2字节校验 + 2字节包尾
		if (this.mBufNow < 13)
		{
			LogUtil.logd(this,"mBufNow<13");
			return;
		}
		
		// iBegin is the offset of the current pack's first begin byte. iEnd is the offset of its
		// last end byte; 0 means no pack was consumed, and the final shift then does not run.
		int iBegin = 0;
		int iEnd = 0;
		// i points at the second byte of a candidate two-byte marker, so the scan starts at 1 and
		// compares mBuffer[i-1] and mBuffer[i].
		for (int i = 1; i < this.mBufNow; i++)
		{
			if (this.mBuffer[i-1] != NC.PackBegin[0] || this.mBuffer[i] != NC.PackBegin[1])
			{
				continue;
			}

			// Once a begin marker matches, the pack must be complete from here on, or the bytes
			// are kept for a later call; the outer loop never looks for a second begin marker
			// after a failed match.
			iBegin = i - 1;
			// Fewer than 13 bytes follow the marker, so even the length field may be incomplete.
			// Bytes before the marker are discarded by shifting, and parsing waits for more data.
			// Example: marker at offset 4 with mBufNow = 10 leaves 6 bytes, copied to 0 to 5.
			if (iBegin + 13> this.mBufNow)
			{
				if (iBegin > 0)
				{
					this.mBufNow -= iBegin;
					for (int j = 0; j < this.mBufNow; j++)
					{
						this.mBuffer[j] = this.mBuffer[j + iBegin];
					}
				}
				
				iEnd = 0;
				Log.d("tag_name","不能找到尾, 移到开头并跳出");
				break;
			}
			
			// Decodes the four length bytes as an unsigned big-endian int. Example: 00 00 00 05
			// gives 5, the value a payload-free pack such as the heartbeat carries, so that pack
			// spans 8 + 5 = 13 bytes.
			int dataLen = 0;
			for (int j = 0; j < 4; j++)
			{
				byte b = this.mBuffer[iBegin + 2 + j];
				int c = b & 0xFF;
				dataLen += c << 8 * (4 - 1 - j);
			}

			//已经有结束标志
			if ( (iBegin + 8 + dataLen< this.mBufNow)
				&& (this.mBuffer[iBegin + 6 + dataLen] == NC.PackEnd[0] && this.mBuffer[iBegin + 7 + dataLen] == NC.PackEnd[1]))
			{
				// Fast path: the end marker already sits where the length says. The search starts
				// one byte before the last end byte. The first step fails the length test and the
				// next step lands on the true end, where i - iBegin + 1 equals 8 + dataLen.
				i = iBegin + 6 + dataLen;
			}
			else
			{
				//最短包是13个字节
				i = iBegin + 11;
			}
			
			// Walks forward looking for an end marker that also ends exactly 8 + dataLen bytes
			// after iBegin. A marker byte pair that appears inside the payload is skipped by the
			// length test below.
			for (; i < this.mBufNow; i++)
			{
				if (this.mBuffer[i-1] != NC.PackEnd[0] || this.mBuffer[i] != NC.PackEnd[1])
				{
					continue;
				}
				
				// Example: a heartbeat at iBegin = 0 has dataLen = 5. Only an end marker whose
				// last byte is at i = 12 is accepted, because 12 - 0 + 1 = 13 = 8 + 5.
				if (i - iBegin + 1 != 8 + dataLen)
				{
					Log.d("tag_name","continue");
					continue;
				}
				
				// packSize passed on is iEnd - iBegin + 1, the whole pack including markers.
				// DoParsePack reads the command at offset + 6.
				iEnd = i;
				this.DoParsePack(this.mBuffer, iBegin, iEnd - iBegin + 1);
				
				// The pack used up the whole buffer, so the buffer is emptied directly. iEnd is
				// also reset, so the shift after the loop does not run on an already-empty buffer.
				if (i == this.mBufNow - 1)
				{
					iBegin = iEnd = 0;
					this.mBufNow = 0;
				}
				
				break;
			}
			
			// No end marker at the expected distance was found before the buffered data ran out.
			// The partial pack is moved to the front, and parsing stops until more bytes arrive.
			if (i >= this.mBufNow)

			{
				if (iBegin > 0)
				{
					this.mBufNow -= iBegin;
					for (int j = 0; j < this.mBufNow; j++)
					{
						this.mBuffer[j] = this.mBuffer[j + iBegin];
					}
				}
				
				iEnd = 0;
				break;
			}
		}
		
		// Keeps only the bytes after the consumed pack. Example: mBufNow = 20 with a 13-byte pack
		// at 0 to 12 leaves 7 bytes, which are copied to positions 0 to 6.
		if (iEnd > 0)
		{
			this.mBufNow -= (iEnd + 1);
			for (int j = 0; j < this.mBufNow; j++)
			{
				this.mBuffer[j] = this.mBuffer[j + (iEnd+1)];
			}
		}
	}

	/**
	 * Dispatches on the command byte at offset + 6. The payload starts at offset + 7 and is
	 * packSize - 13 bytes long, which is why every payload case copies packSize - 3 - 6 - 4 bytes.
	 * Any exception that escapes a case unwinds through DoParse into NetReceiveData's catch, which
	 * ends the session.
	 */
	private void DoParsePack(byte[] pack, int offset, int packSize)
	{

		// Guards the fixed offsets used below: a pack shorter than 13 bytes has no command byte at
		// a known position or no room for index, check and end fields.
		if (packSize < 13) return;
		
		Log.d("TAG_zero","手机端的指令："+pack[offset+6]);


		// While the device reports power off, every command except power-on is dropped without a
		// reply. The power state is kept current by the receiver's POWER_STATE_CHANGED case.
		if(yzUtil.getDeviceStatus().isPowerState()==false){
			if (pack[offset+6]==NC.Cmd_DevicePOWER_ON){
				LogUtil.logd(this,"Cmd_DevicePOWER_ON");
				yzUtil.powerOn();
			}
			return;
		}

		// Most cases take one of three forms. Some call a YZUtil method directly. Some queue an
		// immediate reply through doSend_Cmd. Others send an "action.music.intent.option" or
		// ACTION_FROM_REMOTE_CONTROL_SERVER broadcast, whose answer comes back later through the
		// receiver.
		switch (pack[offset+6])
		{
		
		case NC.Cmd_DeviceMusicList:
			LogUtil.logd(this,"Cmd_DeviceMusicList");

			doResponse_Cmd_DeviceMusicList();
			
			break;


		case NC.Cmd_DeviceMusicListRet:
			break;


		case NC.Cmd_DeviceMusicItemCover:
		{
			LogUtil.logd(this,"请求封面");

			byte[] objBytes; 
			String strJson;
			
			// Payload length is packSize minus the 13 framing bytes. Example: a 40-byte pack
			// carries a 27-byte path string.
			objBytes = new byte[packSize - 3 - 6 - 4];
			System.arraycopy(pack, offset +6 + 1, objBytes, 0, objBytes.length);

			strJson = "";
			try { strJson = new String(objBytes, 0, objBytes.length, "UTF-8"); } catch (Exception e) { }
			// An empty payload or a failed decode leaves strJson empty, and then no
			// acknowledgement or broadcast is sent.
			if (strJson.equals("")) break;
			
			doResponse_Cmd_DeviceMusicItemCover(strJson);
		}
			break;

		case NC.Cmd_DeviceMusicItemCoverRet:
			LogUtil.logd(this,"Cmd_DeviceMusicItemCoverRet");
			
			break;
			

		case NC.Cmd_DevicePOWER_ON:
			LogUtil.logd(this,"Cmd_DevicePOWER_ON");
			yzUtil.powerOn();

			break;

		case NC.Cmd_DeviceShutdown:
		{
			LogUtil.logd(this,"Cmd_DeviceShutdown");
			yzUtil.powerOff();

		}
			break;

		case NC.Cmd_DeviceTingItemCover:
		{
			LogUtil.logd(this,"Cmd_DeviceTingItemCover");

			byte[] objBytes = new byte[packSize - 3 - 6 - 4];
			System.arraycopy(pack, offset +6 + 1, objBytes, 0, objBytes.length);

			String strJson = "";
			try { strJson = new String(objBytes, 0, objBytes.length, "UTF-8"); } catch (Exception e) { }
			if (strJson.equals("")) break;

			doResponse_Cmd_DeviceTingItemCover(strJson);
		}
			break;

		case NC.Cmd_DeviceStartupMusicApp:
			LogUtil.logd(this,"Cmd_DeviceStartupMusicApp");
			this.mOwner.StartMusicApp();
			
			break;
			
		case NC.Cmd_DeviceNameModify:
		{
			LogUtil.logd(this,"Cmd_DeviceNameModify");

			// The JSON must hold a string "NAME". The name is stored in three places: SaveUtil
			// under "MATHINE_NAME", the persist.yz.room1.name system property, and
			// YZUtil.changeDeviceName.
			int len = packSize - 3 - 6 - 4;
			byte[] byteObj = new byte[len];
			System.arraycopy(pack, offset +6 + 1, byteObj, 0, len);

			String strJson = "";
			try {
				strJson = new String(byteObj, 0, byteObj.length, "UTF-8");
				try {
					JSONObject jsonObject = new JSONObject(strJson);
					String name=jsonObject.getString("NAME");
					SaveUtil.getInstance(mContext).putString("MATHINE_NAME",name);
					SystemProperties.set("persist.yz.room1.name", name);
					yzUtil.changeDeviceName(name);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			catch (Exception e)
			{
			}
			
			// The acknowledgement is queued even when decoding or JSON parsing failed above, so
			// the client cannot tell from this reply whether the name changed.
			doResponse_Cmd_DeviceNameModify();
		}
			break;



			
		case NC.Cmd_DeviceSysTimeQry:
		{
			LogUtil.logd(this,"Cmd_DeviceSysTimeQry");

			// queryTime's result is sent back under the same command code. An empty string means
			// no reply is queued.
			String strJson = yzUtil.queryTime();
			if (strJson.equals("")){
				break;
			}else {
				doResponse_Cmd_DeviceSysTimeQry(strJson);
			}
		}
			break;
			
		case NC.Cmd_DeviceSysTimeModify:
		{
			LogUtil.logd(this,"Cmd_DeviceSysTimeModify");

			int len = packSize - 3 - 6 - 4;
			byte[] objBytes = new byte[len];
			System.arraycopy(pack, offset +6 + 1, objBytes, 0, len);

			String strJson = "";
			try {
                strJson = new String(objBytes, 0, objBytes.length, "UTF-8");
				LogUtil.logd(this,"Cmd_DeviceSysTimeModify  JSON=   "+strJson);
				try {
					JSONObject jsonObject = new JSONObject(strJson);
					long Time = jsonObject.getLong("Time");
					long lnow = System.currentTimeMillis();
					// diff is how far the clock is about to move. Example: a requested Time 60000
					// ms ahead of now gives diff = 60000.
					long diff = Time - lnow;

					Calendar mCalendar = Calendar.getInstance();
					mCalendar.setTimeInMillis(Time);
					// Setting the wall clock with SystemClock.setCurrentTimeMillis requires a
					// system-level permission; without it the call fails or is ignored by the
					// platform.
					SystemClock.setCurrentTimeMillis(mCalendar.getTimeInMillis());

					Intent updateTimeIntent = new Intent("action.music.intent.option");
					updateTimeIntent.putExtra("music_option", YZConstant.ACTION_UPDATE_TIME);
					updateTimeIntent.putExtra("TIME", Time);
					mContext.sendBroadcast(updateTimeIntent);
					// Shifts both ends of the sleep window by diff, so the sleep still starts and
					// ends the same real duration after the change. Example: a diff of 60000 moves
					// begin and end one minute later. mSleepIndex stays the same.
					this.mOwner.setSleep(mOwner.mSleepIndex, mOwner.mSleepBegin + diff, mOwner.mSleepEnd + diff);
				} catch (JSONException e) {
				}
			}
			catch (Exception e){}

		}
			break;

			
		case NC.Cmd_DeviceSleepSetQry:
		{
			LogUtil.logd(this,"Cmd_DeviceSleepSetQry");

			// Builds the current sleep state from the static YZConstant fields. Nothing is sent if
			// the string is empty, although querySleep as written always returns JSON.
			String strJson = querySleep();
			if (strJson.equals("")) break;
			
			doResponse_Cmd_DeviceSleepSetQry(strJson);
		}
			break;
			
		case NC.Cmd_DeviceSleepSetModify:
		{
			LogUtil.logd(this,"Cmd_DeviceSleepSetModify");
			int len = packSize - 3 - 6 - 4;
			byte[] objBytes = new byte[len];

            System.arraycopy(pack, offset +6 + 1, objBytes, 0, len);
			
			// The payload must be UTF-8 JSON with an int "sleepindex". modifySleep swallows any
			// parse failure, and no reply is queued either way.
			modifySleep(objBytes);
		}
			break;
			
		case NC.Cmd_DeviceTimerTaskQry:
			LogUtil.logd(this,"Cmd_DeviceTimerTaskQry");
			try {
				String strJson = yzUtil.queryAlarms();
				if (strJson.equals("")) break;
				doResponse_Cmd_DeviceTimerTaskQry(strJson);

			}catch (Exception e){
				e.printStackTrace();
			}
			break;
			
			
		case NC.Cmd_DeviceTimerTaskModify:
		{
			LogUtil.logd(this,"Cmd_DeviceTimerTaskModify");
			int len = packSize - 3 - 6 - 4;
			byte[] byteObj = new byte[len];
			System.arraycopy(pack, offset +6 + 1, byteObj, 0, len);
			// The raw payload bytes, not a decoded string, are handed on. Decoding and validation
			// belong to modifyTimerTask.
			yzUtil.modifyTimerTask(byteObj);
		}
			break;
			
			
		case NC.Cmd_DevicePlayControl:
		{
            LogUtil.logd(this,"Cmd_DevicePlayControl");
            int len = packSize - 3 - 6 - 4;
            byte[] byteObj = new byte[len];
            System.arraycopy(pack, offset +6 + 1, byteObj, 0, len);
            yzUtil.parseCtrlJson(byteObj);
		}
			break;
			
		case NC.Cmd_DeviceMusicList_Local:
			LogUtil.logd(this,"Cmd_DeviceMusicList_Local");
			fileUtils.addLog("接收到获取本地音乐列表的指令");
			// Each music-list request first queues a short acknowledgement. It then broadcasts the
			// requested type; the list itself arrives later in the receiver's matching
			// TYPE_MUSIC_LIST_* case.
			doResponse_Cmd_DeviceMusicList(BC.TYPE_MUSIC_LIST_LOCAL);

		    break;
		    
		case NC.Cmd_DeviceMusicList_SDCard:
			LogUtil.logd(this,"Cmd_DeviceMusicList_SDCard");
			fileUtils.addLog("接收到获取SDCard音乐列表的指令");
			doResponse_Cmd_DeviceMusicList(BC.TYPE_MUSIC_LIST_SDCARD);

		    break;
		    
		case NC.Cmd_DeviceMusicList_Favourite:
			LogUtil.logd(this,"Cmd_DeviceMusicList_Favourite");
			fileUtils.addLog("接收到获取我的收藏音乐列表指令");
			doResponse_Cmd_DeviceMusicList(BC.TYPE_MUSIC_LIST_FAVOURITE);

		    break;
		    
		case NC.Cmd_DeviceMusicList_USB:
			LogUtil.logd(this,"Cmd_DeviceMusicList_USB");
			fileUtils.addLog("接收到获取USB音乐列表的指令");
			
			doResponse_Cmd_DeviceMusicList(BC.TYPE_MUSIC_LIST_USB);
		    break;
		    
		    // Heartbeats from the client only reset nothing; their arrival matters because it
		    // keeps NetReceiveData reading. This session sends its own heartbeats from run
		    // regardless.
		    case NC.Cmd_Heartbeat:
			    LogUtil.logd(this,"Cmd_Heartbeat");
			    fileUtils.addLog("接收到心跳包");
			break;
			
			case NC.Cmd_DeviceSleep:
				yzUtil.sleepDev();
			break;

			case NC.Cmd_DeviceWake:
				LogUtil.logd(this,"Cmd_DeviceWake");
				yzUtil.wakeDev();
			break;

			case NC.Cmd_DeviceMute:
				LogUtil.logd(this,"Cmd_DeviceMute");
				yzUtil.mute();
			break;

			case NC.Cmd_DeviceCancelMute:
				LogUtil.logd(this,"Cmd_DeviceCancelMute");
				yzUtil.cancelMute();
			break;

			case NC.Cmd_GETFILETITLE:
			{
				LogUtil.logd(this,"Cmd_GETFILETITLE");
				int datalen = packSize - 3 - 6 - 4;
				byte[] bytes1 = new byte[datalen];
				System.arraycopy(pack, offset + 6 + 1, bytes1, 0, datalen);
				// The payload is "name:size". Splitting at the last colon keeps colons in the
				// name. Example: "a:b.mp3:2048" gives name "a:b.mp3" and size 2048. A payload
				// without a colon throws from substring before the try, ending the session.
				String fileInfo = new String(bytes1, 0, bytes1.length);
				//格式为 文件名:文件大小
				int index = fileInfo.lastIndexOf(":");
				// After this command the socket stops carrying framed packs. The raw file bytes
				// follow on the same stream, read directly from mNetReader, bypassing mBuffer and
				// DoParse.
				String fileName = fileInfo.substring(0, index);
				long fileSize = Long.parseLong(fileInfo.substring(index + 1));
				LogUtil.logd(this,"文件名："+fileName+"  fileSize="+fileSize);
				try
				{
					// Returns null when an identical file exists, when the name resolves outside
					// the music folder, or when creation fails. In the non-null case, the client
					// has already been sent the raw text "FileSendNow".
					File file = getClientFileName(fileName, fileSize);
					if (file != null)
					{
						// try-with-resources closes the output file before its length is compared
						// below, so all written bytes are counted.
						try (FileOutputStream fos = new FileOutputStream(file))
						{
							byte[] bufFile = new byte[1024 * 1024];
							int len;
							// Reads until end of stream, so the client must close its sending side
							// when done. If the client stays silent for more than the 15 second
							// socket timeout, the read throws and the catch below reports failure.
							while ((len = mNetReader.read(bufFile)) != -1)
							{
								fos.write(bufFile, 0, len);
							}
						}
						// Success is judged only by byte count: a file of exactly fileSize bytes
						// is reported as uploaded and passed to scanFile.
						if (file.length() == fileSize)
						{
							writeOutInfo("上传成功!");
							LogUtil.logd(this,"文件接收成功!");
							yzUtil.scanFile(file);
						}
						else
						{
							writeOutInfo("上传失败!");
							LogUtil.logd(this,"文件接收失败!");
						}
					}
					else
					{
						// These result texts are written raw with writeOutInfo, not framed as
						// packs, since the client is in file-transfer mode at this point.
						writeOutInfo("存在同名文件或获取文件失败,服务端断开连接!");
					}
				}
				catch (Exception e)
				{
					LogUtil.logd(this,"接收数据异常!");
					e.printStackTrace();
					try
					{
						writeOutInfo("上传失败!");
					}
					catch (Exception e1)
					{
						e1.printStackTrace();
					}
				}
				finally
				{
					LogUtil.logd(this,"finally!");
					// Every upload attempt ends the session, whatever its outcome: run sees mQuit
					// after DoParsePack returns and then closes the socket.
					mQuit = true;
				}
			}
			break;

			case NC.Cmd_DELETE_MUSIC:
			{
				LogUtil.logd(this,"Cmd_DELETE_MUSIC");
				int datalen = packSize - 3 - 6 - 4;
				byte[] bytes1 = new byte[datalen];
				System.arraycopy(pack, offset + 6 + 1, bytes1, 0, datalen);
				String filePath = new String(bytes1, 0, bytes1.length);
				// The payload is taken as a path. Deletion happens only for an existing regular
				// file whose canonical path lies under Config.getPhoneMusicPath(); otherwise
				// nothing is done and no reply is sent.
				File file = new File(filePath);
				try
				{
					// isInsideDir compares canonical paths, so a path using ".." or a symbolic
					// link that resolves outside the music folder is refused.
					if (file.isFile() && file.exists() && isInsideDir(new File(Config.getPhoneMusicPath()), file))
					{
						file.delete();
						yzUtil.scanFile(file);
					}
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
			break;

			case NC.Cmd_UPDATE:
				LogUtil.logd(this,"Cmd_UPDATE");
				yzUtil.startUpdate();
			break;
			
			case NC.Cmd_SELECT_DUBUG_USB:
				LogUtil.logd(this,"Cmd_SELECT_DUBUG_USB");
				yzUtil.startUpdate();
				yzUtil.changeDebugMode(0);
			break;
			
			case NC.Cmd_SELECT_DUBUG_NET:
				LogUtil.logd(this,"Cmd_SELECT_DUBUG_NET");
				yzUtil.changeDebugMode(1);
			break;
			
			case NC.Cmd_QUERY_VBRSION:
			{
				LogUtil.logd(this,"Cmd_QUERY_VBRSION");
				// The reply is built right here from getVer and checkUpdate as JSON with "ver" and
				// "update". It is queued under the same command code.
				String ver = yzUtil.getVer();
				boolean update = yzUtil.checkUpdate();

				LogUtil.logd(this,"Cmd_QUERY_VBRSION ver="+ver+"  update="+update);
				JSONObject object = new JSONObject();
                try {
					object.put("ver",ver);
					object.put("update",update);
				} catch (JSONException e) {
					e.printStackTrace();
				}
                // The receiver's ACTION_GET_DEVICE_VERSION case also sends on the
                // Cmd_QUERY_VBRSION code. A client may therefore see more than one pack with this
                // code for one query.
                yzUtil.getDeviceVersion();
                doSend_Cmd_QUERY_VERSION(object.toString().getBytes());
			}
			break;
			
			case NC.Cmd_Get_Lock_Status:
				yzUtil.getDeviceLockStatus();
			break;
			
			case NC.Cmd_Get_Ethernet_Info:
			{
				yzUtil.getEthernetInfo();
			}
			break;
			
			case NC.Cmd_Set_Ethernet_Status:
			{
				int len = packSize - 3 - 6 - 4;
                byte[] byteObj = new byte[len];
                System.arraycopy(pack, offset + 6 + 1, byteObj, 0, len);
                String data = new String(byteObj, 0, byteObj.length);
                yzUtil.setEthernetStatus(data);
			}
			break;
			
			case NC.Cmd_Set_Static_Ethernet_Info:
			{
				int len = packSize - 3 - 6 - 4;
                byte[] byteObj = new byte[len];
                System.arraycopy(pack, offset + 6 + 1, byteObj, 0, len);
                String data = new String(byteObj, 0, byteObj.length);
                yzUtil.setStaticEthernetInfo(data);
			}
			break;
			
			case NC.Cmd_Reset_Factory:
				yzUtil.resetFactory();
			break;
			
			case NC.Cmd_Play_Net_Music:
			{

				LogUtil.logd(this,"Cmd_Play_Net_Music");
				int datalen = packSize - 3 - 6 - 4;
				byte[] bytes1 = new byte[datalen];
				System.arraycopy(pack, offset + 6 + 1, bytes1, 0, datalen);
				String info = new String(bytes1, 0, bytes1.length);
				yzUtil.playSearchMusic(info);

				LogUtil.logd(this,"广播 播放网络音乐信息="+info);
			}
			break;
			
			case NC.Cmd_CHANGE_BT_NAME:
			{

				LogUtil.logd(this,"Cmd_CHANGE_BT_NAME");
				int datalen = packSize - 3 - 6 - 4;
				byte[] bytes1 = new byte[datalen];
				System.arraycopy(pack, offset + 6 + 1, bytes1, 0, datalen);
				String info = new String(bytes1, 0, bytes1.length);

				LogUtil.logd(this,"修改蓝牙名称="+info);
				yzUtil.changeBTName(info);
			}
			break;
			
			case NC.Cmd_CHANGE_BT_PIN:
			{

				LogUtil.logd(this,"Cmd_CHANGE_BT_PIN");
				int datalen = packSize - 3 - 6 - 4;
				byte[] bytes1 = new byte[datalen];
				System.arraycopy(pack, offset + 6 + 1, bytes1, 0, datalen);
				String info = new String(bytes1, 0, bytes1.length);

				LogUtil.logd(this,"修改蓝牙PIN");
				yzUtil.changeBTPin(info);
			}
			break;
			
			case NC.Cmd_COPY_TFFILE_TO_LOCAL:
			{
				LogUtil.logd(this,"Cmd_COPY_TFFILE_TO_LOCAL");
				int datalen = packSize - 3 - 6 - 4;
				byte[] bytes1 = new byte[datalen];
				System.arraycopy(pack, offset + 6 + 1, bytes1, 0, datalen);
				String info = new String(bytes1, 0, bytes1.length);
				Intent intent=new Intent("action.music.intent.option");
				intent.putExtra("music_option", BC.TYPE_COPY_FILT_TO_LOCAL);
				intent.putExtra("data",info);
				mContext.sendBroadcast(intent);
			}
			break;
			
			case NC.Cmd_STOP_ANDROID_SHARED:
			{
				LogUtil.logd(this,"Cmd_STOP_ANDROID_SHARED");

				Intent intent=new Intent("action.music.intent.option");
                intent.putExtra("music_option", BC.TYPE_STOP_ANDROID_SHARED);
                mContext.sendBroadcast(intent);
			}
			break;
			case NC.Cmd_Play_ANDROID_SHARED:{
				LogUtil.logd(this,"Cmd_Play_ANDROID_SHARED");
				int datalen = packSize - 3 - 6 - 4;
				byte[] bytes1 = new byte[datalen];
				System.arraycopy(pack, offset + 6 + 1, bytes1, 0, datalen);
				String info = new String(bytes1, 0, bytes1.length);
				Intent intent=new Intent("action.music.intent.option");
				intent.putExtra("music_option", BC.TYPE_PLAY_ANDROID_SHARED);
				intent.putExtra("data",info);
				mContext.sendBroadcast(intent);
			}
			break;
			case NC.Cmd_STOP_CLIENT_SHARED:{
                LogUtil.logd(this,"Cmd_STOP_CLIENT_SHARED");
                int datalen = packSize - 3 - 6 - 4;
                byte[] bytes1 = new byte[datalen];
                System.arraycopy(pack, offset + 6 + 1, bytes1, 0, datalen);
                String info = new String(bytes1, 0, bytes1.length);
                Intent intent=new Intent("action.music.intent.option");
                intent.putExtra("music_option", BC.TYPE_STOP_CLIENT_SHARED);
				intent.putExtra("data",info);
                mContext.sendBroadcast(intent);
            }
			break;
			//保存用户设置的开机播放状态
			case NC.Cmd_SET_BOOT_PLAY:{
                LogUtil.logd(this,"Cmd_SET_BOOT_PLAY");
                int datalen = packSize - 3 - 6 - 4;
                byte[] bytes1 = new byte[datalen];
                System.arraycopy(pack, offset + 6 + 1, bytes1, 0, datalen);
                String info = new String(bytes1, 0, bytes1.length);
                boolean isPlay=false;
				LogUtil.logd(this,"Cmd_SET_BOOT_PLAY info="+info);
				try {
					// Expects {"data": true|false}. On bad JSON isPlay stays false, so a malformed
					// request still saves and applies "boot play off".
					JSONObject jsonObject = new JSONObject(info);
					isPlay=jsonObject.getBoolean("data");
				} catch (JSONException e) {
					e.printStackTrace();
				}
                LogUtil.logd(this,"Cmd_SET_BOOT_PLAY state="+isPlay);
                // Stored under "boot_play" before YZUtil.setBootPlay is told. Cmd_GET_NORMAL_STATE
                // later reads it back through getBootplayState.
                SaveUtil.getInstance(mContext).putBoolean("boot_play",isPlay);
                yzUtil.setBootPlay(isPlay);
            }
			break;
			case NC.Cmd_GET_PLAY_STATE:{
                LogUtil.logd(this,"Cmd_GET_PLAY_STATE");
                yzUtil.getPlayState();
			}
			break;

			case NC.Cmd_ADD_SCENE_MUSIC:{

				int datalen = packSize - 3 - 6 - 4;
				byte[] bytes1 = new byte[datalen];
				System.arraycopy(pack, offset + 6 + 1, bytes1, 0, datalen);
				String info = new String(bytes1, 0, bytes1.length);
				Log.d("TAG_zero","成功接收:"+info);
				Intent intent=new Intent("action.music.intent.option");
				intent.putExtra("music_option", BC.TYPE_ADD_SCENE_MUSIC);
				intent.putExtra("data",info);
				mContext.sendBroadcast(intent);

			}
			break;

			case NC.Cmd_QUERY_ALL_SCENE:{
				Log.d("TAG_zero","接收到手机端查询所有场景的指令");
				Intent intent=new Intent("action.music.intent.option");
				intent.putExtra("music_option", BC.TYPE_RUERY_ALL_SCENE);
				mContext.sendBroadcast(intent);
			}
			break;

			case NC.Cmd_PLAY_SCENE_MUSIC:{

				int datalen = packSize - 3 - 6 - 4;
				byte[] bytes1 = new byte[datalen];
				System.arraycopy(pack, offset + 6 + 1, bytes1, 0, datalen);
				String info = new String(bytes1, 0, bytes1.length);
				Log.d("TAG_zero","成功接收:"+info);
				Log.d("TAG_zero","接收到手机端查播放场景音乐的指令");
				Intent intent=new Intent("action.music.intent.option");
				intent.putExtra("music_option", BC.TYPE_PLAY_SCENE_MUSIC);
				intent.putExtra("data",info);
				mContext.sendBroadcast(intent);

			}
			break;

			case NC.Cmd_QUERY_CLOUD_MUSIC:{

				int datalen = packSize - 3 - 6 - 4;
				byte[] bytes1 = new byte[datalen];
				System.arraycopy(pack, offset + 6 + 1, bytes1, 0, datalen);
				String info = new String(bytes1, 0, bytes1.length);
				Log.d("TAG_zero","成功接收:"+info);
				Log.d("TAG_zero","接收到手机端查搜索音乐的指令");
				Intent intent=new Intent("action.music.intent.option");
				intent.putExtra("music_option", BC.TYPE_SEARCH_MUSIC);
				intent.putExtra("data",info);
				mContext.sendBroadcast(intent);

			}
			break;

			case NC.Cmd_QUERY_SINGER:{

				int datalen = packSize - 3 - 6 - 4;
				byte[] bytes1 = new byte[datalen];
				System.arraycopy(pack, offset + 6 + 1, bytes1, 0, datalen);
				String info = new String(bytes1, 0, bytes1.length);
				Log.d("TAG_zero","成功接收:"+info);
				Log.d("TAG_zero","接收到手机端搜索歌手的指令");
				Intent intent=new Intent("action.music.intent.option");
				intent.putExtra("music_option", BC.TYPE_SEARCH_SINGER);
				intent.putExtra("data",info);
				mContext.sendBroadcast(intent);

			}
			break;

			case NC.CMD_CREATE_SCENE:{
				int len = packSize - 3 - 6 - 4;
				byte[] objBytes = new byte[len];
				System.arraycopy(pack, offset + 6 + 1, objBytes, 0, len);
				try {
					String strJson = new String(objBytes, 0, objBytes.length, "UTF-8");
					Intent intent=new Intent("action.music.intent.option");
					intent.putExtra("music_option", BC.TYPE_SEND_CREATE_SCENE);
					intent.putExtra("data",strJson);
					mContext.sendBroadcast(intent);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			break;

			case NC.Cmd_Delete_Scene:{
				int len = packSize - 3 - 6 - 4;
				byte[] objBytes = new byte[len];
				System.arraycopy(pack, offset + 6 + 1, objBytes, 0, len);
				try {
					String strJson = new String(objBytes, 0, objBytes.length, "UTF-8");
					Intent intent=new Intent("action.music.intent.option");
					intent.putExtra("music_option", BC.TYPE_SEND_DELETE_SCENE);
					intent.putExtra("data",strJson);
					mContext.sendBroadcast(intent);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			break;

			case NC.Cmd_Update_scene:{
				int len = packSize - 3 - 6 - 4;
				byte[] objBytes = new byte[len];
				System.arraycopy(pack, offset + 6 + 1, objBytes, 0, len);
				try {
					String strJson = new String(objBytes, 0, objBytes.length, "UTF-8");
					Log.d("updatescene","更新场景："+strJson);
					Intent intent=new Intent("action.music.intent.option");
					intent.putExtra("music_option", BC.TYPE_SEND_UPDATE_SCENE);
					intent.putExtra("data",strJson);
					mContext.sendBroadcast(intent);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			break;

			case NC.Cmd_Get_Scene_Music_List:{
				int len = packSize - 3 - 6 - 4;
				byte[] objBytes = new byte[len];
				System.arraycopy(pack, offset + 6 + 1, objBytes, 0, len);
				try {
					String strJson = new String(objBytes, 0, objBytes.length, "UTF-8");
					Log.d("updatescene","获取场景音乐列表："+strJson);
					Intent intent=new Intent("action.music.intent.option");
					intent.putExtra("music_option", BC.TYPE_SEND_GET_SCENE_MUSIC_LIST);
					intent.putExtra("data",strJson);
					mContext.sendBroadcast(intent);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			break;

			case NC.Cmd_Get_Device_SN:
				yzUtil.getDeviceSN();
			break;
			case NC.Cmd_Get_NetWork_Connect_Status:
				yzUtil.getNetWorkType();
			break;
			case NC.Cmd_DOWNLOAD_MUSIC:
			{
				LogUtil.logd(this,"Cmd_DOWNLOAD_MUSIC");
				int datalen = packSize - 3 - 6 - 4;
				byte[] bytes = new byte[datalen];
				System.arraycopy(pack, offset + 6 + 1, bytes, 0, datalen);
				String info_url = new String(bytes, 0, bytes.length);
				yzUtil.dlMusic(info_url);
				LogUtil.logd(this,"下载的网络音乐信息="+info_url);
			}
			break;
			case NC.Cmd_CONNECT_WIFI:
			{
				LogUtil.logd(this,"Cmd_CONNECT_WIFIzz");
				int datalen2 = packSize - 3 - 6 - 4;
				byte[] bytes2 = new byte[datalen2];
				System.arraycopy(pack, offset + 6 + 1, bytes2, 0, datalen2);
				String info_wifi = new String(bytes2, 0, bytes2.length);
				LogUtil.logd(this,"Cmd_CONNECT_WIFI");
				try {
					JSONObject jsonObject = new JSONObject(info_wifi);
					String bssid = (String) jsonObject.get("bssid");
					String password = (String) jsonObject.get("password");
					int security = (Integer) jsonObject.get("security");
					yzUtil.changeWifi(bssid,password,security);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;
			case NC.Cmd_Get_WIFI_CONNECT_INFO:
			{
				yzUtil.getWifiInfo();
			}
			break;
			case NC.Cmd_Activation_OnLine_Music:
				yzUtil.activationMusic();
			break;
			case NC.Cmd_GET_MODEL_MUSIC_LIST:
			{
				LogUtil.logd(this,"Cmd_GET_MODEL_MUSIC_LIST");
				int datalen2 = packSize - 3 - 6 - 4;
				byte[] bytes2 = new byte[datalen2];
				System.arraycopy(pack, offset + 6 + 1, bytes2, 0, datalen2);
				String info = new String(bytes2, 0, bytes2.length);
				LogUtil.logd(this,"Cmd_GET_MODEL_MUSIC_LIST:"+info);
				yzUtil.operationModelMusic(BC.TYPE_GET_MODEL_MUSIC_LIST, info);
			}
			break;
			case NC.Cmd_GET_MODEL_FOLDER:
				yzUtil.getFolder();
			break;
			case NC.Cmd_ADD_MODEL_MUSIC:
			{
				int datalen2 = packSize - 3 - 6 - 4;
				byte[] bytes2 = new byte[datalen2];
				System.arraycopy(pack, offset + 6 + 1, bytes2, 0, datalen2);
				String info = new String(bytes2, 0, bytes2.length);
				LogUtil.logd(this,"Cmd_ADD_MODEL_MUSIC:"+info);
				yzUtil.operationModelMusic(BC.TYPE_ADD_MODEL_MUSIC,info);
			}
			break;

			case NC.Cmd_DELETE_MODEL_MUSIC:
			{
				int datalen2 = packSize - 3 - 6 - 4;
				byte[] bytes2 = new byte[datalen2];
				System.arraycopy(pack, offset + 6 + 1, bytes2, 0, datalen2);
				String info = new String(bytes2, 0, bytes2.length);
				LogUtil.logd(this,"Cmd_DELETE_MODEL_MUSIC:"+info);
				yzUtil.operationModelMusic(BC.TYPE_DELETE_MODEL_MUSIC, info);
			}
			break;

			case NC.Cmd_DELETE_FOLDER:
			{
				int datalen2 = packSize - 3 - 6 - 4;
				byte[] bytes2 = new byte[datalen2];
				System.arraycopy(pack, offset + 6 + 1, bytes2, 0, datalen2);
				String info = new String(bytes2, 0, bytes2.length);
				LogUtil.logd(this,"Cmd_DELETE_FOLDER:"+info);
				yzUtil.operationModelMusic(BC.TYPE_DELETE_MODEL_FOLDER, info);
			}
			break;

			case NC.Cmd_UPDATE_FOLDER_NAME:
			{
				int datalen2 = packSize - 3 - 6 - 4;
				byte[] bytes2 = new byte[datalen2];
				System.arraycopy(pack, offset + 6 + 1, bytes2, 0, datalen2);
				String info = new String(bytes2, 0, bytes2.length);
				LogUtil.logd(this,"Cmd_UPDATE_FOLDER_NAME:"+info);
				yzUtil.operationModelMusic(BC.TYPE_UPDATE_FOLDER_NAME, info);
			}
			break;

			case NC.Cmd_CREATE_FOLDER:
			{
				int datalen2 = packSize - 3 - 6 - 4;
				byte[] bytes2 = new byte[datalen2];
				System.arraycopy(pack, offset + 6 + 1, bytes2, 0, datalen2);
				String info = new String(bytes2, 0, bytes2.length);
				LogUtil.logd(this,"Cmd_CREATE_FOLDER:"+info);
				yzUtil.operationModelMusic(BC.TYPE_CREATE_MODEL_FOLDER, info);
			}
			break;

			case NC.Cmd_PULL_NET_MUSIC_LIST:
				yzUtil.operationModelMusic(BC.TYPE_PULL_NET_MODEL_MUSIC_LIST);
			break;

			case NC.Cmd_PLAY_MODEL_MUSIC:
			{
				int datalen2 = packSize - 3 - 6 - 4;
				byte[] bytes2 = new byte[datalen2];
				System.arraycopy(pack, offset + 6 + 1, bytes2, 0, datalen2);
				String info = new String(bytes2, 0, bytes2.length);
				LogUtil.logd(this,"Cmd_PLAY_MODEL_MUSIC:"+info);
				yzUtil.operationModelMusic(BC.TYPE_PLAY_MODEL_BY_FOLDER, info);
			}
			break;

			case NC.Cmd_PLAY_MODEL_MUSIC_BY_POSITION:
			{
				int datalen2 = packSize - 3 - 6 - 4;
				byte[] bytes2 = new byte[datalen2];
				System.arraycopy(pack, offset + 6 + 1, bytes2, 0, datalen2);
				String info = new String(bytes2, 0, bytes2.length);
				LogUtil.logd(this,"Cmd_PLAY_MODEL_MUSIC_BY_POSITION:"+info);
				yzUtil.operationModelMusic(BC.TYPE_PLAY_MODEL_MUSIC_BY_POSITION, info);
			}
			break;

			case NC.Cmd_GET_PLAY_MUSIC_FOLDER_NAME:
				yzUtil.operationModelMusic(BC.TYPE_GET_FOLDER_NAME_BY_MUSIC);
			break;

			case NC.Cmd_PLAY_WELCOME_MUSIC:
				yzUtil.operationModelMusic(BC.TYPE_PLAY_WELCOME_MUSIC);
			break;

			case NC.Cmd_SET_NET_SERVER_URL:
			{
				int datalen2 = packSize - 3 - 6 - 4;
				byte[] bytes2 = new byte[datalen2];
				System.arraycopy(pack, offset + 6 + 1, bytes2, 0, datalen2);
				String info = new String(bytes2, 0, bytes2.length);
				yzUtil.operationModelMusic(BC.TYPE_SET_MODEL_MUSIC_SERVER_URL, info);
			}
			break;

			case NC.Cmd_Get_RemoteDevice_Music_List:
				yzUtil.operationModelMusic(BC.TYPE_GET_RemoteDeivce_Music_List);
			break;

			case NC.Cmd_GET_INFO:
			{
				LogUtil.logd(this,"Cmd_GET_INFO");
				int datalen2 = packSize - 3 - 6 - 4;
				byte[] bytes2 = new byte[datalen2];
				System.arraycopy(pack, offset + 6 + 1, bytes2, 0, datalen2);
				String info = new String(bytes2, 0, bytes2.length);
				// Gson maps the JSON onto QueryInfo. Malformed JSON raises an exception that is
				// not caught here, so it ends the session through NetReceiveData.
				QueryInfo queryInfo= GsonUtil.getInstance().fromJson(info, QueryInfo.class);
				LogUtil.logd(this,"queryInfo="+info);
				yzUtil.parseQueryInfo(queryInfo);
			}
			break;
			case NC.Cmd_GET_NORMAL_STATE:
			{
				LogUtil.logd(this,"Cmd_GET_NORMAL_STATE");
				int datalen2 = packSize - 3 - 6 - 4;
				byte[] bytes2 = new byte[datalen2];
				System.arraycopy(pack, offset + 6 + 1, bytes2, 0, datalen2);
				String info = new String(bytes2, 0, bytes2.length);
				LogUtil.logd(this,"Cmd_GET_NORMAL_STATE info="+info);
				// type defaults to 0 when the JSON is bad or lacks "data". Only
				// BC.STATE_TYPE_BOOT_PLAY is answered below; any other type gets no reply.
				int type=0;
				try {
					JSONObject jsonObject = new JSONObject(info);
					type=jsonObject.getInt("data");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				LogUtil.logd(this,"Cmd_GET_NORMAL_STATE info2");
				switch (type){
					case BC.STATE_TYPE_BOOT_PLAY:{
						SaveUtil saveUtil= SaveUtil.getInstance(mContext);
						BootPlayState bootPlayState = new BootPlayState();
						bootPlayState.type=BC.STATE_TYPE_BOOT_PLAY;
						bootPlayState.value=saveUtil.getBootplayState();
						LogUtil.logd(this,"Cmd_GET_NORMAL_STATE info3");
						// Replies with a BootPlayState serialized by Gson, carrying the saved
						// boot-play value under the same command code.
						this.doSend_Cmd(NC.Cmd_GET_NORMAL_STATE, GsonUtil.getInstance().toJson(bootPlayState).getBytes());
					}
					break;
				}
			}
			break;
			
			case NC.Cmd_Xmly_v2_Get_Data:
			{
				int datalen = packSize - 3 - 6 - 4;
				byte[] byteObj = new byte[datalen];
				System.arraycopy(pack, offset+6+1, byteObj, 0, datalen);
				String xmlyData = new String(byteObj, 0, byteObj.length);
				// The payload is passed to getXmlyV2Data as it is; its result returns through the
				// receiver's ACTION_SEND_XMLY_V2_DATA case as Cmd_Xmly_v2_Result.
				yzUtil.getXmlyV2Data(xmlyData);
				break;
			}
			
			case NC.Cmd_Get_Device_485_GroupId_And_DeviceId:{
				yzUtil.getDevice485Info();
				break;
			}
			
			case NC.Cmd_Set_Device_485_GroupId_And_DeviceId:{
				int datalen = packSize - 3 - 6 - 4;
				byte[] byteObj = new byte[datalen];
				System.arraycopy(pack, offset+6+1, byteObj, 0, datalen);
				String info = new String(byteObj, 0, byteObj.length);
				yzUtil.setDevice485Info(info);
				break;
			}
				
			case NC.Cmd_REMOTE_Music_Download:
			{
				LogUtil.logd(this,"Cmd_REMOTE_Music_Dwnload");
				int datalen_download = packSize - 3 - 6 - 4;
				byte[] array = new byte[datalen_download];
				System.arraycopy(pack, offset + 6 + 1, array, 0, datalen_download);
				String download_data = new String(array, 0, array.length);
				yzUtil.downloadMusicFile(download_data);
				LogUtil.logd(this,"收到下载歌曲的数据："+download_data);
			}
			break;

			case NC.Cmd_Batch_Play_Music:
			{
				LogUtil.logd(this,"Cmd_Batch_Play_Music");
				int batch_download = packSize - 3 - 6 - 4;
				byte[] batchArray = new byte[batch_download];
				System.arraycopy(pack, offset + 6 + 1, batchArray, 0, batch_download);
				String batchPlayMusic = new String(batchArray, 0, batchArray.length);
				yzUtil.batchPlayMusicList(batchPlayMusic);
				LogUtil.logd(this,"收到集体播放歌曲的数据："+batchPlayMusic);
			}
			break;
				
			case NC.Cmd_Delete_Music_list:
			{
				int deleteDataLen = packSize - 3 - 6 - 4;
				byte[] deleteArray = new byte[deleteDataLen];
				System.arraycopy(pack, offset + 6 + 1, deleteArray, 0, deleteDataLen);
				String deleteStrData = new String(deleteArray, 0, deleteArray.length);
				yzUtil.deleteMusicList(deleteStrData);
			}
				break;
			
			case NC.Cmd_Play_Migu_Music:
			{
				LogUtil.logd(this,"Cmd_Play_Migu_Music");
				int miguDataLength = packSize - 3 - 6 - 4;
				byte[] miguDataArray = new byte[miguDataLength];
				System.arraycopy(pack, offset + 6 + 1, miguDataArray, 0, miguDataLength);
				String playMusicList= new String(miguDataArray, 0, miguDataArray.length);
				yzUtil.playMiguMusicList(playMusicList);
				LogUtil.logd(this,"Migu List："+playMusicList);
			}
			break;

			case NC.Cmd_Xmly_V2_Play_Track:
			{
				int xmlyTrackDataLength = packSize - 3 - 6 - 4;
				byte[] xmlyTrackDataArray = new byte[xmlyTrackDataLength];
				System.arraycopy(pack, offset + 6 + 1, xmlyTrackDataArray, 0, xmlyTrackDataLength);
				String playTrackList = new String(xmlyTrackDataArray, 0, xmlyTrackDataArray.length);
				yzUtil.playXmlyTrackList(playTrackList);
			}
			break;

			case NC.Cmd_Get_Activation_INFO:
				yzUtil.getActivationInfo();
			break;
			case NC.Cmd_Refresh_Lock:
				yzUtil.refreshDeviceLock();
			break;
			case NC.Cmd_Get_OnLineMusic_Status:
				yzUtil.getDeviceOnLineMusicStatus();
			break;

			default:
				break;
		}

	}

	/**
	 * Reports the sleep setting from the static fields that modifySleep and the
	 * "ACTION_TO_SLEEP_DATA_SERVER" broadcast maintain. It turns the minute count back into an
	 * index and includes begin, current and end times in epoch milliseconds.
	 */
	private String querySleep(){
		int index = 0;
		// Inverse of the index-to-minutes mapping in modifySleep: 15 maps to 1, 30 to 2, 45 to 3,
		// 60 to 4, 120 to 5, 180 to 6. Any other minute count, including 0, reports index 0.
		switch (YZConstant.sleepTime){
			case 15:{
				index=1;
			}
			break;
			case 30:{
				index=2;
			}
			break;
			case 45:{
				index=3;
			}
			break;
			case 60:{
				index=4;
			}
			break;
			case 120:{
				index=5;
			}
			break;
			case 180:{
				index=6;
			}
			break;
			default:
		}

		try {
			JSONObject tasks = new JSONObject();
			tasks.put("name","sleep");
			tasks.put("sleepindex",index);
			tasks.put("begintime",YZConstant.settingTime);
			tasks.put("currenttime",System.currentTimeMillis());
			// Example: settingTime = T and sleepTime = 30 give endtime = T + 1800000. With
			// sleepTime 0, endtime equals begintime.
			tasks.put("endtime",YZConstant.settingTime+YZConstant.sleepTime*60*1000);
			String data=tasks.toString();
			Log.d("TAG_zero","休眠数据："+data);
			return data;
		} catch (JSONException e) {
			// JSONObject.put only throws for keys that are null or non-finite numbers, and none
			// occur here, so this path is not expected to run.
			throw new RuntimeException(e);
		}
	}


	/**
	 * Decodes a sleep index from JSON, records minutes and start time in the static YZConstant
	 * fields that querySleep reads, and computes the end time. On A33 devices it hands the minutes
	 * to YZUtil; on others it hands the whole window to the owner. Any failure is printed and
	 * ignored.
	 */
	private void modifySleep(byte[] objBytes)
	{
		String strJson = "";

		try {
			strJson = new String(objBytes, 0, objBytes.length, "UTF-8");
			JSONObject jsonObject = new JSONObject(strJson);
			int sleepIndex = jsonObject.getInt("sleepindex");
			long beginTime = System.currentTimeMillis();
			int sleepTime = 0;
			// Indexes 0 to 4 step by 15 minutes, and 5 and 6 become 120 and 180. Example: index 2
			// gives 30 and index 5 gives (5-3)*60 = 120, matching mST.
			if (sleepIndex<=4)
			{
				sleepTime=15*sleepIndex;
			}else {
				sleepTime=(sleepIndex-3)*60;
			}
			YZConstant.sleepTime = sleepTime;
			YZConstant.settingTime = beginTime;
			Calendar mCalendar = Calendar.getInstance();
			mCalendar.setTimeInMillis(beginTime);
			// Minutes per sleep index, index 0 meaning off. This table must stay aligned with the
			// arithmetic above and with the mapping in querySleep.
			final int[] mST = new int[] {
					0, 15, 30, 45, 60, 120, 180
			};

			// Indexes outside 1 to 6 leave the calendar unmoved, so endTime equals beginTime.
			if (sleepIndex > 0 && sleepIndex < mST.length)
			{
				int increaseMin = mST[sleepIndex];
				mCalendar.add( Calendar.MINUTE, increaseMin);
			}
			long endTime = mCalendar.getTimeInMillis();

			// The A33 branch indexes mST without the range check above. An out-of-range index
			// there throws, the exception is caught below, and the static fields have already been
			// updated by then.
			if (Config.isA33())
			{
				LogUtil.logd(this,"a33设备随眠="+sleepIndex);
				yzUtil.modifySleep(mST[sleepIndex]);
			} else
			{
				this.mOwner.setSleep(sleepIndex, beginTime, endTime);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	//为客户端上传的文件创建目标文件
	public File getClientFileName(String fileName, long fileSize) throws IOException
	{
		// Prepares the destination for an upload in the phone music folder, creating the folder if
		// needed. A same-named file of the same size means the upload is refused with a text
		// message. A same-named file of a different size is deleted so the new one can replace it.
		File dir = new File(Config.getPhoneMusicPath());
		if (!dir.exists()) {dir.mkdirs();}
		LogUtil.logd(this, "创建文件结束!");
		//判断文件是否在其中已经存在
		for (File file : dir.listFiles())
		{
			// Only plain files are compared by name; a directory with the same name is not deleted
			// and makes createNewFile fail further down.
			if (file.isDirectory()) {continue;}
			//同名处理
			if (file.getName().equals(fileName))
			{
				// Size is the only sameness test: equal length with the same name is treated as
				// the file already being there, and no content comparison is made.
				if (file.length() == fileSize)
				{
					writeOutInfo("服务端已存在该文件!");
					return null;
				}
				file.delete();
				break;
			}
		}
		
		
		LogUtil.logd(this, "将客户端发来的文件( " + fileName + " )存到" + dir.getAbsolutePath());
		// The client-supplied name is joined to the folder path and then checked. A name such as
		// "../x" resolves outside the folder, and null is returned before anything is created.
		File file = new File(dir + "/" + fileName);
		if (!isInsideDir(dir, file))
		{
			return null;
		}
		//在文件系统中根据路径创建一个新的空文件
		if (file.createNewFile())
		{
			LogUtil.logd(this, "成功创建文件(" + fileName + " )准备写入数据");
			// Raw text, not a framed pack. It tells the client to start streaming bytes, which the
			// Cmd_GETFILETITLE handler reads as soon as this method returns.
			writeOutInfo("FileSendNow");
			return file;
		}
		else
		{
			return null;
		}
	}
	
	/**
	 * Tests containment by canonical path prefix. The added trailing separator stops a sibling
	 * with a longer name from matching. Example: base "/music/" does not match "/music2/a.mp3",
	 * while a bare "/music" prefix would.
	 */
	private boolean isInsideDir(File dir, File file) throws IOException
	{
		String basePath = dir.getCanonicalPath();
		// getCanonicalPath normally has no trailing separator except for the root, where adding
		// another would break the prefix test.
		if (!basePath.endsWith(File.separator))
		{
			basePath = basePath + File.separator;
		}
		return file.getCanonicalPath().startsWith(basePath);
	}
	
	/**
	 * Writes unframed bytes in the platform default charset straight to the socket, bypassing
	 * mVecData. Only the upload flow uses it, while the client reads plain text.
	 */
	public void writeOutInfo(String infoStr) throws IOException
    {
		mNetWriter.write(infoStr.getBytes());
    }
	
	/**
	 * Logs only. It records which of socket missing, writer missing or socket disconnected
	 * explains an ended session, and it may log more than one.
	 */
	private void getNetState()
	{
		if (mSocket == null) {fileUtils.addLog("Socket 为空造成主机离线");};
		if ( mNetWriter == null) {fileUtils.addLog("mNetWriter 为空造成主机离线"); }
		if (mSocket != null && mSocket.isConnected() == false) {fileUtils.addLog("mSocket 断开链接");}
	}
	
	/**
	 * Drains mVecData in order, writing and flushing each pack. It stops at the first failure and
	 * returns false, and the failed pack is already removed, so it is lost. With an empty queue it
	 * returns true as long as the socket and writer are present.
	 */
	private boolean NetSendData()
	{
		if (mSocket == null || mNetWriter==null || mSocket.isConnected() == false) return false;
		
		boolean bOk = true;
		// Items added by the receiver while this loop runs are sent in the same pass, because the
		// size is rechecked on every iteration.
		while (mVecData.size() > 0)
		{
			NC.NetData data = mVecData.remove(0);
			
			try
			{
				mNetWriter.write(data.mData, 0, data.mLen);
				mNetWriter.flush();
				bOk = true;
			}
			catch (IOException e)
			{
				fileUtils.addLog("发送异常："+e+";   "
						+"异常IP:"+mRemoteIp);
				e.printStackTrace();
				bOk = false;
			} catch (NullPointerException ex){
				fileUtils.addLog("发送异常："+ex+";   "
						+"异常IP:"+mRemoteIp);
				ex.printStackTrace();
				bOk = false;
			}

			// The remaining queued packs stay in mVecData, but run breaks out right after this,
			// and NetClose clears them.
			if (bOk == false) break;
		}
		
		return bOk;
	}
	
	/**
	 * Session loop: sends queued packs, reads and parses incoming data, sleeps 10 ms, and sends a
	 * heartbeat once the interval has passed. Any false result breaks the loop. The cleanup calls
	 * after the loop always run once it exits normally.
	 */
	@Override
	public void run()
	{
		super.run();
		// mQuit is cleared here rather than in the constructor, so a flag set to true before
		// start() is overwritten and the loop still runs.
		this.mQuit = false;

		// The receiver exists only while the loop runs. Results broadcast before this point or
		// after unregisterReceiver are not delivered to this session.
		this.registerReceiver();

		
		long lTickB = System.currentTimeMillis();
		long lTickE = System.currentTimeMillis();

		while (this.mQuit == false)
		{
			// Sending comes before receiving in each pass, so replies queued by the previous
			// DoParsePack go out at most about 10 ms after the request was parsed.
			if (this.NetSendData() == false)
			{

				fileUtils.addLog("主机离线,停止发送心跳包");
				this.getNetState();
				break;
			}
			
			// A receive failure also covers parse-time exceptions and buffer overflow, not just
			// socket errors. All of them end the session the same way.
			if (this.NetReceiveData() == false)
			{
				fileUtils.addLog("主机接收心跳异常,停止发送心跳包");
				this.getNetState();
				break;
			}
			
			try
			{
				Thread.sleep(10);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}

			lTickE = System.currentTimeMillis();
			// Both ticks use wall-clock time. If Cmd_DeviceSysTimeModify moves the clock back, the
			// difference can be negative, and heartbeats pause until the clock catches up with
			// lTickB plus the interval.
			if (lTickE - lTickB < NC.INTERVAL_HEARTBEAT_FOR_SERVER)	continue;
			
			// A failed heartbeat write also ends the session, which is how a silently dropped peer
			// is eventually detected.
			if (this.doSend_Cmd_Heartbeat() == false) break;
			
			lTickB = lTickE;
		}
		
		// Order matters: closing the socket first makes any late receiver callback only enqueue
		// into a cleared queue. SessionDone comes last, so the owner sees a fully closed session.
		this.NetClose();
		this.unregisterReceiver();
		this.mOwner.SessionDone(this);
	}
	

	//=========================================
	
	private boolean doSend_Cmd_Heartbeat()
	{
		// Builds a 13-byte, payload-free heartbeat and writes it at once, instead of queuing it.
		// It returns false if the writer is gone or the write fails, and run then ends the
		// session.
		NC.NetData nd = new NC.NetData();
		nd.mIndex = 0;
		nd.mCmd = NC.Cmd_Heartbeat;
		
		//心跳包
		nd.mLen = 3 + 6 + 4;
		nd.mData = new byte[nd.mLen];
		
		nd.mData[0] = NC.PackBegin[0];
		nd.mData[1] = NC.PackBegin[1];
		nd.mData[2] = 0x00;
		nd.mData[3] = 0x00;
		nd.mData[4] = 0x00;
		// Length field 5 covers command, index and check bytes; with no payload the pack is 8 + 5
		// = 13 bytes.
		nd.mData[5] = 0x05;
		
		nd.mData[6] = nd.mCmd;
		nd.mData[7] = (byte)(nd.mIndex >> 8 & 0xFF);
		nd.mData[8] = (byte)(nd.mIndex & 0xFF);

		// The check field is written as zero, and DoParse never reads it back, so no checksum is
		// involved in either direction.
		short crc = 0x0000;
		nd.mData[9] = (byte)(crc >> 8 & 0xFF);
		nd.mData[10] = (byte)(crc & 0xFF);

		nd.mData[11] = NC.PackEnd[0];
		nd.mData[12] = NC.PackEnd[1];


		// NetClose nulls the writer, so this check keeps a heartbeat from running after the
		// session has closed.
		if (this.mNetWriter==null)
		{
			return false;
		}
		boolean ok;
		try
		{
			this.mNetWriter.write(nd.mData, 0, nd.mLen);
			this.mNetWriter.flush();
			ok = true;
			fileUtils.addLog("发送心跳包完成:"+mSocket.getRemoteSocketAddress().toString());
		}
		catch (IOException e)
		{
			ok = false;
			fileUtils.addLog("发送心跳包异常："+e);
		}

		return ok;
	}
	
	/**
	 * Queues a payload-free pack for cmd with the same 13-byte layout as the heartbeat. It always
	 * returns true; the actual write happens later in NetSendData.
	 */
	private boolean doSend_Cmd(byte cmd)
	{
		NC.NetData nd = new NC.NetData();
		nd.mIndex = 0;
		nd.mCmd = cmd;
		
		nd.mLen = 3 + 6 + 4;
		nd.mData = new byte[nd.mLen];
		
		nd.mData[0] = NC.PackBegin[0];
		nd.mData[1] = NC.PackBegin[1];
		nd.mData[2] = 0x00;
		nd.mData[3] = 0x00;
		nd.mData[4] = 0x00;
		nd.mData[5] = 0x05;
		
		nd.mData[6] = nd.mCmd;
		nd.mData[7] = (byte)(nd.mIndex >> 8 & 0xFF);
		nd.mData[8] = (byte)(nd.mIndex & 0xFF);

		short crc = 0x0000;
		nd.mData[9] = (byte)(crc >> 8 & 0xFF);
		nd.mData[10] = (byte)(crc & 0xFF);

		nd.mData[11] = NC.PackEnd[0];
		nd.mData[12] = NC.PackEnd[1];

		this.mVecData.add(nd);
		
		return true;
	}
	
	
	/**
	 * Frames objBytes as the payload of a pack for cmd and queues it. A null or empty payload
	 * queues nothing and returns false, so a caller that wants an empty reply must use the
	 * single-argument overload.
	 */
	private boolean doSend_Cmd(byte cmd, byte[] objBytes)
	{
		int objSize = objBytes == null ? 0 : objBytes.length;
		if (objSize <= 0) return false;
		
		NC.NetData nd = new NC.NetData();
		nd.mIndex = 0;
		nd.mCmd = cmd;
		
		final int N = objSize;
		final int iLen = 3 + 6 + 4 + N;
		// Length field = command (1) + payload + index (2) + check (2). Example: a 3-byte payload
		// gives PACK_SIZE 8 and iLen 16, with length bytes 00 00 00 08.
		final int PACK_SIZE = 5 + N;
		nd.mLen = iLen;
		nd.mData = new byte[nd.mLen];
		
		nd.mData[0] = NC.PackBegin[0];
		nd.mData[1] = NC.PackBegin[1];
		// Written big-endian to match DoParse, which rebuilds the value as b[0]<<24 | b[1]<<16 |
		// b[2]<<8 | b[3].
		nd.mData[2] = (byte)(PACK_SIZE >> 24 & 0xFF);
		nd.mData[3] = (byte)(PACK_SIZE >> 16 & 0xFF);
		nd.mData[4] = (byte)(PACK_SIZE >> 8 & 0xFF);
		nd.mData[5] = (byte)(PACK_SIZE & 0xFF);
		
		nd.mData[6] = nd.mCmd;
		if (objSize > 0) {System.arraycopy(objBytes, 0, nd.mData, 6+1, objSize);}
		// Index, check and end bytes come right after the payload. For the 3-byte example they sit
		// at 10 to 11, 12 to 13 and 14 to 15.
		nd.mData[6+1+N ] = (byte)(nd.mIndex >> 8 & 0xFF);
		nd.mData[6+1+N +1] = (byte)(nd.mIndex & 0xFF);

		short crc = 0x0000;
		nd.mData[6+1+N +2] = (byte)(crc >> 8 & 0xFF);
		nd.mData[6+1+N +3] = (byte)(crc & 0xFF);

		nd.mData[6+1+N +4] = NC.PackEnd[0];
		nd.mData[6+1+N +5] = NC.PackEnd[1];

		this.mVecData.add(nd);
		
		return true;
	}
	
	/**
	 * Encodes the string as UTF-8 and delegates. A null or empty string queues nothing and returns
	 * false, so receiver cases forwarding a missing extra send no pack.
	 */
	private boolean doSend_Cmd(byte cmd, String strJson)
	{
		byte[] objBytes = null;
		if (strJson == null || strJson.equals(""))
		{
			objBytes = null;
		}
		else
		{
			try { objBytes = strJson.getBytes("UTF-8"); } catch (UnsupportedEncodingException e) {e.printStackTrace(); objBytes = null;}
		}
		
		return doSend_Cmd(cmd, objBytes);
	}
	
	
	
	private boolean doResponse_Cmd_DeviceTimerTaskQry(String strJson)
	{
		return doSend_Cmd(NC.Cmd_DeviceTimerTaskQry, strJson);
	}
	
	private boolean doResponse_Cmd_DeviceNameModify()
	{
		return doSend_Cmd(NC.Cmd_DeviceNameModify);
	}
	
	private boolean doResponse_Cmd_DeviceSysTimeQry(String strJson)
	{
		return doSend_Cmd(NC.Cmd_DeviceSysTimeQry, strJson);
	}

	private boolean doResponse_Cmd_DeviceSleepSetQry(String strJson)
	{
		return doSend_Cmd(NC.Cmd_DeviceSleepSetQry, strJson);
	}
	
	/**
	 * Returns true without queuing anything; the system-time change handler sends no
	 * acknowledgement.
	 */
	private boolean doResponse_Cmd_DeviceSysTimeModify()
	{
		return true;
	}
	
	/**
	 * Queues an immediate empty acknowledgement, then broadcasts the request with this session's
	 * address. The list itself comes back through the receiver's TYPE_MUSIC_LIST case as
	 * Cmd_DeviceMusicListRet.
	 */
	private boolean doResponse_Cmd_DeviceMusicList()
	{
		boolean ret = doSend_Cmd(NC.Cmd_DeviceMusicList);
		
		Intent intent = new Intent(ACTION_FROM_REMOTE_CONTROL_SERVER);
		intent.putExtra("TYPE", BC.TYPE_MUSIC_LIST);
		intent.putExtra("REMOTE_IP", mRemoteIp);
		mContext.sendBroadcast(intent);
		
		return ret;
	}
	
	/**
	 * Serves the local, SD card, favourite and USB list requests. The acknowledgement always uses
	 * the Cmd_DeviceMusicList_Local code, whichever type is broadcast. The list itself returns
	 * under a type-specific code.
	 */
	private boolean doResponse_Cmd_DeviceMusicList(int type)
	{
		boolean ret = doSend_Cmd(NC.Cmd_DeviceMusicList_Local);
		Intent intent = new Intent(ACTION_FROM_REMOTE_CONTROL_SERVER);
		intent.putExtra("TYPE",type);
		intent.putExtra("REMOTE_IP", mRemoteIp);
		mContext.sendBroadcast(intent);
		return ret;
	}
	
	/**
	 * Acknowledges, then broadcasts the requested item path; the cover returns through the
	 * receiver's TYPE_MUSIC_ITEM_COVER case, built by doSend_Cmd_DeviceMusicItemCoverRet.
	 */
	private boolean doResponse_Cmd_DeviceMusicItemCover(String strJson)
	{
		boolean ret = doSend_Cmd(NC.Cmd_DeviceMusicItemCover);
		
		Intent intent = new Intent(ACTION_FROM_REMOTE_CONTROL_SERVER);
		intent.putExtra("TYPE", BC.TYPE_MUSIC_ITEM_COVER);
		intent.putExtra("REMOTE_IP", mRemoteIp);
		intent.putExtra("SUB_MUSIC_ITEM_PATH", strJson);
		mContext.sendBroadcast(intent);
		
		return ret;
	}
	
	private boolean doResponse_Cmd_DeviceTingItemCover(String strJson)
	{
		// The acknowledgement uses the music-cover code, while the broadcast asks for
		// TYPE_TING_ITEM_COVER. The answer returns as Cmd_DeviceTingItemCoverRet.
		boolean ret = doSend_Cmd(NC.Cmd_DeviceMusicItemCover);
		
		Intent intent = new Intent(ACTION_FROM_REMOTE_CONTROL_SERVER);
		intent.putExtra("TYPE", BC.TYPE_TING_ITEM_COVER);
		intent.putExtra("REMOTE_IP", mRemoteIp);
		intent.putExtra("SUB_MUSIC_ITEM_PATH", strJson);
		mContext.sendBroadcast(intent);
		
		return ret;
	}
	
	private boolean doSend_Cmd_DeviceMusicListRet(byte[] objBytes)
	{
		return this.doSend_Cmd(NC.Cmd_DeviceMusicListRet, objBytes);
	}
	
	/**
	 * The length test makes an empty list return false without queuing, the same outcome
	 * doSend_Cmd already gives for empty input. A null array would throw here.
	 */
	private boolean doSend_Cmd_DeviceMusicListLocalRet(byte[] objBytes)
	{
		if (objBytes.length>0){
			return this.doSend_Cmd(NC.Cmd_DeviceMusicList_Local, objBytes);
		}else {
			return false;
		}
	}
	
	private boolean doSend_Cmd_DeviceMusicListTFRet(byte[] objBytes)
	{
		if (objBytes.length>0)
		{
			return this.doSend_Cmd(NC.Cmd_DeviceMusicList_SDCard, objBytes);
		}else {
			return false;
		}
	}
	
	private boolean doSend_Cmd_DeviceMusicListFavouriteRet(byte[] objBytes)
	{
		if (objBytes.length>0)
		{
			return this.doSend_Cmd(NC.Cmd_DeviceMusicList_Favourite, objBytes);
		}else {
			return false;
		}
	}
	
	/**
	 * Thin wrappers like this one only fix the command code for a receiver case. Empty or null
	 * payloads are handled by doSend_Cmd, which queues nothing.
	 */
	private boolean doSend_Cmd_DeviceMusicListUSBRet(byte[] objBytes)
	{
		return this.doSend_Cmd(NC.Cmd_DeviceMusicList_USB, objBytes);
	}
	
	private boolean doSend_Cmd_XMLY_Cate(byte[] objBytes)
	{
		return this.doSend_Cmd(NC.Cmd_DeviceXMLYCate, objBytes);
	}
	
	
	private boolean doSend_Cmd_XMLY_Tag(byte[] objBytes)
	{
		return this.doSend_Cmd(NC.Cmd_DeviceXMLYTag, objBytes);
	}
	
	
	private boolean doSend_Cmd_XMLY_Provinces(byte[] objBytes)
	{
		return this.doSend_Cmd(NC.Cmd_DeviceXMLProvinces, objBytes);
	}
	
	private boolean doSend_Cmd_XMLY_Album(byte[] objBytes)
	{
		return this.doSend_Cmd(NC.Cmd_DeviceXMLYAlbum, objBytes);
	}
	
	
	private boolean doSend_Cmd_XMLY_Country_Net_Radio(byte[] objBytes)
	{
		return this.doSend_Cmd(NC.Cmd_DeviceXMLCouNetRadio, objBytes);
	}

	private boolean doSend_Cmd_DevicePlayStateRet(byte[] objBytes)
	{
		return this.doSend_Cmd(NC.Cmd_DevicePlayStateRet, objBytes);
	}

	private boolean doSend_Cmd_GetDevicePlayState(byte[] objBytes){
		return this.doSend_Cmd(NC.Cmd_GET_PLAY_STATE, objBytes);
	}
	
	private boolean doSend_Cmd_XMLY_Track(byte[] objBytes)
	{
		return this.doSend_Cmd(NC.Cmd_DeviceXMLTrack, objBytes);
	}
	
	
	private boolean doSend_Cmd_XMLY_Schedule(byte[] objBytes)
	{
		return this.doSend_Cmd(NC.Cmd_DeviceXMLSchedule, objBytes);
	}
	
	
	private boolean doSend_Cmd_XMLY_Back(byte[] objBytes)
	{
		return this.doSend_Cmd(NC.Cmd_DeviceXMLBack, objBytes);
	}
	
	private boolean doSend_Cmd_XMLY_Play_Activity(byte[] objBytes)
	{
		return this.doSend_Cmd(NC.Cmd_DeviceXMLPlayActivity, objBytes);
	}
	
	private boolean doSend_Cmd_XMLY_List_Activity(byte[] objBytes)
	{
		return this.doSend_Cmd(NC.Cmd_DeviceXMLListActivity, objBytes);
	}
	
	private boolean doSend_Cmd_Wifi_Info(byte[] objBytes)
	{
		return this.doSend_Cmd(NC.Cmd_GET_WIFI_INFO, objBytes);
	}
	
	private boolean doSend_Cmd_QUERY_VERSION(byte[] objBytes)
	{
		return this.doSend_Cmd(NC.Cmd_QUERY_VBRSION, objBytes);
	}

	private boolean doSend_Cmd_OnLineMusic_Status(byte[] objBytes){
		return this.doSend_Cmd(NC.Cmd_Get_OnLineMusic_Status,objBytes);
	}

	private boolean doSend_Cmd_Connect_WifiInfo(byte[] objBytes)
	{
		return this.doSend_Cmd(NC.Cmd_UPDATE_CONNECT_WIFI_INFO, objBytes);
	}
	
	/**
	 * Builds a payload of a 4-byte big-endian path length, the UTF-8 path, then the cover bytes.
	 * The client can split path from image using that prefix. Example: path "a.mp3" (5 bytes) with
	 * a 100-byte cover gives 109 bytes, starting 00 00 00 05. A missing path sends nothing.
	 */
	private boolean doSend_Cmd_DeviceMusicItemCoverRet(String strPath, byte[] cover)
	{
		if (strPath == null || strPath.equals("")) return false;
		
		byte[] path = null;
		try { path = strPath.getBytes("UTF-8"); } catch (UnsupportedEncodingException e) { e.printStackTrace(); return false; }

		int objLength = cover == null ? 0 : cover.length;
		// A null cover still produces a pack carrying only the length and the path, so the client
		// learns the item has no cover.
		byte[] obj = new byte[4 + path.length + objLength];
		obj[0] = (byte)(path.length >> 24 & 0xFF);
		obj[1] = (byte)(path.length >> 16 & 0xFF);
		obj[2] = (byte)(path.length >> 8 & 0xFF);
		obj[3] = (byte)(path.length & 0xFF);
		System.arraycopy(path, 0, obj, 4, path.length);
		if (objLength > 0) {System.arraycopy(cover, 0, obj, 4 + path.length, objLength );}
		
		return this.doSend_Cmd(NC.Cmd_DeviceMusicItemCoverRet, obj);
	}
	
	/**
	 * Same layout as the music cover reply, sent under the Ting cover return code.
	 */
	private boolean doSend_Cmd_DeviceTingItemCoverRet(String strPath, byte[] cover)
	{
		if (strPath == null || strPath.equals("")) return false;
		
		byte[] path = null;
		try { path = strPath.getBytes("UTF-8"); } catch (UnsupportedEncodingException e) { e.printStackTrace(); return false; }

		int objLength = cover == null ? 0 : cover.length;
		byte[] obj = new byte[4 + path.length + objLength];
		obj[0] = (byte)(path.length >> 24 & 0xFF);
		obj[1] = (byte)(path.length >> 16 & 0xFF);
		obj[2] = (byte)(path.length >> 8 & 0xFF);
		obj[3] = (byte)(path.length & 0xFF);
		System.arraycopy(path, 0, obj, 4, path.length);
		if (objLength > 0) {System.arraycopy(cover, 0, obj, 4 + path.length, objLength );}
		
		return this.doSend_Cmd(NC.Cmd_DeviceTingItemCoverRet, obj);
	}

	/**
	 * Creates and registers the receiver once, no matter how often it is called. It listens for
	 * three actions: results to forward to this client, sleep-state updates and power-state
	 * changes. onReceive runs on the context's main thread, so its cases only enqueue packs and
	 * update shared state; they never write to the socket.
	 */
	private void registerReceiver()
	{
		if (this.mReceiver == null)
		{
			mReceiver = new BroadcastReceiver()
			{
				@Override
				public void onReceive(Context context, Intent intent)
				{
					// The filter registers only three actions, so getAction here is always one of
					// the cases below.
					switch(intent.getAction())
					{
					case ACTION_TO_REMOTE_CONTROL_SERVER:
					{
						String strRemoteIp = intent.getStringExtra("REMOTE_IP");
						Log.d("strRemoteIp", "type:"+strRemoteIp);
						if (mRemoteIp.equals(strRemoteIp) == false && "REMOTE_ALL_IP".equals(strRemoteIp) == false){
							LogUtil.logd(this,"当前的type为:进入return");
							return;

						}
						int type1 = intent.getIntExtra("TYPE", 0);
						Log.d("RemoteServer", "type:"+type1);
						LogUtil.logd(this,"当前的type为:"+type1);
						
						// Each TYPE is translated into the command code the client expects.
						// Payloads come from the "data", "SUB_MUSIC_LIST_OBJECT" or
						// "SUB_MODEL_MUSIC_VALUES" extras, as each case shows.
						switch(type1)
						{
						
						// Results of yzUtil calls such as getPlayState, getDeviceSN or
						// getNetWorkType return in cases like this one and go back under the same
						// command code as the request.
						case BC.TYPE_QUERY_PLAY_STATE:{
								byte[] objBytes = intent.getByteArrayExtra("data");
								Log.d("TYPE_QUERY_PLAY_STATE", "TYPE_QUERY_PLAY_STATE:");
								doSend_Cmd_GetDevicePlayState(objBytes);
						}
						break;
						
						case BC.TYPE_MUSIC_LIST:{
						byte[] objBytes = intent.getByteArrayExtra("SUB_MUSIC_LIST_OBJECT");
						doSend_Cmd_DeviceMusicListRet(objBytes);
						}
						break;
						
						// The four list cases guard with length > 0. The local, SD card and
						// favourite wrappers repeat that check, while the USB wrapper relies on
						// doSend_Cmd's check.
						case BC.TYPE_MUSIC_LIST_LOCAL:{
						byte[] musiclist = intent.getByteArrayExtra("SUB_MUSIC_LIST_OBJECT");
						
						if (musiclist.length>0){
							fileUtils.addLog("发送本地音乐列表");
							doSend_Cmd_DeviceMusicListLocalRet(musiclist);
						}else {
							LogUtil.logd(this, "音乐列表是空的");
						}
						}
						break;
						
						case BC.TYPE_MUSIC_LIST_SDCARD:{
						LogUtil.logd(this,"开始发送SDCard音乐列表");
						byte[] musicList = intent.getByteArrayExtra("SUB_MUSIC_LIST_OBJECT");
						Log.d(NetServerSession.class.getName(),"获取到SdCard音乐数组长度为："+musicList.length );
						if (musicList.length>0){
							fileUtils.addLog("发送SDCard音乐列表");
							doSend_Cmd_DeviceMusicListTFRet(musicList);
						}else {
							LogUtil.logd(this,"音乐列表是空的");
						}
						}
						break;
						
						case BC.TYPE_MUSIC_LIST_FAVOURITE:{
						LogUtil.logd(this,"开始发送我的收藏音乐列表");
						byte[] musicList1 = intent.getByteArrayExtra("SUB_MUSIC_LIST_OBJECT");
						Log.d(NetServerSession.class.getName(),"获取到我的收藏音乐数组长度为："+musicList1.length );
						if (musicList1.length>0){
							fileUtils.addLog("发送我的收藏音乐列表");
							doSend_Cmd_DeviceMusicListFavouriteRet(musicList1);
						}else {
							LogUtil.logd(this,"音乐列表是空的");
						}
						}
						break;
						
						case BC.TYPE_MUSIC_LIST_USB:{
						LogUtil.logd(this,"开始发送USB音乐列表");
						byte[] musicList_usb = intent.getByteArrayExtra("SUB_MUSIC_LIST_OBJECT");
						
						if (musicList_usb.length>0){
							doSend_Cmd_DeviceMusicListUSBRet(musicList_usb);
						}else {
							LogUtil.logd(this,"音乐列表是空的");
						}
						}
						break;
							
							
						case BC.TYPE_MUSIC_ITEM_COVER:{
						String strPath = intent.getStringExtra("SUB_MUSIC_ITEM_PATH");
						byte[] cover = intent.getByteArrayExtra("SUB_MUSIC_ITEM_COVER");
						doSend_Cmd_DeviceMusicItemCoverRet(strPath, cover);
						}
						break;
						
						
						case BC.TYPE_PLAYER_STATE:{
						byte[] playState = intent.getByteArrayExtra("SUB_PLAYER_STATE");
						doSend_Cmd_DevicePlayStateRet(playState);
						}
						break;

						case BC.TYPE_TING_ITEM_COVER:{
						String strPath = intent.getStringExtra("SUB_MUSIC_ITEM_PATH");
						byte[] cover = intent.getByteArrayExtra("SUB_MUSIC_ITEM_COVER");
						doSend_Cmd_DeviceTingItemCoverRet(strPath, cover);
						}
						break;
						
						case BC.TYPE_XMLY_CATE:{
						byte[] objBytes = intent.getByteArrayExtra("SUB_MUSIC_LIST_OBJECT");
						doSend_Cmd_XMLY_Cate(objBytes);
						}
						break;
						
						
						case BC.TYPE_XMLY_TAG:{
						byte[] objBytes = intent.getByteArrayExtra("SUB_MUSIC_LIST_OBJECT");
						doSend_Cmd_XMLY_Tag(objBytes);
						}
						break;
						
						
						case BC.TYPE_XMLY_PROVINCES:{
						byte[] objBytes = intent.getByteArrayExtra("SUB_MUSIC_LIST_OBJECT");
						doSend_Cmd_XMLY_Provinces(objBytes);
						}
						break;
						
						
						
						case BC.TYPE_XMLY_ALBUM:{
						byte[] objBytes = intent.getByteArrayExtra("SUB_MUSIC_LIST_OBJECT");
						doSend_Cmd_XMLY_Album(objBytes);
						}
						break;
						
						case BC.TYPE_XMLY_COUNTRY_NET_RADIO:{
						byte[] objBytes = intent.getByteArrayExtra("SUB_MUSIC_LIST_OBJECT");
						doSend_Cmd_XMLY_Country_Net_Radio(objBytes);
						}
						break;
						
						case BC.TYPE_XMLY_TRACK:{
						byte[] objBytes = intent.getByteArrayExtra("SUB_MUSIC_LIST_OBJECT");
						doSend_Cmd_XMLY_Track(objBytes);
						}
						break;
						
						case BC.TYPE_XMLY_SCHEDULE:{
						byte[] objBytes = intent.getByteArrayExtra("SUB_MUSIC_LIST_OBJECT");
						doSend_Cmd_XMLY_Schedule(objBytes);
						}
						break;
						
						case BC.TYPE_XMLY_PLAY_ACTIVITY:{
						byte[] objBytes = intent.getByteArrayExtra("SUB_MUSIC_LIST_OBJECT");
						doSend_Cmd_XMLY_Play_Activity(objBytes);
						}
						break;
						
						case BC.TYPE_XMLY_LIST_ACTIVITY:{
						byte[] objBytes = intent.getByteArrayExtra("SUB_MUSIC_LIST_OBJECT");
						doSend_Cmd_XMLY_List_Activity(objBytes);
						}
						break;
						
						case BC.TYPE_XMLY_BACK:{
						byte[] objBytes = intent.getByteArrayExtra("SUB_MUSIC_LIST_OBJECT");
						doSend_Cmd_XMLY_Back(objBytes);
						}
						break;
						
						// The XMLY play-state, mode, progress and UI cases skip the wrappers and
						// frame the "SUB_MUSIC_LIST_OBJECT" bytes directly under their own codes.
						case BC.TYPE_XMLY_PLAYSTATE:{
						byte[] objBytes = intent.getByteArrayExtra("SUB_MUSIC_LIST_OBJECT");
						doSend_Cmd(NC.Cmd_DeviceXMLPlayState, objBytes);
						}
						break;
						
						case BC.TYPE_XMLY_PLAYORPAUSE:{
						byte[] objBytes = intent.getByteArrayExtra("SUB_MUSIC_LIST_OBJECT");
						doSend_Cmd(NC.Cmd_DeviceXMLPlayOrPause, objBytes);
						}
						break;
						
						case BC.TYPE_XMLY_PLAYMODE:{
						byte[] objBytes = intent.getByteArrayExtra("SUB_MUSIC_LIST_OBJECT");
						doSend_Cmd(NC.Cmd_DeviceXMLLMode, objBytes);
						}
						break;
						
						case BC.TYPE_XMLY_PLAYPROGRESS:{
						byte[] objBytes = intent.getByteArrayExtra("SUB_MUSIC_LIST_OBJECT");
						doSend_Cmd(NC.Cmd_DeviceXMLPlayPRrogress, objBytes);
						}
						break;
						
						case BC.TYPE_XMLY_UPDATEUI:{
						byte[] objBytes = intent.getByteArrayExtra("SUB_MUSIC_LIST_OBJECT");
						doSend_Cmd(NC.Cmd_DeviceXMLUPDATEUI, objBytes);
						}
						break;
						
						// Status-only notices like this queue a 13-byte pack with no payload.
						case BC.TYPE_XMLY_QUERYERROR:
						doSend_Cmd(NC.Cmd_DeviceXMLQUERYERROR);
						break;
						
						// String extras go through the String overload: they are UTF-8 encoded,
						// and a missing or empty extra sends nothing.
						case BC.TYPE_SEND_MODEL_COPY_MUSIC_FAILURE:{
							String error = intent.getStringExtra("SUB_MODEL_MUSIC_VALUES");
							doSend_Cmd(NC.Cmd_SEND_MODEL_COPY_MUSIC_FAILURE, error);
						}
						break;
							
						// Also sent under Cmd_QUERY_VBRSION, alongside the JSON built directly in
						// DoParsePack, so the client may receive both for one query.
						case BC.ACTION_GET_DEVICE_VERSION:{
							byte[] objBytes = intent.getByteArrayExtra("data");
							doSend_Cmd_QUERY_VERSION(objBytes);
						}
						break;
						
						case BC.ACTION_GET_DEVICE_LOCK_STATUS:{
							byte[] objBytesLock = intent.getByteArrayExtra("data");
							doSend_Cmd(NC.Cmd_Get_Lock_Status, objBytesLock);
						}
						break;
						
						case BC.TYPE_SEND_MODEL_MUSIC_LIST:{
						    String musicList_java = intent.getStringExtra("SUB_MODEL_MUSIC_VALUES");
							Log.d("Model_Music", "模式音乐歌曲列表："+musicList_java);
						    doSend_Cmd(NC.Cmd_SEND_MODEL_MUSIC_LIST, musicList_java);
						}
						break;
						
						case BC.TYPE_SEND_MODEL_MUSIC_LIST_COVER:
							Log.d("Model_Music", "覆盖音乐");
							doSend_Cmd(NC.Cmd_SEND_MODEL_MUSIC_COVER);
						break;
						
						case BC.TYPE_SEND_SCENE_MUSIC_LIST:{
							String str_list = intent.getStringExtra("data");
							doSend_Cmd(NC.Cmd_Send_Scene_Music_List, str_list);
						}
						break;
						
						case BC.TYPE_SEND_MODEL_FOLDER:{
							String folder_str = intent.getStringExtra("SUB_MODEL_MUSIC_VALUES");
							Log.d("Model_Music", "文件夹的数据："+folder_str);
							doSend_Cmd(NC.Cmd_Send_Model_Music_Folder, folder_str);
						}
						break;
						
						// The count is sent as decimal text. Example: 7 copied songs sends the
						// 1-byte payload "7", and a count of 0 still sends "0".
						case BC.TYPE_SEND_MODEL_MUSIC_COPY_TF_CARD_MUSIC_STATE:{
							int copyMusicCount = intent.getIntExtra("SUB_MODEL_MUSIC_VALUES", 0);
							Log.d("Model_Music", "成功复制了"+copyMusicCount+"首音乐");
							doSend_Cmd(NC.Cmd_Send_Copy_Music_Count, ""+copyMusicCount);
						}
						break;
							
						case BC.TYPE_SEND_START_COPY_MUSIC_LIST:
							doSend_Cmd(NC.Cmd_SEND_START_COPY_MUSIC_LIST);
						break;
						case BC.TYPE_SEND_CONFIG_NOT_EXIST:
							doSend_Cmd(NC.Cmd_SEND_MODEL_CONFIG_NOT_EXIST);
						break;
						case BC.TYPE_SEND_FOLDER_NAME:{
							String mFolderName = intent.getStringExtra("SUB_MODEL_MUSIC_VALUES");
							Log.d("Model_Music", "文件夹名："+mFolderName);
							doSend_Cmd(NC.Cmd_SEND_MODEL_FOLDER_NAME, mFolderName);
						}
						break;
						case BC.TYPE_SEND_MODEL_MUSIC_DOWNLOAD_FAILURE:{
                            String failureMusicName = intent.getStringExtra("SUB_MODEL_MUSIC_VALUES");
							doSend_Cmd(NC.Cmd_SEND_MODEL_MUSIC_DOWNLOAD_FAILURE, failureMusicName);
						}
						break;
						case BC.TYPE_SEND_MODEL_MUSIC_SERVER_FAILURE:{
                            String Server_error = intent.getStringExtra("SUB_MODEL_MUSIC_VALUES");
							Log.d("Model_Music", "访问服务器失败："+Server_error);
                            doSend_Cmd(NC.Cmd_SEND_MODEL_GET_SERVER_FAILURE, Server_error);
						}
						break;
						case BC.TYPE_SEND_READ_CONFIG_FILE_IS_NULL:
							doSend_Cmd(NC.Cmd_SEND_MODEL_READ_CONFIG_FILE_IS_NULL);
						break;
						case BC.TYPE_SEND_MODEL_MUSIC_LIST_NOT_COVER:
							doSend_Cmd(NC.Cmd_SEND_MODEL_READ_CONFIG_NOT_COVER);
						break;
						case BC.TYPE_SEND_MODEL_LOCAD_NET_MUSIC_FINISH:{
                            String musicCount = intent.getStringExtra("SUB_MODEL_MUSIC_VALUES");
							doSend_Cmd(NC.Cmd_SEND_MODEL_DOWNLOAD_MUSIC_FINISH, musicCount);
						}
						break;
						case BC.TYPE_SEND_MODEL_GET_MUSIC_INFO_FAILURE:{
                            String errorUrl = intent.getStringExtra("SUB_MODEL_MUSIC_VALUES");
							doSend_Cmd(NC.Cmd_SEND_MODEL_GET_MUSIC_INFO_FAILURE, errorUrl);
						}
						break;
						case BC.TYPE_SEND_MODEL_GET_MUSIC_INFO_FINISH:
							doSend_Cmd(NC.Cmd_SEND_MODEL_GET_MUSIC_INFO_FINISH);
							break;
						case BC.TYPE_SEND_MODEL_WELCOME_MUSIC_LOCAD_FINISH:
							doSend_Cmd(NC.Cmd_SEND_MODEL_WELCOME_DOWNLOAD_FINISH);
							break;
						case BC.TYPE_START_DOWNLOAD_MODEL_MUSIC:
							doSend_Cmd(NC.Cmd_SEND_START_DOWNLOAD_MUSIC_LIST);
							break;
						case BC.TYPE_COPY_TF_CARD_MUSIC_FAILURE:{
                            String	errorMusic = intent.getStringExtra("SUB_MODEL_MUSIC_VALUES");
							doSend_Cmd(NC.Cmd_SEND_COPY_TF_CARD_MUSIC_FAILURE, errorMusic);
						}
							break;
							
						case BC.ACTION_GET_DEVICE_SN:{
                            byte[] objBytes = intent.getByteArrayExtra("data");
							doSend_Cmd(NC.Cmd_Get_Device_SN, objBytes);
							LogUtil.logd(this,"ACTION_GET_DEVICE_SN");
						}
							break;
						case BC.ACTION_NETWORK_STATUS:{
							byte[] objBytes = intent.getByteArrayExtra("data");
							doSend_Cmd(NC.Cmd_Get_NetWork_Connect_Status, objBytes);
							LogUtil.logd(this,"ACTION_NETWORK_STATUS");
						}
							break;

						case BC.TYPE_QUERY_INFO:{
							byte[] objBytes = intent.getByteArrayExtra("data");
							doSend_Cmd(NC.Cmd_GET_INFO, objBytes);
						}
							break;

						case BC.TYPE_SEND_ALL_SCENE:{
							String allSceneName=intent.getStringExtra("data");
							Log.d("TAG_zero","allSceneMusicNameID:"+allSceneName);
							doSend_Cmd(NC.Cmd_SEND_SCENE, allSceneName);
						}
							break;

						case BC.TYPE_SEND_REQUEST_DATA:{
							String sceneName=intent.getStringExtra("data");
							Log.d("TAG_zero","sendRequestData:"+sceneName);
							doSend_Cmd(NC.Cmd_SEND_REQUEST_DATA, sceneName);
						}
							break;

						case BC.TYPE_SEND_SEARCH_MUSIC:{
							String sendSearchMusic=intent.getStringExtra("data");
							Log.d("TAG_zero","sendSearchMusic:"+sendSearchMusic);
							doSend_Cmd(NC.Cmd_SEND_SEARCH_MUSIC, sendSearchMusic);
						}
							break;
						case BC.ACTION_SEND_XMLY_V2_DATA:{
							Log.d("tag_name", "ACTION_SEND_XMLY_V2_DATA");
							byte[] bytes = intent.getByteArrayExtra("SUB_MUSIC_LIST_OBJECT");
							doSend_Cmd(NC.Cmd_Xmly_v2_Result, bytes);
						}
							break;
						case BC.ACTION_GET_ETHERNET_INFO_RESULT:{
							String ethernet = intent.getStringExtra("data");
							doSend_Cmd(NC.Cmd_Get_Ethernet_Info_Result, ethernet);
							LogUtil.logd(this,"ACTION_GET_ETHERNET_INFO_RESULT",ethernet);
						}
						break;
						
						case BC.ACTION_DOWNLOAD_MUSIC_STATE:{
                            String downLoadMusicState = intent.getStringExtra("SUB_DOWNLOAD_STATE_VALUES");
							LogUtil.logd(this,"ACTION_DOWNLOAD_MUSIC_STATE:"+downLoadMusicState);
							doSend_Cmd(NC.Cmd_Remote_Music_Download_Result, downLoadMusicState);
						}
						break;

						case BC.TYPE_VOICE_RESULT:{
							String voiceResult = intent.getStringExtra("data");
							Log.d("VoiceServer:", "语音原文:"+voiceResult);
							doSend_Cmd(NC.Cmd_Send_Voice_Result, voiceResult);
						}
						break;
						
						case BC.ACTION_SEND_485_INFO:{
						    LogUtil.logd(this,"ACTION_SEND_485_INFO");
                            byte[] device485Info = intent.getByteArrayExtra("data");
						    doSend_Cmd(NC.Cmd_Get_Device_485_GroupId_And_DeviceId, device485Info);
						}
						break;
							
							case BC.ACTION_GET_ONLINE_MUSIC_STATUS:{
								byte[] objBytes = intent.getByteArrayExtra("data");
								doSend_Cmd_OnLineMusic_Status(objBytes);
							}
							break;
							case BC.ACTION_SEND_CONNECT_WIFI_INFO:{
								byte[] bytes1 = intent.getByteArrayExtra("data");
								doSend_Cmd_Connect_WifiInfo(bytes1);
							}
							break;
							default:
						}
					}
						break;
					// Updates the static values querySleep reports. They are shared by every
					// session in the process, since the fields are static and this case does not
					// check REMOTE_IP.
					case "ACTION_TO_SLEEP_DATA_SERVER":{
						YZConstant.sleepTime=intent.getIntExtra("sleepTime",0);
						YZConstant.settingTime=intent.getLongExtra("settingTime",0L);
					}
					break;

						case "com.cyratra.music.POWER_STATE_CHANGED":{
							// Defaults to true when the extra is absent. This flag is what
							// DoParsePack's power-off gate reads for every incoming command.
							yzUtil.getDeviceStatus().setPowerState(intent.getBooleanExtra("DATA",true));
						}
						break;
						default:
						break;
					}
				}
			};
			
			// The actions are plain strings registered without a permission, so any app that can
			// send broadcasts to this context can reach these cases.
			IntentFilter filter = new IntentFilter();
			filter.addAction(ACTION_TO_REMOTE_CONTROL_SERVER);
			filter.addAction("com.cyratra.music.POWER_STATE_CHANGED");
			filter.addAction("ACTION_TO_SLEEP_DATA_SERVER");
			this.mContext.registerReceiver(this.mReceiver, filter);
			Log.d("tag_name","注册广播");

			// Runs right after registration, so the receiver is already in place for any
			// power-state broadcast this call leads to.
			yzUtil.getPowerState();
		}
	}
	
	/**
	 * Must be paired with registerReceiver on the same context. mReceiver is nulled so a second
	 * call does nothing instead of throwing for an unregistered receiver.
	 */
	private void unregisterReceiver()
	{
		if (this.mReceiver != null)
		{
			this.mContext.unregisterReceiver(this.mReceiver);
			this.mReceiver = null;
		}
	}
}
