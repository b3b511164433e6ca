/*
 * Static helpers for the screen saver: MD5 hashing, random index sets, URL extension parsing,
 * process and package lookups, asset copying, and device identity read from system properties and
 * the vendor TV libraries. Most failures become a default result ("", 0, -1, false or a fallback
 * value) rather than an exception, so callers decide from the returned value.
 */
package com.calrivio.bftv.libscreen.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import com.mineza.fui.infos.user.BaseInfoUtil;
import com.obtetor.middleware.tv.BFTVCommonManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.util.Random;
import java.util.Set;

public class Utils {

    /**
     * One generator is shared by every randomSet call.
     */
    private static final Random RANDOM = new Random();

    /**
     * Returns its argument so the check can sit inside an expression; a null throws
     * NullPointerException with no message.
     */
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    /**
     * Adds n distinct random values from [min, max) to the set (at most max - min of them).
     */
    public static void randomSet(int min, int max, int n, Set<Integer> set) {
        // Capping at the range size keeps the loop finite: with min 0, max 5 and n 10, only 5
        // distinct values exist. Elements already in the set count toward this total, and an empty
        // or inverted range gives a count of 0 or less, so nothing is added.
        int count = Math.min(n, max - min);
        while (set.size() < count) {
            // A duplicate leaves the size unchanged, so the loop draws again.
            set.add(min + RANDOM.nextInt(max - min));
        }
    }

    /**
     * Lower-case hex MD5 of the text.
     */
    public static String getMD5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // Any failure, including a null text, ends in the catch and yields "".
            return toHex(digest.digest(text.getBytes("UTF-8")));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Lower-case hex MD5 of the file's bytes, or "" when it cannot be read.
     */
    public static String fileMD5(String path) {
        try (InputStream in = new FileInputStream(path)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // Reads in 8 KB blocks so a large file is hashed without loading it whole.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            return toHex(digest.digest());
        } catch (Exception e) {
            return "";
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xff maps a negative byte into 0 to 255, so -1 prints as "ff"; a
            // 16-byte MD5 digest gives 32 characters.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /**
     * The extension of the URL's last path segment with its dot, e.g. ".mp4"; "" when it has none.
     */
    public static String getPostfix(String url) {
        String name = url;
        int query = name.indexOf('?');
        if (query >= 0) name = name.substring(0, query);
        name = name.substring(name.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot >= 0 ? name.substring(dot) : "";
    }

    public static String getProcessName(Context context, int pid) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null && manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        // Used when there is no ActivityManager or the pid is not among the running processes.
        return context.getApplicationInfo().processName;
    }

    /**
     * Copies every file of assets/pic into the directory.
     */
    public static void copyAssets(Context context, String dir) {
        try {
            String[] names = context.getAssets().list("pic");
            if (names == null) return;
            for (String name : names) {
                try (InputStream in = context.getAssets().open("pic/" + name);
                     OutputStream out = new FileOutputStream(new File(dir, name))) {
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                }
            }
        } catch (IOException e) {
            // A failing file ends the copy of the remaining ones, and the error is only logged.
            Trace.Error("copyAssets " + e);
        }
    }

    private static String getSystemProperty(String key, String defaultValue) {
        try {
            // android.os.SystemProperties is not part of the public SDK, so it is reached by
            // reflection; any failure returns defaultValue.
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method m = cls.getMethod("get", String.class, String.class);
            return (String) m.invoke(null, key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * Major version of the TV's FUI system (system property ro.fui.version), 0 when unknown.
     */
    public static int getFUIVersion(Context context) {
        try {
            // A value of "3.5" parses to 3.5 and is truncated to 3; a non-numeric value gives 0.
            return (int) Float.parseFloat(getSystemProperty("ro.fui.version", "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String getCurPlatform(Context context) {
        return BFTVCommonManager.getInstance(context).getPlatform();
    }

    public static String getSerialNumber(Context context) {
        // Build.SERIAL is the fallback when the property cannot be read.
        return getSystemProperty("ro.serialno", Build.SERIAL);
    }

    /**
     * The serial number with the platform appended, so that boxes of different platforms that
     * share a serial are told apart.
     */
    public static String getSerialNumberWithPostfix(Context context) {
        // Serial "SN1" on platform "P" gives "SN1_P".
        return getSerialNumber(context) + "_" + getCurPlatform(context);
    }

    public static String isVip(Context context) {
        // Returned as the text "1" or "0", not as a boolean.
        return BaseInfoUtil.isVideoVip(context) ? "1" : "0";
    }

    public static String getSystemVersion(Context context) {
        return Build.DISPLAY;
    }

    /**
     * The software id of the TV's firmware (system property ro.software.id).
     */
    public static String getSoftId(Context context) {
        return getSystemProperty("ro.software.id", "");
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static int getVersionCode(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // -1 marks a package that is not installed.
            return -1;
        }
    }

    public static boolean launchAppByPackageName(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // No launch intent means the package is missing or has no launcher activity; the caller
        // gets false instead of an exception.
        if (intent == null) {
            return false;
        }
        // NEW_TASK is needed because the context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }
}
