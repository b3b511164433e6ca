/*
 * Static readers of device information: a derived device ID, the CPU serial, Android ID, IMEI, a
 * carrier code, the real screen resolution and build fields. Methods that need READ_PHONE_STATE
 * check it first on API 23 and later. Without it they return an empty string, null or -1. getUUID
 * builds on getAndroidID and getCPUSerial.
 */
package com.cyveto.houyi.utils;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.UUID;

/**
 * 手机相关信息util
 *
 */
public class PhoneInfoUtil {

    /**
     * 采用AndroidId+IMEI+Serial的方式取唯一deviceID（UUID）
     */
    public static String getUUID(Context ctx) {
        // Without READ_PHONE_STATE on API 23+ the ID is empty rather than built from partial data.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ctx.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return "";
            }
        }
        if (ctx == null) {
            return "";
        }
        String androidId;
        String serial;
        String imei = "";
        try {
            imei = ""
                    + ((TelephonyManager) ctx
                    .getSystemService(Context.TELEPHONY_SERVICE))
                    .getDeviceId();
            androidId = getAndroidID(ctx);
            serial = "" + getCPUSerial();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

        // Any empty part gives an empty ID. The serial defaults to sixteen zeros, so it is empty
        // only when a Serial line has nothing after its colon.
        if (TextUtils.isEmpty(androidId) || TextUtils.isEmpty(imei)
                || TextUtils.isEmpty(serial)) {
            return "";
        }
        // The high 64 bits come from the Android ID hash. The low 64 bits combine the IMEI hash,
        // shifted into the top 32 bits, with the serial hash ORed in. The same three inputs always
        // give the same UUID string.
        UUID deviceUuid = new UUID(androidId.hashCode(),
                ((long) imei.hashCode() << 32) | serial.hashCode());
        return deviceUuid.toString();
    }

    /**
     * 获取CPU序列号
     *
     * @return String
     */
    private static String getCPUSerial() {
        // Falls back to sixteen zeros when no Serial line appears in the first 99 lines or the
        // output cannot be read.
        String str = "", strCPU = "", cpuAddress = "0000000000000000";
        try {
            // 读取CPU信息
            Process pp = Runtime.getRuntime().exec("cat /proc/cpuinfo");
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);
            // 查找CPU序列号
            for (int i = 1; i < 100; i++) {
                str = input.readLine();
                if (str != null) {
                    // 查找到序列号所在行
                    if (str.indexOf("Serial") > -1) {
                        // 提取序列号
                        strCPU = str.substring(str.indexOf(":") + 1,
                                str.length());
                        // 去空格
                        cpuAddress = strCPU.trim();
                        break;
                    }
                } else {
                    // 文件结尾
                    break;
                }
            }
            input.close();
            pp.destroy();
        } catch (IOException ex) {
            // 赋予默认值
            ex.printStackTrace();
        }
        return cpuAddress;
    }

    /**
     * AndroidID
     *
     * @return String
     */
    public static String getAndroidID(Context ctx) {
        // Returns null, not an empty string, for a null context.
        if (ctx == null) {
            return null;
        }
        return Settings.Secure.getString(ctx.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    public static String getImei(Context context) {
        // Returns null without permission on API 23+, when TelephonyManager is missing, or when
        // the call throws.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return null;
            }
        }
        String imei = null;
        try {
            if (context != null) {
                TelephonyManager telephonyManager = (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE);
                if (telephonyManager != null) {
                    imei = telephonyManager.getDeviceId();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imei;
    }

    /**
     * Returns -1 without permission, on a null context or on error. Returns 0 with no subscriber
     * ID or an unlisted prefix, and 1, 2 or 3 for the three prefix groups below.
     */
    public static int getOperator(Context context) {
        int operator = -1;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    return operator;
                }
            }
            if (context != null) {
                TelephonyManager telephonyManager = (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE);
                String IMSI = telephonyManager.getSubscriberId();
                if (TextUtils.isEmpty(IMSI)) {
                	// 没有SIM卡
                    return 0;
                }

                // Matches on the first five digits of the subscriber ID; for example, one starting
                // with 46001 gives 1.
                if (IMSI.startsWith("46000") || IMSI.startsWith("46002")
                        || IMSI.startsWith("46007") || IMSI.startsWith("46008")
                        || IMSI.startsWith("46020")) {
                	// 中国移动
                    operator = 2;
                } else if (IMSI.startsWith("46001") || IMSI.startsWith("46006")
                        || IMSI.startsWith("46009")) {
                    // 中国联通
                    operator = 1;
                } else if (IMSI.startsWith("46003") || IMSI.startsWith("46005")
                        || IMSI.startsWith("46011")) {
                    // 中国电信
                    operator = 3;
                } else {
                    // 其他运营商
                    return 0;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return operator;
    }

    /**
     * 获取真实分辨率(包含状态栏、导航栏高度在内)，仅限4.2以上(api17)
     *
     * @return “宽度_高度”
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static String getRealResolution(Context ctx) {
        // Returns width_height in physical pixels including system bars, such as 1080_2340.
        // Returns 0_0 on a null context, a missing WindowManager or any caught error.
        if (ctx == null) {
            return "0_0";
        }
        String resolution = "0_0";
        try {
            WindowManager manager = (WindowManager) ctx
                    .getSystemService(Context.WINDOW_SERVICE);
            if (manager == null) {
                return resolution;
            }
            Display display = manager.getDefaultDisplay();

            DisplayMetrics dm = new DisplayMetrics();
            // getRealMetrics, unlike getMetrics, counts the areas taken by system decorations.
            display.getRealMetrics(dm);
            int width = dm.widthPixels;// 宽度
            int height = dm.heightPixels;// 高度    


            resolution = width + "_" + height;// 宽度_高度
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resolution;
    }

    /**
     * 手机品牌
     */
    public static String getDeviceBRAND() {
    	return android.os.Build.BRAND;
	}

    /**
     * 获取Android系统Rom版本
     *
     * @return String
     */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }
    
    /**
     * Android SDK版本
     */
    public static int getOsSdk() {
		// Numeric API level, unlike the release string from getOsVersion.
		return Build.VERSION.SDK_INT;
	}

    /**
     * 获取手机型号（市场名称）
     *
     * @return String
     */
    public static String getDeviceName() {
        // Used as the mtype field in self-count reports.
        return Build.MODEL;
    }

}
