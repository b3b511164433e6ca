/*
 * Declares a Bluetooth helper API covering log toggles, scan mode, device conversion and a refresh
 * callback; the constructor and every method throw RuntimeException.
 */
package com.obtetor.middleware.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

public class BFTVBluetoothTools {

    public interface RefreshListener{
        /**
         * These codes are declared on the listener interface for onRefresh's int argument, so
         * implementations compare code against 0 and 1.
         */
        int REFRESH_PROFILE_CONNECTED = 0;
        int REFRESH_DEVICE_UUID_UPDATE = 1;
        void onRefresh(int code);
    }

    public static void inverseDebugLogEnabled(){
        throw new RuntimeException("stub");
    }

    public static void inverseLogEnabled() {
        throw new RuntimeException("stub");
    }

    /**
     * Static and boolean-returning, so calling it needs no BFTVBluetoothTools instance.
     */
    public static boolean setBluetoothScanMode(int mode){
        throw new RuntimeException("stub");
    }

    public BFTVBluetoothTools(Context context) {
        throw new RuntimeException("stub");
    }

    public void logout() {
        throw new RuntimeException("stub");
    }

    /**
     * convert a <code>BluetoothDevice</code> object to <code>BFTVBluetoothDevice</code> object.
     */
    public BFTVBluetoothDevice obtainBFTVBluetoothDevice(BluetoothDevice device) {
        throw new RuntimeException("stub");
    }

    public void setRefreshListener(RefreshListener listener) {
        throw new RuntimeException("stub");
    }

    public String getRefreshCodeString(int code){
        throw new RuntimeException("stub");
    }
}
