/*
 * Tests the Wi-Fi helper against Robolectric's WifiManager. Connect outcomes are reported to
 * listeners, and scan results are sorted by signal with saved and connected networks marked.
 * Cipher types are parsed from capability strings, signal levels are put into bands, and the
 * configuration built for each cipher type is checked. Each test takes a new helper from wifi(),
 * so no state carries over between tests.
 */
package com.cyratra.music.remote.controlserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import com.cyratra.music.remote.controlserver.wifi.CustomWifiScanResult;
import com.cyratra.music.remote.controlserver.wifi.WifiConnectStatusListener;
import com.cyratra.music.remote.controlserver.wifi.WifiUtils;
import com.cyratra.music.remote.controlserver.wifi.WifiUtils.WifiCipherType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The Wi-Fi helper. */
@RunWith(RobolectricTestRunner.class)
public class WifiUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The shadowed WifiManager, through which scan results and saved networks are set up for the
     * helper to read.
     */
    private final WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

    /**
     * Clears the static ourInstance by reflection, so getInstance creates a new helper for this
     * test instead of returning one from an earlier test.
     */
    private WifiUtils wifi() {
        ReflectionHelpers.setStaticField(WifiUtils.class, "ourInstance", null);
        return WifiUtils.getInstance(context);
    }

    /**
     * Sets only SSID, capabilities and level (in dBm); every other field keeps its default.
     */
    private static ScanResult scan(String ssid, String capabilities, int level) {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        result.capabilities = capabilities;
        result.level = level;
        return result;
    }

    @Test
    public void connectOutcomeReachesListenersAndScanListIsSorted() {
        WifiUtils wifi = wifi();
        List<String> events = new ArrayList<>();
        wifi.addWifiConnectStatusListener(new WifiConnectStatusListener() {
            public void onWifiConnectSuccess() { events.add("connected"); }
            public void onWifiConnectFailure() { events.add("failed"); }
            public void onForgetWifiConfigSuccess() { events.add("forgotten"); }
            public void onForgetWifiConfigFailure() { events.add("not forgotten"); }
        });
        // After connecting with a WPA configuration for "Home", the listener has received exactly
        // one event, "connected".
        wifi.connectWifi(wifi.createWifiConFiguration("Home", "pw123456", WifiCipherType.WIFICIPHER_WPA));
        assertEquals(Arrays.asList("connected"), events);

        WifiConfiguration saved = new WifiConfiguration();
        // WifiConfiguration keeps the SSID in quotes, yet getWifiConfiguration below finds it by
        // the bare name "Saved".
        saved.SSID = "\"Saved\"";
        wifiManager.addNetwork(saved);
        ScanResult open = scan("Open", "[ESS]", -90);
        ScanResult known = scan("Saved", "[WEP]", -60);
        ScanResult home = scan("Home", "[WPA2-PSK-CCMP]", -40);
        // The scan results go in weakest first: -90, -60, -40.
        shadowOf(wifiManager).setScanResults(Arrays.asList(open, known, home));
        wifi.getWifiList();
        // Sorting puts the strongest first: Home (-40), Saved (-60), Open (-90).
        assertEquals(Arrays.asList(home, known, open), wifi.getSortWifiList());
        assertEquals(saved.SSID, wifi.getWifiConfiguration("Saved").SSID);
        assertNull("an unsaved network has no configuration", wifi.getWifiConfiguration("Open"));

        List<CustomWifiScanResult> custom = wifi.getCustomWifiScanResult(wifi.getSortWifiList());
        // Home is connected because of connectWifi above; Saved has a saved configuration but is
        // not connected; Open has neither.
        assertTrue(custom.get(0).isConnected());
        assertTrue(custom.get(1).isSaveConfig() && !custom.get(1).isConnected());
        assertTrue(!custom.get(2).isSaveConfig() && !custom.get(2).isConnected());
        // -40 falls in the strongest band, which covers 0 down to -50.
        assertEquals(WifiUtils.WIFI_RSSI_STRONG, custom.get(0).getLevel());
        assertEquals(WifiCipherType.WIFICIPHER_WEP, custom.get(1).getCapabilities());
        assertEquals(WifiCipherType.WIFICIPHER_NOPASS, custom.get(2).getCapabilities());
    }

    @Test
    public void cipherTypeAndRssiBands() {
        WifiUtils wifi = wifi();
        // An empty, null or "[ESS]" string gives NOPASS. "[WEP][WPA]" gives WEP, so WEP wins when
        // both markers are present.
        assertEquals(WifiCipherType.WIFICIPHER_NOPASS, wifi.getWifiCipherType(""));
        assertEquals(WifiCipherType.WIFICIPHER_WEP, wifi.getWifiCipherType("[WEP][WPA]"));
        assertEquals(WifiCipherType.WIFICIPHER_WPA, wifi.getWifiCipherType("[WPA2-PSK-CCMP]"));
        assertEquals(WifiCipherType.WIFICIPHER_NOPASS, wifi.getWifiCipherType("[ESS]"));
        assertEquals(WifiCipherType.WIFICIPHER_NOPASS, wifi.getWifiCipherType(null));

        // The band edges are 0 to -50 → 1, -51 to -70 → 2, -71 to -80 → 3, and -81 or lower → 4; a
        // positive 5 also gives 4.
        int[] rssi = {0, -50, -51, -70, -71, -80, -81, -100, -101, 5};
        int[] band = {1, 1, 2, 2, 3, 3, 4, 4, 4, 4};
        for (int i = 0; i < rssi.length; i++) {
            assertEquals("rssi " + rssi[i], band[i], wifi.getRssi(rssi[i]));
        }
    }

    @Test
    public void configurationPerCipherType() {
        WifiUtils wifi = wifi();
        // An open network gets the SSID in quotes, an empty quoted WEP key and key management
        // NONE.
        WifiConfiguration open = wifi.createWifiConFiguration("A", "", WifiCipherType.WIFICIPHER_NOPASS);
        assertEquals("\"A\"", open.SSID);
        assertEquals("\"\"", open.wepKeys[0]);
        assertTrue(open.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE));

        // A ten-digit hex key is kept as given, while "secret" is wrapped in quotes.
        assertEquals("0123456789", wifi.createWifiConFiguration("A", "0123456789", WifiCipherType.WIFICIPHER_WEP).wepKeys[0]);
        WifiConfiguration wep = wifi.createWifiConFiguration("A", "secret", WifiCipherType.WIFICIPHER_WEP);
        assertEquals("\"secret\"", wep.wepKeys[0]);
        // The WEP configuration also marks the SSID hidden and allows shared-key authentication.
        assertTrue(wep.hiddenSSID && wep.allowedAuthAlgorithms.get(WifiConfiguration.AuthAlgorithm.SHARED));

        // 64 hex characters form a raw key and stay unquoted, while the 8-character passphrase
        // "12345678" is quoted.
        char[] hex = new char[64];
        Arrays.fill(hex, 'a');
        assertEquals(new String(hex),
                wifi.createWifiConFiguration("A", new String(hex), WifiCipherType.WIFICIPHER_WPA).preSharedKey);
        WifiConfiguration wpa = wifi.createWifiConFiguration("A", "12345678", WifiCipherType.WIFICIPHER_WPA);
        assertEquals("\"12345678\"", wpa.preSharedKey);
        assertEquals(WifiUtils.SECURITY_PSK, wifi.getSecurity(wpa));
        // The INVALID type gives null instead of a configuration.
        assertNull(wifi.createWifiConFiguration("A", "x", WifiCipherType.WIFICIPHER_INVALID));
    }
}
