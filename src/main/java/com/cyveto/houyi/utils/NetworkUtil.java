/*
 * Network helpers for the counting code: whether any network is usable, which kind is active, and
 * a device MAC address. The address is uppercased with colons removed, or twelve zeros when none
 * is found. On older systems it comes from WifiManager. From API 23 it is read from the wlan0
 * address file through a shell command, with an eth0 file as backup read by loadFileAsString and
 * loadReaderAsString.
 */
package com.cyveto.houyi.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.Reader;
import java.util.Locale;

/**
 * 网络相关的工具类
 *
 */
public class NetworkUtil {

    /**
     * 当前是否有可用网络
     */
    public static boolean isConnectInternet(Context context) {
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity != null) {
                NetworkInfo networkinfo = connectivity.getActiveNetworkInfo();
                if (networkinfo != null) {
                    // Reports the active network's availability. No active network, a missing
                    // service or any exception gives false.
                    return networkinfo.isAvailable();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取macAddress地址的16进制编码
     *
     * @return String
     */
    public static String getMacAddress(Context ctx) {
        // A null context, a missing WifiManager and a failed connection-info lookup each return
        // the all-zero fallback.
        if (ctx == null) {
            return "000000000000";
        }
        WifiManager wifiManager = (WifiManager) ctx.getApplicationContext().
                getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return "000000000000";
        }
        WifiInfo info = null;
        try {
            info = wifiManager.getConnectionInfo();
        } catch (Exception e) {
        }
        if (info == null) {
            return "000000000000";
        }
        String address = "";
        // From API 23 the address comes from getMac instead of WifiInfo, but the info check above
        // must still pass first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            address = getMac();
        } else {
            address = info.getMacAddress();
        }
        if (!TextUtils.isEmpty(address)) {
            // For example, aa:bb:cc:dd:ee:ff becomes AABBCCDDEEFF.
            address = address.replace(":", "");
            address = address.toUpperCase(Locale.ENGLISH);
        } else {
            address = "000000000000";
        }

        L.d("macAdrress is " + address);

        return address;
    }

    /**
     * Returns the first line of the wlan0 address output, trimmed. If that is empty, it returns
     * the eth0 address uppercased and cut to 17 characters, or an empty string if both fail.
     */
    public static String getMac() {
        String macSerial = "";
        String str = "";
        try {
            Process pp = Runtime.getRuntime().exec(
                    "cat /sys/class/net/wlan0/address ");
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);

            // Stops at the first non-null line; a null line means end of output and also ends the
            // loop.
            for (; null != str; ) {
                str = input.readLine();
                if (str != null) {
                    macSerial = str.trim();// 去空格  
                    break;
                }
            }
            input.close();
            pp.destroy();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (macSerial == null || "".equals(macSerial)) {
            try {
                // substring(0, 17) keeps only the colon-separated address and drops anything after
                // it, such as a trailing newline. A shorter file throws, is caught, and leaves the
                // empty result.
                return loadFileAsString("/sys/class/net/eth0/address")
                        .toUpperCase().substring(0, 17);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return macSerial;
    }

    /**
     * The reader is closed only after a successful read; an exception from the read propagates to
     * the caller.
     */
    public static String loadFileAsString(String filePath) throws Exception {
        FileReader reader = new FileReader(filePath);
        String text = loadReaderAsString(reader);
        reader.close();
        return text;
    }

    /**
     * Reads in 4096-character chunks until read returns -1; an empty input gives an empty string.
     */
    public static String loadReaderAsString(Reader reader) throws Exception {
        StringBuilder builder = new StringBuilder();
        char[] buffer = new char[4096];
        int readLength = reader.read(buffer);
        while (readLength >= 0) {
            builder.append(buffer, 0, readLength);
            readLength = reader.read(buffer);
        }
        return builder.toString();
    }

    /**
     * 网络链接的方式：0无网络，2移动网络，1其他
     *
     * @return int
     */
    public static int getWifiOr3G(Context ctx) {
        // Any active non-mobile type, such as Wi-Fi, returns 1. A missing service throws here and
        // is caught as 0.
        try {
            ConnectivityManager connectivity = (ConnectivityManager) ctx
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetInfo = connectivity.getActiveNetworkInfo();
            if (activeNetInfo == null) {
                return 0;
            } else if (activeNetInfo != null
                    && activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                return 2;
            } else {
                return 1;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

}
