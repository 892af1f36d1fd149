/*
 * Answers UDP device-discovery queries with a colon-separated description of this player.
 * ListenThread receives datagrams on NC.UDP_PORT_ASK and records each peer that sent a name query
 * in mMapIP, with the query time. Every 1.2 s, ResponseThread broadcasts the description to
 * NC.UDP_PORT_ANSWER. It also sends one unicast reply to each recorded peer still owed an answer.
 * NA_Start stops any running pair of threads, takes the Wi-Fi multicast lock and starts both
 * threads; NA_Stop undoes all of this. Network changes trigger a rebuild of the broadcast packet,
 * so a new IP is announced.
 */
package com.cyratra.music.remote.controlserver;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.SystemProperties;
import android.text.TextUtils;
import android.util.Log;

import com.cyratra.constant.BC;
import com.cyratra.constant.Config;
import com.cyratra.constant.NC;
import com.cyratra.util.LogUtil;
import com.cyratra.util.NetUtil;
import com.cyratra.util.NetWorkStateUtils;
import com.cyratra.util.SaveUtil;
import com.cyratra.util.YZUtil;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Description:此类主要提供对设备udp广播包的处理
 */
public class NetAddressAnswer implements NetWorkStateUtils.onNetWorkStateChangedListener {

    private static final String TAG = "NetAddressAnswer";
    public static final String ACTION_TO_REMOTE_REPONSE_SERVER = "ACTION_TO_REMOTE_REPONSE_SERVER";
    private Context mContext = null;
    private ListenThread myListenThread=null;
    private ResponseThread myResponseThread=null;
    private WifiManager.MulticastLock multicastLock=null;
    private  String macAddress = null;
    private SaveUtil spUtil;

    /**
     * Private, so instances come only from getInstance. Registering here means network changes
     * reach onNetWorkStateChanged for the life of the singleton.
     */
    private NetAddressAnswer(Context context){
        this.mContext = context;
        spUtil = SaveUtil.getInstance(mContext);
        netWorkStateUtils = NetWorkStateUtils.getInstance(mContext);
        netWorkStateUtils.addNetWorkStateChanagedListener(this);
    }

    /**
     * Maps a peer IP string to the time of its last query in ms. A value of 0 means the peer has
     * already been answered; nonzero means a reply is owed. Both threads use the map only inside
     * synchronized(mMapIP).
     */
    private Map<String,Long> mMapIP=new HashMap<String,Long>();

    /**
     * Declared volatile so the double-checked locking in getInstance sees a fully built object.
     */
    private volatile static NetAddressAnswer instance = null;

    private NetWorkStateUtils netWorkStateUtils = null;
    /**
     * The instance is built once from the application context. Each later call sets mContext to
     * the caller's context, so mContext holds whichever context was passed last.
     */
    public static NetAddressAnswer getInstance(Context context){
        if (instance == null) {
            synchronized (NetAddressAnswer.class) {
                if (instance == null) {
                    instance = new NetAddressAnswer(context.getApplicationContext());
                }
            }
        }

        if (instance != null) {
            instance.mContext = context;
        }

        return instance;
    }

    /**
     *Description：监听处理相关的方法
     */

    public void NA_Start(){

        // Stopping first means a repeated start never leaves old threads or an old lock running
        // beside the new ones.
        NA_Stop();
        // The Wi-Fi multicast lock lets the Wi-Fi stack deliver broadcast and multicast packets to
        // the listen socket while the threads run.
        allowMulticast();
        try {
            myListenThread = new ListenThread();
            myListenThread.start();
        }catch (IllegalThreadStateException e){
            Log.d(TAG,"NA_Start myListenThread IllegalThreadStateException ："+e.toString());
        }
        try {
            myResponseThread = new ResponseThread();
            myResponseThread.start();
        }catch (IllegalThreadStateException e){
            Log.d(TAG,"NA_Start myResponseThread IllegalThreadStateException ："+e.toString());
        }

    }

    /**
     * Setting mQuit alone cannot stop ListenThread while it is blocked in receive(). NetCancel
     * closes the socket, receive() throws, and the loop then sees mQuit, so join() can return.
     * ResponseThread needs only the flag, because its loop wakes every 1.2 s.
     */
    public void NA_Stop(){
        closeMulticast();
        if(myListenThread != null){
            myListenThread.mQuit = true;
            myListenThread.NetCancel();
            try {
                myListenThread.join();
            }catch (InterruptedException e){

            }
            myListenThread = null;
        }
        if(myResponseThread != null){
            myResponseThread.mQuit = true;
            try {
                myResponseThread.join();
            }catch (InterruptedException e){

            }
            myResponseThread = null;
        }
    }

    /**
     * 监听类
     */
    private class ListenThread extends Thread{
        public volatile boolean mQuit = false;
        private DatagramSocket mUdpSocket = null;
        String local_ip="";
        /**
         * On any failure the socket is closed and left null and false is returned, so run() sleeps
         * one second and retries. local_ip is refreshed on each open, so the thread's own packets
         * are filtered against the current address.
         */
        private boolean NetOpen(){
            boolean bRet = false;
            NetClose();
            try {
                local_ip=NetUtil.getHostAddress(mContext);
                mUdpSocket = new DatagramSocket(NC.UDP_PORT_ASK);
                mUdpSocket.setReuseAddress(true);
                mUdpSocket.setBroadcast(true);
                bRet = true;
            }catch (Exception e){
                Log.d(TAG,"mUdpSocket Exception:"+e.toString());
                e.printStackTrace();
                NetClose();
            }
            return bRet;
        }
        private void NetClose(){
            try {
                if(mUdpSocket != null && !mUdpSocket.isClosed()){
                    mUdpSocket.close();
                }
            }catch (Exception e){
            }
            mUdpSocket = null;

        }
        /**
         * Unlike NetClose, this leaves mUdpSocket assigned. It is called from the stopping thread
         * only to break the blocking receive(); the final NetClose in run() clears the field.
         */
        private void NetCancel(){
            try {
                if(mUdpSocket != null && !mUdpSocket.isClosed()){
                    mUdpSocket.close();
                }
            }catch (Exception e){
            }
        }
        public ListenThread(){

        }

        @Override
        public void run() {
            super.run();
            // One 1024-byte buffer and one packet are reused for every receive, so each message
            // must be copied out before the next call.
            byte[] buf = new byte[1024];
            DatagramPacket packet = new DatagramPacket(buf, buf.length);
            while (!mQuit){
                if(mUdpSocket == null && !NetOpen()){
                    try {
                        Thread.sleep(1000);
                    }catch (InterruptedException e){

                    }
                    continue;
                }
                try {

                    // A receive failure closes the socket. The next loop pass then finds
                    // mUdpSocket null and reopens it.
                    mUdpSocket.receive(packet);
                }catch (Exception e){
                    e.printStackTrace();
                    NetClose();
                    continue;
                }


                String remote_ip = packet.getAddress().toString().substring(1);
                // Packets this device sent to itself are ignored.
                if(remote_ip.equals(local_ip)){
                    continue;
                }
                // Only getLength() bytes belong to this datagram; the rest of buf may still hold
                // bytes from an earlier, longer packet.
                byte []message = new byte[packet.getLength()];
                System.arraycopy(buf, 0, message, 0, packet.getLength());

                String content = new String(message);
                // Only the prefix is checked. A repeat query from the same IP overwrites the
                // stored time, which sets a nonzero value again, so that peer is answered again.
                if(content.startsWith(NC.TELL_ME_MATHINE_NAME)){
                    long tick = System.currentTimeMillis();
                    synchronized (mMapIP) {
                        mMapIP.put(remote_ip, tick);
                    }
                }
            }

            NetClose();
        }
    }

    /**
     * 应答类
     */
    private class  ResponseThread extends Thread{
        public volatile boolean mQuit = false;
        private  DatagramSocket socket = null;
        private DatagramPacket dataPack = null;
        /**
         * Opens an unbound socket on an ephemeral port. On failure, run() retries after its next
         * 1.2 s sleep.
         */
        private boolean NetOpen(){
            try {
                socket = new DatagramSocket();

                return true;
            }catch (IOException e){
                e.printStackTrace();

            }catch (Exception e){
                e.printStackTrace();
            }

            socket = null;
            return false;

        }
        private void NetClose(){
            try {
                if(socket != null){
                    socket.close();
                }
                socket = null;
            }catch (Exception e){
                e.printStackTrace();
            }
            socket = null;
        }
        /**
         * The reply fields are, in order: NC.MY_NAME_IS, name, Build.MODEL, MAC, power state, UDN,
         * ROM version, module tags, the literal "ip", and the host address. It returns "" when no
         * MAC is found or when anything throws, and callers treat "" as nothing to send.
         */
        private String MakeCmdStr(String MATHINE_NAME,String POWER_STATE,String DLNA_UDN,String UP_MODULE){
            Log.d(TAG,"MakeCmdStr");
            String strRet = "";
            Log.d(TAG,"MakeCmdStr1");

            try {
                // The MAC is looked up only while the outer field is empty. The wired MAC is used
                // if Ethernet is available at that moment, otherwise the Wi-Fi MAC, and the result
                // is cached for later replies.
                if (TextUtils.isEmpty(macAddress)) {
                    if (NetUtil.isEthernetAvailable(mContext))
                        macAddress = NetUtil.getEthMacAddress();//有线网络
                    else
                        macAddress = NetUtil.getWifiMacAddress();//无线网络
                }
                if(macAddress == null || macAddress.equals("")){
                    Log.d(TAG,"MakeCmdStr return strRet MacAddress is null");
                    return strRet;
                }


                // Colons would clash with the field separator, so "aa:bb:cc:dd:ee:ff" becomes
                // "aa-bb-cc-dd-ee-ff". The converted value is cached, so later calls find nothing
                // to replace.
                macAddress=macAddress.replace(":", "-");

                Log.d(TAG,"MakeCmdStr4");
                String type = Build.MODEL;
                String ModuleName=Config.ROM_VERSION;
                String ip = NetUtil.getHostAddress(mContext);
                LogUtil.logd(this,TAG,"获取到的ip地址："+ip);
                strRet = NC.MY_NAME_IS+":"+MATHINE_NAME+":"+type+":"
                        +macAddress+":"+POWER_STATE+":"+DLNA_UDN+":"+ModuleName+":"+UP_MODULE+":ip:"+ip;
                LogUtil.logd(this,TAG,"strRet:"+strRet);
            }catch (Exception e){
                Log.d(TAG,"MakeCmdStr:"+e.toString());
                e.printStackTrace();
            }
            return strRet;
        }
        private boolean initPackData(String MATHINE_NAME,String POWER_STATE,String DLNA_UDN,String UP_MODULE){

            try {

                String sendStr = MakeCmdStr(MATHINE_NAME,POWER_STATE,DLNA_UDN,UP_MODULE);
                LogUtil.logd(this,TAG,"获取到的cmdStr:"+sendStr);
                if(sendStr != null && !sendStr.equals("")){
                    byte []buf = sendStr.getBytes();
                    // The destination comes from the system property persist.yz.answer.ip,
                    // defaulting to the limited broadcast address 255.255.255.255. The port is
                    // NC.UDP_PORT_ANSWER.
                    dataPack = new DatagramPacket(buf,buf.length, InetAddress.getByName(SystemProperties.get("persist.yz.answer.ip", "255.255.255.255")),NC.UDP_PORT_ANSWER);

                    return  true;
                }

            }catch (IOException e){
                Log.d(TAG,"initPackData IOException："+e.toString());
                e.printStackTrace();
            }catch (Exception e){
                Log.d(TAG,"initPackData Exception："+e.toString());
                e.printStackTrace();
            }
            // A null dataPack makes run() try to rebuild the packet on its next cycle.
            dataPack = null;
            return false;
        }
        public ResponseThread(){

        }
        /**
         * 播放器模块名称
         */
        private String getModuleTags(){
            // There are three tag sets. With language CN, all five modules are listed; on 300QGN,
            // cloud is left out; otherwise only download, power control and boot play are listed.
            if(SystemProperties.get("ro.yz.language").equals("CN")){
                return Config.MODULE_TING + Config.MODULE_DOWNLOAD + Config.MODULE_POWER_CTRL + Config.MODULE_CLOUD + Config.MODULE_BOOT_PLAY;
            }else if(Config.is300QGN()){
                return Config.MODULE_TING + Config.MODULE_DOWNLOAD + Config.MODULE_POWER_CTRL + Config.MODULE_BOOT_PLAY;
            }
            return Config.MODULE_DOWNLOAD + Config.MODULE_POWER_CTRL + Config.MODULE_BOOT_PLAY;
        }
        /**
         * Runs on the thread that delivers network changes, not on ResponseThread. It rebuilds
         * dataPack from the current values and address. run() compares only name, power, UDN and
         * modules, so this is how a changed IP reaches the broadcast.
         */
        public void updateRemoteDeviceInfo(){
            LogUtil.logd(this,TAG,"updateRemoteDeviceInfo");
            SaveUtil mSpUtil = SaveUtil.getInstance(mContext);
            String strPLAYER = BC.DEV_STATE_POWEROFF;
            if(YZUtil.getInstance(mContext).getDeviceStatus().isPowerState()){
                strPLAYER = BC.DEV_STATE_RUNNING;
            }
            String strNAME= mSpUtil.getString("MATHINE_NAME");
            // The fallbacks here match run(): a fixed default name, and "unknown error" for a
            // missing UDN.
            if(strNAME == null || strNAME.equals("")) {
                strNAME="客厅";
            }
            LogUtil.logd(this,"TAG_zero","strNAME:"+strNAME);
            String strUDN= mSpUtil.getString("MATHINE_DLNA_UDN");
            if(strUDN == null || strUDN.equals("")){
                strUDN = "unknown error";
            }
            String strModule =getModuleTags();
            initPackData(strNAME,strPLAYER,strUDN,strModule);
        }

        @Override
        public void run() {
            super.run();
            String strLastNAME = "";
            String strLastPLAYER = "";
            String strLastUDN = "";
            String strLastModule = "";
            SaveUtil mSpUtil = SaveUtil.getInstance(mContext);

            String strPLAYER=""; //当前播放器状态
            String strNAME=""; //播放器名字
            String strUDN=""; //播放器udn
            String strModule =""; //播放器模块名称
            while (!mQuit){

                try {
                    // The sleep sets the announcement period, and it also spaces out NetOpen
                    // retries.
                    Thread.sleep(1200L);

                } catch (InterruptedException e) {
                }
                if(socket == null && !NetOpen()){
                    continue;
                }
                strPLAYER=BC.DEV_STATE_POWEROFF;

                if(YZUtil.getInstance(mContext).getDeviceStatus().isPowerState()){
                    strPLAYER=BC.DEV_STATE_RUNNING;
                }
                strNAME= mSpUtil.getString("MATHINE_NAME");
                LogUtil.logd(this,"TAG_zero","strNAME:"+strNAME);
                if(strNAME == null || strNAME.equals("")) {
                    strNAME="客厅";
                }

                strUDN= mSpUtil.getString("MATHINE_DLNA_UDN");
                if(strUDN == null || strUDN.equals("")){
                    strUDN = "unknown error";
                }
                strModule =getModuleTags();
                // The packet is rebuilt only when dataPack is missing or a field differs from the
                // last successful build. For example, when power turns on, strPLAYER changes from
                // DEV_STATE_POWEROFF to DEV_STATE_RUNNING, which no longer matches strLastPLAYER,
                // so the packet is rebuilt. If a build fails, continue skips both the broadcast
                // and the unicasts and keeps the old strLast values, so the build is tried again
                // next cycle.
                if(dataPack==null||!strLastNAME.equals(strNAME)||!strLastPLAYER.equals(strPLAYER)
                ||!strLastUDN.equals(strUDN)||!strLastModule.equals(strModule)){
                    if(!initPackData(strNAME,strPLAYER,strUDN,strModule)){
                        continue;
                    }else{
                        strLastNAME =strNAME;
                        strLastPLAYER = strPLAYER;
                        strLastUDN =strUDN;
                        strLastModule = strModule;
                    }

                }
                if(dataPack != null){
                    try {
                        Log.d(TAG,"");

                        // Send failures are only printed; the socket stays open.
                        socket.send(dataPack);
                        LogUtil.logd(this,TAG,"发送udp广播,组播的方式："+dataPack);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                // Unicast replies follow the broadcast on every cycle, so peers that sent a query
                // get a direct answer as well.
                singleSend(strPLAYER, strNAME, strUDN, strModule);

            }
            NetClose();
        }

        /**
         * Walks mMapIP under its lock and answers each peer with a nonzero time once, setting that
         * time to 0. The reply string is built at most once per call and reused for every peer.
         * Entries are never removed. Any exception closes the socket, and run() reopens it next
         * cycle. Because the value is zeroed before sending, a peer whose send throws counts as
         * answered, while peers not yet reached keep nonzero times and are answered next cycle.
         */
        private void singleSend(String strPLAYER, String strNAME, String strUDN, String strModule) {
            try {
                DatagramPacket pack = null;
                String  tIP = null;
                LogUtil.logd(this,TAG,"组播发送失败，进行点对点发送");
                String sendStr= null;
                LogUtil.logd(this,TAG,"组播发送失败，进行点对点发送1");
                synchronized (mMapIP) {
                    LogUtil.logd(this,TAG,"组播发送失败，进行点对点发送2");
                    Iterator<Map.Entry<String, Long>> mIt=mMapIP.entrySet().iterator();
                    LogUtil.logd(this,TAG,"组播发送失败，进行点对点发送3："+mMapIP.size());
                    while(mIt.hasNext()){
                        LogUtil.logd(this,TAG,"组播发送失败，进行点对点发送4："+mMapIP.size());
                        Map.Entry<String, Long> entry=mIt.next();
                        LogUtil.logd(this,TAG,"组播发送失败，进行点对点发送5");
                        tIP=entry.getKey();
                        LogUtil.logd(this,TAG,"组播发送失败，进行点对点发送6");
                        Long lTick=entry.getValue();
                        LogUtil.logd(this,TAG,"组播发送失败，进行点对点发送7");
                        if(lTick==0){
                            continue;
                        }
                        else{
                            entry.setValue(0L);
                            Log.d(TAG,"sendStr："+sendStr);
                            if(sendStr == null || sendStr.equals("")) {
                                sendStr = MakeCmdStr(strNAME,strPLAYER,strUDN,strModule);
                                Log.d(TAG,"sendStr："+"MakeCmdStr "+ sendStr);

                            }
                            if(sendStr != null && !sendStr.equals("")) {
                                byte []buf = sendStr.getBytes();
                                LogUtil.logd(this,"服务端更新设备信息1"+sendStr);
                                pack = new DatagramPacket(buf,buf.length, InetAddress.getByName(tIP),NC.UDP_PORT_ANSWER);
                                socket.send(pack);
                                continue;
                            }else {
                                Log.d(TAG,"sendStr："+"== null continue"+ sendStr);
                            }

                        }

                    }
                }
            }catch (IOException e){
                NetClose();
            }catch (Exception e){
                NetClose();
            }
        }
    }
    /**
     * 允许组播
     */
    private void allowMulticast(){
        // The lock is created only when none is held. closeMulticast releases it and sets it to
        // null, so the next NA_Start creates a fresh one.
        if(multicastLock==null) {
            WifiManager manager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
            if(manager!=null) {
                multicastLock = manager.createMulticastLock("multicast.server.udp");
                multicastLock.acquire();
            }
        }
    }
    /**
     * 停止组播
     */
    private void closeMulticast(){
        if(multicastLock!=null){
            multicastLock.release();
            multicastLock=null;
        }
    }

    @Override
    public void onNetWorkStateChanged(String ip) {
        LogUtil.logd(this,"NetAddressAnswer","更新网络改变的ip地址："+ip);
        if(myResponseThread != null) {
            myResponseThread.updateRemoteDeviceInfo();
        }

    }
}
