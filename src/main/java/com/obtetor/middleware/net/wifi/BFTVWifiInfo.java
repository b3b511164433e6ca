/*
 * Declares a description of a Wi-Fi connection, built from an android.net.wifi.WifiInfo or copied
 * from another instance. It exposes the SSID as String, WifiSsid, octets and hex, plus BSSID,
 * RSSI, link speed, MAC, network id, IP address as an int and supplicant state. Only the
 * hidden-SSID and metered flags have setters. Every constructor and method throws RuntimeException
 * when called.
 */
package com.obtetor.middleware.net.wifi;

import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiSsid;

public class BFTVWifiInfo {
    /**
     * Unit text for speeds; getLinkSpeed itself returns a bare int with no unit attached.
     */
    public static final String LINK_SPEED_UNITS = "Mbps";

    public BFTVWifiInfo(BFTVWifiInfo info) {
        throw new RuntimeException("stub");
    }

    public BFTVWifiInfo(WifiInfo wifiInfo) {
        throw new RuntimeException("stub");
    }

    public String getSSID() {
        throw new RuntimeException("stub");
    }

    public WifiSsid getWifiSsid() {
        throw new RuntimeException("stub");
    }

    public String getBSSID() {
        throw new RuntimeException("stub");
    }

    public int getRssi() {
        throw new RuntimeException("stub");
    }

    public int getLinkSpeed() {
        throw new RuntimeException("stub");
    }

    public String getMacAddress() {
        throw new RuntimeException("stub");
    }

    public int getNetworkId() {
        throw new RuntimeException("stub");
    }

    public boolean getHiddenSSID() {
        throw new RuntimeException("stub");
    }

    public void setHiddenSSID(boolean hiddenSSID) {
        throw new RuntimeException("stub");
    }

    public static String removeDoubleQuotes(String string) {
        throw new RuntimeException("stub");
    }

    public int getIpAddress() {
        throw new RuntimeException("stub");
    }

    public SupplicantState getSupplicantState() {
        throw new RuntimeException("stub");
    }

    public byte[] getWifiSsidOctets() {
        throw new RuntimeException("stub");
    }

    public String getWifiSsidHexString() {
        throw new RuntimeException("stub");
    }

    public boolean getMeteredHint() {
        throw new RuntimeException("stub");
    }

    public void setMeteredHint(boolean meteredHint) {
        throw new RuntimeException("stub");
    }

    /**
     * Static: it takes a SupplicantState and returns a NetworkInfo.DetailedState, so no
     * BFTVWifiInfo instance is needed. removeDoubleQuotes is likewise static and instance-free.
     */
    public static NetworkInfo.DetailedState getDetailedStateOf(SupplicantState state) {
        throw new RuntimeException("stub");
    }

    public String toString() {
        throw new RuntimeException("stub");
    }
}
