package com.cyratra.music.remote.controlserver.wifi;

/**
 * 修改wifi连接状态的监听
 */
public interface WifiConnectStatusListener {

    //wifi链接成功
    void onWifiConnectSuccess();

    //wifi链接失败
    void onWifiConnectFailure();

    //wifi解绑成功
    void onForgetWifiConfigSuccess();

    //wifi解绑失败
    void onForgetWifiConfigFailure();
}
