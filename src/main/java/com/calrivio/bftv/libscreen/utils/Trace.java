package com.calrivio.bftv.libscreen.utils;

import android.util.Log;

/**
 * Log helper of the screen saver: every message goes to the Android log under one tag.
 */
public class Trace {
    private static final String TAG = "ScreenSaver";

    public static void Debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void Info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void Warn(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void Error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
