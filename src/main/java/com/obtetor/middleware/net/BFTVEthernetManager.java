/*
 * Declares an Ethernet control API reached through getInstance(Context). Its methods report
 * interface state, turn Ethernet on or off, and read or write configuration as
 * BFTVEthernetDevInfo. Two sets of integer state constants come with it. Every method body throws
 * RuntimeException when called, so the class keeps no state and needs no call order.
 */
package com.obtetor.middleware.net;

import android.content.Context;

/**
 * 主要负责以太网通信相关中间件接口
 *
 */
public class BFTVEthernetManager {
    /**状态初始化*/
    public static final int ETHERNET_STATE_INITIAL = 0;
    /**状态未知*/
    public static final int ETHERNET_STATE_UNKNOWN = 1;
    /**状态关闭*/
    public static final int ETHERNET_STATE_DISABLED = 2;
    /**状态开启*/
    public static final int ETHERNET_STATE_ENABLED = 3;
    /**以太网状态未知*/
    public static final int ETH_STATE_UNKNOWN = 0;
    /**以太网状态关闭*/
    public static final int ETH_STATE_DISABLED = 1;
    /**以太网状态开启*/
    public static final int ETH_STATE_ENABLED = 2;

    public static BFTVEthernetManager getInstance(Context context) {
        throw new RuntimeException("stub");
    }

    public Object getEthernetManager() {
        throw new RuntimeException("stub");
    }

    /**
     * Returns a plain int. The two constant sets disagree on values: 2 is ETHERNET_STATE_DISABLED
     * but ETH_STATE_ENABLED, and UNKNOWN is 1 in one set and 0 in the other. Check a result
     * against one set only.
     */
    public int getEthState() {
        throw new RuntimeException("stub");
    }

    public void setEthEnabled(boolean b) {
        throw new RuntimeException("stub");
    }

    public BFTVEthernetDevInfo getSavedEthConfig() {
        throw new RuntimeException("stub");
    }

    public boolean isEthDeviceAdded() {
        throw new RuntimeException("stub");
    }

    /**
     * Overload that takes an interface name, next to the no-argument form above.
     * isEthernetDeviceUp(String) likewise pairs with isEthDeviceUp(), though the two names are
     * spelled differently.
     */
    public boolean isEthDeviceAdded(String iface) {
        throw new RuntimeException("stub");
    }

    public boolean isEthDeviceUp() {
        throw new RuntimeException("stub");
    }

    public boolean isEthernetDeviceUp(String iface) {
        throw new RuntimeException("stub");
    }

    public boolean isEthEnabled() {
        throw new RuntimeException("stub");
    }

    public boolean isEthConfigured() {
        throw new RuntimeException("stub");
    }

    public void updateEthDevInfo(BFTVEthernetDevInfo info) {
        throw new RuntimeException("stub");
    }

    public void ethSetDefaultConf() {
        throw new RuntimeException("stub");
    }

    public int getTotalInterface() {
        throw new RuntimeException("stub");
    }

    public String getMacAddress() {
        throw new RuntimeException("stub");
    }

    public String[] getDeviceNameList() {
        throw new RuntimeException("stub");
    }

    public boolean isAvailable() {
        throw new RuntimeException("stub");
    }
}
