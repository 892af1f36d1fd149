/*
 * Pairs a platform ScanResult with display state for one Wi-Fi network: its cipher type, signal
 * level, whether it is connected, whether a configuration is saved, whether a connection check
 * failed, and a status message. Every member is a plain getter or setter with no validation, so
 * unset fields read as null, false or 0.
 */
package com.cyratra.music.remote.controlserver.wifi;

import android.net.wifi.ScanResult;

/**
 * 自定义的wifi实体类
 */
public class CustomWifiScanResult {

    private String stateMessage;
    private WifiUtils.WifiCipherType capabilities;
    private boolean isConnected;
    /**
     * Set independently of mScanResult, so it need not match the level held in the scan result.
     */
    private int level;
    private ScanResult mScanResult;
    private boolean isSaveConfig;
    private boolean isCheckFailure;

    public ScanResult getScanResult() {
        return mScanResult;
    }

    public void setScanResult(ScanResult mScanResult) {
        this.mScanResult = mScanResult;
    }

    public boolean isSaveConfig() {
        return isSaveConfig;
    }

    public void setSaveConfig(boolean saveConfig) {
        isSaveConfig = saveConfig;
    }

    public String getStateMessage() {
        return stateMessage;
    }

    public void setStateMessage(String stateMessage) {
        this.stateMessage = stateMessage;
    }

    public boolean isConnected() {
        return isConnected;
    }

    public void setConnected(boolean connected) {
        isConnected = connected;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public WifiUtils.WifiCipherType getCapabilities() {
        return capabilities;
    }

    public void setCapabilities(WifiUtils.WifiCipherType capabilities) {
        this.capabilities = capabilities;
    }

    public boolean isCheckFailure() {
        return isCheckFailure;
    }

    public void setCheckFailure(boolean checkFailure) {
        isCheckFailure = checkFailure;
    }
}
