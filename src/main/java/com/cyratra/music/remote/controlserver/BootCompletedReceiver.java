/*
 * Starts BkgService when boot completes or a DLNA UDN arrives, and saves the UDN and server name
 * to SaveUtil. A server-name change is saved and then re-broadcast as a saveServerName intent.
 */
package com.cyratra.music.remote.controlserver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.util.Log;

import com.cyratra.util.LogUtil;
import com.cyratra.util.SaveUtil;

public class BootCompletedReceiver extends BroadcastReceiver {
    final static String ACTION = "android.intent.action.BOOT_COMPLETED";
    final static String MUSIC_SERVICE_ACTION = "com.cyratra.music.remote.controlserver";


    /**
     * This flag stops this receiver object from calling startService a second time. Nothing in
     * this class resets it.
     */
    private boolean serviceState = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        SaveUtil mSaveUtil= SaveUtil.getInstance(context);
        String action = intent.getAction();
        LogUtil.logd(this,"BootCompletedReceiver 收到广播="+action);
        switch (action) {
            case ACTION:
                if (!serviceState) {
                    Intent mIntent = new Intent(context, BkgService.class);
                    context.startService(mIntent);
                    serviceState = true;
                }
                break;
            // The UDN is stored under MATHINE_DLNA_UDN, the key NetAddressAnswer reads for its
            // replies. The service is then started, as in the boot case.
            case "com.cyratra.musicControl.dlna_udn":
                Log.d("TAG", "onReceive: com.cyratra.musicControl.dlna_udn");
                String strUDN = intent.getStringExtra("MATHINE_DLNA_UDN");
                mSaveUtil.putString("MATHINE_DLNA_UDN", strUDN);
               if (!serviceState) {
                   Intent mIntent = new Intent(context, BkgService.class);
                   context.startService(mIntent);
                   serviceState = true;
               }
                break;
            case "com.cyratra.musicControl.editServerName":
                String musicControl_ServerName = intent.getStringExtra("musicControl_ServerName");
                // MATHINE_NAME is the key whose value NetAddressAnswer puts in its discovery
                // replies. The same name is then passed on in a saveServerName broadcast.
                mSaveUtil.putString("MATHINE_NAME", musicControl_ServerName);

                context.sendBroadcast( new Intent("com.cyratra.musicControl.saveServerName").putExtra("musicControl_ServerName", musicControl_ServerName));
                break;
            case ConnectivityManager.CONNECTIVITY_ACTION:

                break;
        }
    }
}
