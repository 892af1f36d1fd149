/*
 * Reads local network details from java.net's interface list. These are the first non-loopback
 * IPv4 address of an up interface, whether eth0 is up, and the MAC address of eth0 or wlan0 as
 * lowercase colon-separated hex. Failures to read interfaces become an empty string, false or null
 * instead of exceptions.
 */
package com.cyratra.util;

import android.content.Context;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * 网络工具：本机IP、以太网状态、MAC地址
 */
public class NetUtil {

    /**
     * 本机在网络上的IPv4地址，没有时为空
     */
    public static String getHostAddress(Context context) {
        try {
            // Interfaces and addresses are taken in the order the system lists them, so with
            // several active networks the first match wins. IPv6-only interfaces are passed over.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!ni.isUp() || ni.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static boolean isEthernetAvailable(Context context) {
        try {
            NetworkInterface eth = NetworkInterface.getByName("eth0");
            return eth != null && eth.isUp();
        } catch (SocketException e) {
            return false;
        }
    }

    public static String getEthMacAddress() {
        return getMacAddress("eth0");
    }

    public static String getWifiMacAddress() {
        return getMacAddress("wlan0");
    }

    private static String getMacAddress(String name) {
        try {
            NetworkInterface ni = NetworkInterface.getByName(name);
            // A missing interface, or one without a hardware address, returns null rather than an
            // empty string.
            byte[] mac = ni == null ? null : ni.getHardwareAddress();
            if (mac == null) {
                return null;
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : mac) {
                if (sb.length() > 0) {
                    sb.append(':');
                }
                // %02x on a byte gives two lowercase hex digits even for negative values, for
                // example (byte) 0xAB gives "ab", so no masking is needed.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (SocketException e) {
            return null;
        }
    }
}
