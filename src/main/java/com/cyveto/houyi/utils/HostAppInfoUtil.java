/*
 * Reads settings of the host app from its manifest meta-data and package info. The encrypt flag is
 * cached in a static field after the first call with a non-null context. The app key, channel and
 * version are read again on every call and fall back to -1, an empty string or 1.0.
 */
package com.cyveto.houyi.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * 获取宿主app相关数据
 *
 */
public class HostAppInfoUtil {

    /**encrypt的值，初始化为-1，如果getEncrypt只通过了context为null返回的值还是初始值 */
    private static int encrypt = -1;

    public static int getEncrypt(Context context) {
        // The lookup runs only while the cache is -1. With a null context it returns -1 without
        // caching, so a later call with a context still reads the manifest.
        if (encrypt == -1 && context != null) {
            try {
                // Preset to 1, so a NameNotFoundException still caches encryption as on. A manifest
                // with no meta-data at all counts as a missing key.
                encrypt = 1;
                ApplicationInfo appinfo = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(),
                                PackageManager.GET_META_DATA);
                encrypt = appinfo.metaData == null ? -1 : appinfo.metaData.getInt("HOUYI_ENCRYPT", -1);
                // Collapses the value to 0 or 1: only an explicit 0 turns encryption off. A
                // missing key, absent meta-data or any other number gives 1; for example, 2
                // becomes 1.
                if (encrypt == 0) {
                    encrypt = 0;
                }else{
                    encrypt = 1;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return encrypt;
    }

    /**
     * Returns the HOUYI_APPKEY integer meta-data, or -1 when the key or meta-data is absent. A
     * null context throws inside the try, is caught, and also yields -1.
     */
    public static int getAppKey(Context context) {
        int appKey = -1;
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (appInfo != null && appInfo.metaData != null
                        && appInfo.metaData.containsKey("HOUYI_APPKEY")) {
                // Bundle.getInt returns the default -1 when the stored value is not an int, for
                // example a string value.
                appKey = appInfo.metaData.getInt("HOUYI_APPKEY", -1);
            }
            if (appKey == -1) {
                L.d("Can not find HOUYI_APPKEY meta-data from AndroidManifest.xml.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return appKey;
    }

    public static String getChannel(Context context) {
        String channel = "";
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (appInfo != null && appInfo.metaData != null
                    && appInfo.metaData.containsKey("HOUYI_CHANNEL")) {
                // Bundle.getString returns null when the value is not a string, so the result can
                // be null rather than empty.
                channel = appInfo.metaData.getString("HOUYI_CHANNEL");
            }
            if (TextUtils.isEmpty(channel)) {
                L.d("Can not find HOUYI_CHANNEL meta-data from AndroidManifest.xml.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return channel;
    }

    /**
     * Returns the host versionName, which can itself be null. The 1.0 default is kept only when
     * NameNotFoundException is thrown, the sole exception caught here.
     */
    public static String getLocalVersion(Context ctx) {
        String localVersion = "1.0";
        try {
            PackageInfo packageInfo = ctx.getApplicationContext()
                    .getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            localVersion = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return localVersion;
    }
}
