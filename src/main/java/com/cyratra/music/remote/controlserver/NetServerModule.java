/*
 * Runs a TCP control server on a fixed port as a process-wide singleton. NetStart (re)creates two
 * threads. A listener accepts connections and hands each socket to SessionUp, which starts a
 * NetServerSession and records it. A watcher polls the sleep-timer fields set by setSleep and,
 * once the end time has passed, asks the system to power off, by activity or by broadcast
 * depending on the device config. Sessions are added and removed under mThreadSync through
 * SessionUp and SessionDone, and StartMusicApp launches the music package when no task of it is
 * found.
 */
package com.cyratra.music.remote.controlserver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.cyratra.constant.Config;
import com.cyratra.constant.NC;

import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.Vector;

public class NetServerModule {

    public static final String ACTION_FROM_REMOTE_CONTROL_SERVER = "ACTION_FROM_REMOTE_CONTROL_SERVER";
    public static final String ACTION_TO_REMOTE_CONTROL_SERVER = "ACTION_TO_REMOTE_CONTROL_SERVER";

    private static final String TAG = "NetServerModule";//遥控服务日志
    /**
     * Broadcast with no extras each time a session connects, so receivers can refresh connection
     * state.
     */
    private static final String ACTION_NOTICE_UPDATE_STATE = "action_notice_state";//广播
    private static NetServerModule mInstance = null;//实例
    /**
     * Zero disables the watcher's shutdown check; any other value lets mSleepEnd take effect.
     */
    public volatile int mSleepIndex = 0;//睡眠
    public volatile long mSleepBegin = 0;//开始时间
    /**
     * Epoch milliseconds compared with System.currentTimeMillis(); zero means no end time even
     * when mSleepIndex is set.
     */
    public volatile long mSleepEnd = 0;//结束时间
    /**
     * Held across creating, starting and registering a session and across its removal, so those
     * steps never interleave.
     */
    protected Object mThreadSync = new Object();
    protected Vector<NetServerSession> mVecSessions = new Vector<>(); //集合，NetServerSession里面集合



    private BroadcastReceiver mReceiver = null;
    private Context mContext = null;//上下文
    private ListenThread listenThread = null;//监听线程
    private WatchThread watchThread = null; //观察者线程


    private NetServerModule(Context context){
            mContext = context;

    }


    /**
     * The first caller's context fixes the application context for the process, and later
     * arguments are ignored; synchronized so concurrent first calls create one instance.
     */
    public static synchronized NetServerModule getInstance(Context context){
        if (mInstance == null) {
            mInstance = new NetServerModule(context.getApplicationContext());
        }
        return mInstance;
    }

    //网络启动器
    public void NetStart(){
        Log.d(TAG, "NetStart");
        // Stopping first makes repeated calls a restart instead of leaving older threads running
        // next to the new ones.
        NetStop();
        Log.d(TAG, "NetStart1");

        try {
            listenThread = new ListenThread();
            Log.d(TAG, "NetStart2");
            listenThread.start();
            Log.d(TAG, "NetStart3");
        }catch (IllegalThreadStateException e){
            Log.d(TAG, "NetStart listenThread IllegalThreadStateException：" +e.toString());
            e.printStackTrace();
        }

        try {
            Log.d(TAG, "NetStart4");
            watchThread = new WatchThread();
            Log.d(TAG, "NetStart5");
            watchThread.start();
            Log.d(TAG, "NetStart6");
        }catch (IllegalThreadStateException e){
            Log.d(TAG, "NetStart watchThread IllegalThreadStateException：" +e.toString());
            e.printStackTrace();
        }
    }



    //网络停止器
    public void NetStop(){
        //睡眠线程
        if (watchThread != null) {
            // The watcher is not interrupted, so join waits for its current one-second sleep to
            // finish, roughly a second.
            watchThread.mQuit = true;
            try {
                watchThread.join();
            }catch (InterruptedException e){
                Log.d(TAG, "NetStop watchThread InterruptedException:" + e.toString());
                e.printStackTrace();
            }
            watchThread = null;
        }

        //监听线
        if (listenThread != null){
            listenThread.mQuit = true;
            // Closing the server socket makes the blocking accept() throw, so the thread wakes,
            // sees mQuit and leaves its loop; without it join would block until the next client
            // connects.
            listenThread.NetCancel();
            try{
                listenThread.join();
            }catch (InterruptedException e){
                Log.d(TAG, "NetStop listenThread InterruptedException:" + e.toString());
                e.printStackTrace();
            }
            listenThread = null;
        }
    }


    //监听线程，内部类
    private class ListenThread extends Thread{
        public volatile boolean mQuit = false;
        private ServerSocket mServerSocket = null;

        /**
         * Returns false when the port cannot be bound, leaving mServerSocket null so run tries
         * again.
         */
        private boolean NetOpen(){
            NetClose();

            try {
                mServerSocket = new ServerSocket(NC.TCP_TRANSMISSIONPORT);
            }catch (Exception e){
                Log.d(TAG, "NetOpen Exception：" +e.toString());
                e.printStackTrace();
                NetClose();
                return false;
            }

            return true;

        }

        private void NetClose(){
            try {
                if (mServerSocket != null)
                    mServerSocket.close();
            }catch (Exception e){
                e.printStackTrace();
            }
            mServerSocket = null;
        }


        /**
         * Unlike NetClose it leaves the field set, since it runs on the stopping thread; the
         * listener's own NetClose clears it when run exits.
         */
        private void NetCancel(){
            try {
                if (mServerSocket != null){
                    mServerSocket.close();
                }
            } catch (Exception e){
                e.printStackTrace();
            }

        }

        @Override
        public void run() {
            super.run();
            Socket socket = null;

            while (!mQuit){
                if (mServerSocket == null){
                    // Bind failures are retried every 500 ms until the port opens or mQuit is set.
                    if (!NetOpen()){
                        try {
                            sleep(500);
                        } catch (InterruptedException e) {

                        }
                        continue;
                    }
                }

                try {
                    // Blocks until a client connects or NetCancel closes the socket.
                    socket = mServerSocket.accept();
                    if (socket == null)
                        continue;
                    //session
                    SessionUp(socket);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            NetClose();

        }
    }

    //观察者线程
    private class WatchThread extends Thread{

        public volatile boolean mQuit = false;

        @Override
        public void run() {
            super.run();

            // Each pass sleeps eight one-second steps, checking mQuit between them so a stop lands
            // within about a second, then runs the sleep-timer check.
            while (!mQuit){
                // 休眠8秒
                if (!mQuit){
                    try {
                        sleep(1000);
                    }catch (InterruptedException e){

                    }
                }
                if (!mQuit){
                    try {
                        sleep(1000);
                    }catch (InterruptedException e){

                    }
                }
                if (!mQuit){
                    try {
                        sleep(1000);
                    }catch (InterruptedException e){

                    }
                }
                if (!mQuit){
                    try {
                        sleep(1000);
                    }catch (InterruptedException e){

                    }
                }
                if (!mQuit){
                    try {
                        sleep(1000);
                    }catch (InterruptedException e){

                    }
                }
                if (!mQuit){
                    try {
                        sleep(1000);
                    }catch (InterruptedException e){

                    }
                }
                if (!mQuit){
                    try {
                        sleep(1000);
                    }catch (InterruptedException e){

                    }
                }
                if (!mQuit){
                    try {
                        sleep(1000);
                    }catch (InterruptedException e){

                    }
                }

                if (mSleepIndex == 0)
                    continue;
                if (!Config.is300Karaoke() && !Config.is300QGN()) {
                    // Example: setSleep(1, t, t + 60000) makes the first pass after t + 60 s
                    // request shutdown, and the request repeats every pass while the condition
                    // holds.
                    if ((System.currentTimeMillis() > mSleepEnd && mSleepEnd != 0)) {
                        //sleep end，request shutdown
                        //睡眠结束，请求关机
                        Intent intent = new Intent("android.intent.action.ACTION_REQUEST_SHUTDOWN");
                        // KEY_CONFIRM false asks for shutdown without a confirmation dialog;
                        // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a
                        // non-Activity context.
                        intent.putExtra("android.intent.extra.KEY_CONFIRM", false);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);

                    }
                }else{
                    if ((System.currentTimeMillis() > mSleepEnd && mSleepEnd != 0)) {
                        // On these configurations power-off is left to whichever receiver handles
                        // this broadcast instead of the system shutdown activity.
                        Intent shutDownIntent = new Intent("com.cyratra.music.POWER_OFF");
                        shutDownIntent.putExtra("power","powerOff-300qgn");
                        mContext.sendBroadcast(shutDownIntent);
                    }
                }
            }
        }
    }


    //启动音乐
    public synchronized void StartMusicApp(){
        //是否在运行
        ActivityManager manager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        // Scans up to 100 running tasks; a match on either the top or the base activity counts as
        // already running.
        List<ActivityManager.RunningTaskInfo> lRunningTask = manager.getRunningTasks(100);
        boolean bRunningOnForeground = false;
        String MY_PKG_NAME = "com.cyratra.music";
        for(ActivityManager.RunningTaskInfo info : lRunningTask) {
            if ( info.topActivity.getPackageName().equals(MY_PKG_NAME) ||
                    info.baseActivity.getPackageName().equals(MY_PKG_NAME)) {
                bRunningOnForeground = true;
                break;
            }
        }

        if (bRunningOnForeground == false)
        {
            // getLaunchIntentForPackage returns null when the package has no launcher entry; the
            // resulting exception is caught and only printed.
            try {
                //启动
                Intent launchIntent = mContext.getPackageManager().getLaunchIntentForPackage(MY_PKG_NAME);
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(launchIntent);

            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }


    //会话向上
    public void SessionUp(Socket socket){

        // start() runs before add(), but the lock is held until add() completes, so a SessionDone
        // from a session that ends at once waits and then finds it in the list.
        synchronized (mThreadSync){
            NetServerSession netServerSession = new NetServerSession(this, socket,mContext);
            netServerSession.start();
            updateState();
            mVecSessions.add(netServerSession);
        }


    }

    /**
     * 更新连接状态
     */
    private void updateState() {
        Intent intent = new Intent(ACTION_NOTICE_UPDATE_STATE);
        mContext.sendBroadcast(intent);
    }

    //会话结束，参数：NetServerSession
    public void  SessionDone(NetServerSession session){
        synchronized (mThreadSync){
            for (int k = 0; k < mVecSessions.size(); k++){

                // Removes only the first equal entry; a session that is not in the list is
                // ignored.
                if (session.equals(mVecSessions.get(k))){
                    mVecSessions.remove(k);
                    break;
                }
            }
        }
    }


    //睡眠模式
    public synchronized void setSleep(int sleepIndex, long sleepBegin, long sleepEnd){
        // Passing sleepIndex 0 cancels a pending shutdown from the watcher's next pass on.
        mSleepIndex = sleepIndex;
        mSleepBegin = sleepBegin;
        mSleepEnd = sleepEnd;
    }
}
