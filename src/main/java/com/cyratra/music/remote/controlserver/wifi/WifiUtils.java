/*
 * Wraps Android's WifiManager and ConnectivityManager in a lazily created singleton that scans,
 * lists, ranks, builds configurations for, connects to and forgets Wi-Fi networks. getWifiList
 * loads the latest scan results and saved configurations into fields that getSortWifiList,
 * isSaveConfig and getWifiConfiguration read later, so it must run first. The Scanner handler
 * calls it every ten seconds after each successful startScan. getCustomWifiScanResult turns raw
 * scan results into CustomWifiScanResult records with connected and saved flags, a 1–4 signal band
 * and a cipher type. Connect and forget requests are asynchronous, and their outcome reaches every
 * registered WifiConnectStatusListener through two shared ActionListener callbacks.
 */
package com.cyratra.music.remote.controlserver.wifi;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.cyratra.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class WifiUtils {
	private Context mContext;
	private static final int WIFI_RESCAN_INTERVAL_MS = 10 * 1000;
	
	private static WifiUtils ourInstance;
	private WifiManager wifiManager;
    private WifiInfo wifiInfo;
    private List<ScanResult> wifiList;
    private List<WifiConfiguration> mWifiConfigurations;
    private WifiConfiguration mWifiCon;
    private ScanResult connect_Result=null;
    public final static int WIFI_RSSI_STRONG=1;
    public final static int WIFI_RSSI_GOOD=2;
    public final static int WIFI_RSSI_NORMAL=3;
    public final static int WIFI_RSSI_WEEK=4;
    int security;
    private String wifi_level="";
    private boolean isSave=false;
    private List<CustomWifiScanResult> customWifiList=null;
    private CustomWifiScanResult customWifiScanResult=null;
    public final static int SECURITY_NONE = 0;
    public final static int SECURITY_WEP = 1;
    public final static int SECURITY_PSK = 2;
    public final static int SECURITY_EAP = 3;
    /**
     * Receives the fan-out from both ActionListeners below; the add and remove methods refuse null
     * and duplicates, so each listener is notified at most once per event.
     */
    private List<WifiConnectStatusListener> wifiStatusListeners=new ArrayList<WifiConnectStatusListener>();
    public void addWifiConnectStatusListener(WifiConnectStatusListener listener)
    {
    	if (null != listener && !wifiStatusListeners.contains(listener)) {

    		wifiStatusListeners.add(listener);

		}
    }
    public void removeWifiConnectStatusListener(WifiConnectStatusListener listener)
    {
    	if (null != listener && wifiStatusListeners.contains(listener)) {

    		wifiStatusListeners.remove(listener);

		}
    }
    /**
     * Lazy singleton keyed to the application context, so later calls ignore their context
     * argument and the instance never holds a shorter-lived one.
     */
    public static WifiUtils getInstance(Context context)
    {
        if (null == ourInstance) {
            ourInstance = new WifiUtils(context.getApplicationContext());
        }
        return ourInstance;
    }

    enum PskType {
        UNKNOWN,
        WPA,
        WPA2,
        WPA_WPA2
    }
    PskType pskType = PskType.UNKNOWN;

    private WifiUtils(Context context) {
    	mContext = context;
        wifiManager= (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
    }
    
    public int getWifiStates()
    {
    	return wifiManager.getWifiState();
    }
  
    public enum WifiCipherType
    {
        WIFICIPHER_WEP, WIFICIPHER_WPA, WIFICIPHER_NOPASS, WIFICIPHER_INVALID
    }
    /**
     * WEP is tested before WPA, so a capabilities string such as "[WPA2-PSK-CCMP]" gives
     * WIFICIPHER_WPA and any other string, null or empty too, gives WIFICIPHER_NOPASS.
     */
    public WifiCipherType getWifiCipherType(String type) {
    	WifiCipherType mType = WifiCipherType.WIFICIPHER_NOPASS;
    	if (!TextUtils.isEmpty(type))
		{
			if (type.contains("WEP")) 
			{
				mType = WifiCipherType.WIFICIPHER_WEP;
			} 
			else if (type.contains("WPA"))
			{
				mType = WifiCipherType.WIFICIPHER_WPA;
			}
			else 
			{
				mType = WifiCipherType.WIFICIPHER_NOPASS;
			}
		}		
		return mType;
	}
    
    public ScanResult getConnect_Result() {
  		return connect_Result;
  	}
  	public void setConnect_Result(ScanResult connect_Result) {
  		this.connect_Result = connect_Result;
  	}
  	public WifiConfiguration getSaveWifiConfiguration() {
  		return saveWifiConfiguration;
  	}
  	public void setSaveWifiConfiguration(WifiConfiguration saveWifiConfiguration) {
  		this.saveWifiConfiguration = saveWifiConfiguration;
  	}
  	private WifiConfiguration saveWifiConfiguration;
    private List<ScanResult> SortWifiList;
    public String getWIFIName()
    {
    	// Refreshes the cached wifiInfo as a side effect, which getConnectWifiInfo then reuses.
    	wifiInfo=wifiManager.getConnectionInfo();
    	return wifiInfo.getSSID();
    }
    public WifiInfo getConnectWifiInfo()
    {
        // Only fetches connection info when none is cached, so a stale object persists until
        // getWIFIName refreshes the field.
        if (getWIFIState()) {

            if (null == wifiInfo) {
                wifiInfo=wifiManager.getConnectionInfo();
            }
        }

        return wifiInfo;
    }
    public boolean getWIFIState()
    {
        ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Reports connected only when the Wi-Fi NetworkInfo state is exactly CONNECTED; CONNECTING
		// and the other states count as false.
		NetworkInfo.State wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
		if (NetworkInfo.State.CONNECTED == wifi) {
			return true;
		}
		return false;
    }
    public boolean isWifiEnabled()
    {
    	if(wifiManager!=null){
    		return wifiManager.isWifiEnabled();
    	}
    	return false;
    }
    public void OpenWifi()
    {
    	if(wifiManager!=null)
    		wifiManager.setWifiEnabled(true);
    }
    public void removeWifiConfig(int netWorkId)
    {
        if (wifiManager != null) {
        	// The result arrives later on forgetactionListener, not as a return value.
        	wifiManager.forget(netWorkId, forgetactionListener);

		}
    }
    public void CloseWifi()
    {
    	if(wifiManager!=null)
    		wifiManager.setWifiEnabled(false);
    }
    public List<ScanResult> getWifiList()
    {
    	if(wifiManager!=null)
    	{
    		// Both lists are refreshed together so later lookups compare scan results against
    		// saved configurations taken at the same moment.
    		wifiList=wifiManager.getScanResults();
    		mWifiConfigurations=wifiManager.getConfiguredNetworks();
    	}
    	
    	return wifiList;
    }
    /**
     * Precondition: getWifiList must have run and release must not have cleared the list, because
     * wifiList and mWifiConfigurations are read without null checks. The same list object is
     * cleared and reused on each call, so earlier returned references change too.
     */
    public List<ScanResult> getSortWifiList()
	{		
		String ssid = getWIFIName();
		int ScanResultSize=wifiList.size();
		int WifiConfigSize=0;
		if (SortWifiList==null) {
			SortWifiList=new ArrayList<ScanResult>();
		}
		else {
			SortWifiList.clear();
		}
		String connect_ssid="";
		// connected network first, then saved networks, then the rest
		for (int i=0;i<ScanResultSize;i++) 
		{
			connect_ssid=wifiList.get(i).SSID;
			// Scan SSIDs are bare while connected and configured SSIDs carry surrounding quotes,
			// so the scan SSID is wrapped before comparing; for example, scan "Home" matches
			// "\"Home\"".
			if (ssid.equals("\"" + connect_ssid +"\""))
			{
				SortWifiList.add(0, wifiList.get(i));
			}
			else {
				WifiConfigSize=mWifiConfigurations.size();
				for (int j=0;j<WifiConfigSize;j++) 
				{
					String con_wifi_name=mWifiConfigurations.get(j).SSID;					
					if(con_wifi_name.equals("\"" + connect_ssid +"\""))
					{
						SortWifiList.add(wifiList.get(i));
						break;
					}
				}
			}
		}
		// Second pass appends every scan result not already placed, keeping the scan order for
		// networks that are neither connected nor saved.
		for (int i=0;i<ScanResultSize;i++) 
		{
			if (!SortWifiList.contains(wifiList.get(i)))
			{
				SortWifiList.add(wifiList.get(i));
			}
		}
		
		return SortWifiList;
	}
    
    public boolean isConnected(String SSID)
    {
		if(getWIFIState())
		{
			String ssid = getWIFIName();
			if(ssid.equals("\"" + SSID +"\""))
				return true;
		}
    	return false;
    }
    
    public int getCustomWifiScanResultIndex(List<CustomWifiScanResult> customWifiList, String SSID)
    {
    	// Quotes are stripped because scan-result SSIDs are compared bare here; returns -1 when no
    	// entry matches.
    	String temp_name=SSID.replace("\"", "");
    	int index=-1;
    	int size=customWifiList.size();
    	for (int i = 0; i < size; i++) 
		{
			if (customWifiList.get(i).getScanResult().SSID.equals(temp_name)) 
			{
				index=i;
				break;
			}
		}
    	return index;
    }
        
    public List<CustomWifiScanResult> getCustomWifiScanResult(List<ScanResult> WifiScanResultList)
	{
		// For null or empty input no new list is built, and the list from the previous call is
		// returned (null if none).
		if(WifiScanResultList!=null && WifiScanResultList.size()>0)
		{
			customWifiList=new ArrayList<CustomWifiScanResult>();
			for(int i=0;i<WifiScanResultList.size();i++)
			{
				customWifiScanResult=new CustomWifiScanResult();
				customWifiScanResult.setScanResult(WifiScanResultList.get(i));
				if(isConnected(WifiScanResultList.get(i).SSID))
					customWifiScanResult.setConnected(true);
				else
					customWifiScanResult.setConnected(false);
				if(isSaveConfig(WifiScanResultList.get(i).SSID))
				{
					customWifiScanResult.setSaveConfig(true);
					// isSaveConfig leaves isSave true once set, so the flag is reset after each
					// saved hit to keep the next entry from inheriting it.
					initConfig();
				}
					
				else
					customWifiScanResult.setSaveConfig(false);
				customWifiScanResult.setStateMessage("");
				customWifiScanResult.setLevel(getRssi(WifiScanResultList.get(i).level));
				customWifiScanResult.setCapabilities(getWifiCipherType(WifiScanResultList.get(i).capabilities));
				customWifiScanResult.setCheckFailure(false);
				customWifiList.add(customWifiScanResult);
			}
			
		}
		return customWifiList;
	}
	public WifiConfiguration getWifiCon() {
		if (wifiManager!=null) {
			mWifiCon=wifiManager.getWifiApConfiguration();
		}
		
		return mWifiCon;
	}
	public String[] getEncryptionmethod()
	{
		return WifiConfiguration.KeyMgmt.strings;		
	}
	
	private WifiManager.ActionListener forgetactionListener = new WifiManager.ActionListener() {  
	    public void onSuccess() {  
	    	for (WifiConnectStatusListener listener : wifiStatusListeners) {
	        	listener.onForgetWifiConfigSuccess();
			}	        
	    }  
	    public void onFailure(int reason) {  
	    	for (WifiConnectStatusListener listener : wifiStatusListeners) {
	        	listener.onForgetWifiConfigFailure();
			}	          
	    }  
	};  

	private WifiManager.ActionListener actionListener = new WifiManager.ActionListener() {  
	    public void onSuccess() {  
	    	LogUtil.logd(this, "Cmd_CONNECT_WIFI Success");
	    	for (WifiConnectStatusListener listener : wifiStatusListeners) {
	        	listener.onWifiConnectSuccess();
			}	        
	    }  
	    public void onFailure(int reason) {  
	    	LogUtil.logd(this, "Cmd_CONNECT_WIFI Failure ="+reason);
	    	for (WifiConnectStatusListener listener : wifiStatusListeners) {
	        	listener.onWifiConnectFailure();
			} 
	    }  
	};  
	 /**
	  * Disconnects before connecting; the outcome is reported asynchronously through
	  * actionListener to all registered listeners.
	  */
	 public void connectWifi(final WifiConfiguration  configuration)
	 {
		 if(wifiManager!=null)
		 {
			 disConnectWifi();
			 wifiManager.connect(configuration, actionListener);
		 }
		
	}  
	 public void connectWifi(int networkid)
	 {
		 if (wifiManager!=null) 
		 {
			 disConnectWifi();
			 wifiManager.connect(networkid, actionListener);
		}
	 }
	 public void disConnectWifi()
	{ 
	    	if(wifiManager!=null)
	    	{
	    		wifiManager.disconnect();	    		
	    	}  
		 	
	}  
	/**
	 * Uses message 0 as a self-rescheduling tick: each successful startScan reloads the lists and
	 * queues the next tick ten seconds later. After three consecutive failures the counter resets
	 * and the loop stops until resume or forceScan restarts it.
	 */
	public class Scanner extends Handler {
        private int mRetry = 0;

        void resume() {
            // The check keeps a second tick from joining one already queued, which would double
            // the scan rate.
            if (!hasMessages(0)) {
                sendEmptyMessage(0);
            }
        }

        void forceScan() {
            removeMessages(0);
            sendEmptyMessage(0);
        }

        void pause() {
            mRetry = 0;
            removeMessages(0);
        }

        @Override
        public void handleMessage(Message message) {
            if (wifiManager.startScan()) {
                mRetry = 0;
                getWifiList();
            } else if (++mRetry >= 3) {
                mRetry = 0;
                return;
            }
            sendEmptyMessageDelayed(0, WIFI_RESCAN_INTERVAL_MS);
        }
    }    
	/**
	 * Maps RSSI in dBm to a band, for example -45 gives STRONG, -65 GOOD, -75 NORMAL and -90 WEEK;
	 * positive values and values below -100 also fall through to WEEK.
	 */
	public int getRssi(int rssi)
	{	
		if (rssi <= 0 && rssi >= -50)
			return WIFI_RSSI_STRONG;
		else if (rssi < -50 && rssi >= -70)
			return WIFI_RSSI_GOOD;
		else if (rssi < -70 && rssi >= -80)
			return WIFI_RSSI_NORMAL;
		else if (rssi < -80 && rssi >= -100)
			return WIFI_RSSI_WEEK;
		return WIFI_RSSI_WEEK;
	}   	
    public WifiConfiguration getWifiConfiguration(String SSID)
	{
		// When nothing matches, null is returned.
		WifiConfiguration saveWifiConfigurtion=null;
		if (!TextUtils.isEmpty(SSID)&&mWifiConfigurations!=null)
		{
			for (WifiConfiguration tem:mWifiConfigurations) 
			{
				if(tem.SSID.equals("\"" + SSID +"\""))
				{
					saveWifiConfigurtion=tem;
					break;
				}
					
			}
			
		}		
		return saveWifiConfigurtion;
	}
    public int getSecurity(WifiConfiguration config) {
        // The order matters: PSK wins over EAP if both bits are set, and WEP is assumed only from
        // a non-null first WEP key when no key-management bit matched.
        if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK)) {
            return SECURITY_PSK;
        }
        if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_EAP) ||
                config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.IEEE8021X)) {
            return SECURITY_EAP;
        }
        return (config.wepKeys[0] != null) ? SECURITY_WEP : SECURITY_NONE;
    }
	public WifiConfiguration createWifiConFiguration(String SSID,String Password,WifiCipherType Type)
    {
       
		WifiConfiguration config = new WifiConfiguration();
        config.allowedAuthAlgorithms.clear();
        config.allowedGroupCiphers.clear();
        config.allowedKeyManagement.clear();
        config.allowedPairwiseCiphers.clear();
        config.allowedProtocols.clear();
        config.SSID="\"" + SSID +"\""; 
        
        if (Type==WifiCipherType.WIFICIPHER_NOPASS) 
        {       	
        	// An open network is expressed as key management NONE with an empty quoted WEP key.
        	config.wepKeys[0] = "\"" + "\"";      
        	config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);  
            config.wepTxKeyIndex = 0;  	
		}
        else if (Type==WifiCipherType.WIFICIPHER_WEP)
        {
        	if (Password.length()!=0) {  
                int length = Password.length();  
//                 WEP-40, WEP-104, and 256-bit WEP (WEP-232?)  
                if ((length == 10 || length == 26 || length == 58) &&   
                        Password.matches("[0-9A-Fa-f]*")) {  
                	config.wepKeys[0] = Password;  
                } else {  
                	config.wepKeys[0] = '"' + Password + '"';  
                }  
            } 
            config.hiddenSSID = true;  
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);  
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);  
            config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);  
            config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);  
            config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);  
            config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);  
            config.wepTxKeyIndex = 0; 
        }
        else if (Type==WifiCipherType.WIFICIPHER_WPA)
        {
        	 config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);       	    
        		if (Password.length()!=0) {  
        	            // Exactly 64 hex digits is a raw pre-shared key and is stored unquoted;
        	            // anything else, such as "12345678", is quoted as a passphrase.
        	            if (Password.matches("[0-9A-Fa-f]{64}")) {  
        	            	config.preSharedKey = Password;  
        	            } else {  
        	            	config.preSharedKey = '"' + Password + '"'; 	  
        	            } 
        	       	          
        	 } 
        	 
        }
        else 
        {
        	// WIFICIPHER_INVALID and null types produce no configuration, so callers must check
        	// for null before connectWifi.
        	return null;
        }
                
        return config;
    }
	public List<WifiConfiguration> getWifiConfigurations() {
		return mWifiConfigurations;
	}
      
    public void initConfig()
	{			
		isSave=false;
	}
    /**
     * When the saved list is empty or missing, the previous isSave value is returned unchanged;
     * callers reset it with initConfig between queries.
     */
    public boolean isSaveConfig(String SSID)
	{
		if (mWifiConfigurations!=null && mWifiConfigurations.size()>0) 
		{
			
			if (!TextUtils.isEmpty(SSID))
			{
				for (WifiConfiguration tem:mWifiConfigurations) 
				{
					if(tem.SSID.equals("\"" + SSID +"\""))
					{
						isSave=true;
						break;
					}					
				}
			}
			else 
			{
				isSave=false;
			}   		
			
		}
		return isSave;   		
	}
	
    /**
     * Drops the selected scan result and saved configuration held between screens; the singleton
     * itself stays alive.
     */
    public void Clear()
	{
		setConnect_Result(null);
		setSaveWifiConfiguration(null);
	}
	public void release(){
		// After this, getSortWifiList fails until getWifiList repopulates the list.
		if(wifiList!=null){
			wifiList.clear();
			wifiList=null;
		}
	}

}
