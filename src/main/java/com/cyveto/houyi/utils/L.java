/*
 * Logging front for the SDK. Count messages go to Android Log under HouyiCount and all others
 * under HouyiAd, and only while the isDebug flag inherited from LogHelper is true.
 */
package com.cyveto.houyi.utils;

import android.util.Log;

/**
 * 日志帮助类
 *
 */
public class L extends LogHelper {

    /**
     * Equal in text to CountConfig.TAG, but a separate constant not tied to it.
     */
    private static final String COUNT_TAG = "HouyiCount";
    private static final String TAG = "HouyiAd";

    /**Count日志输出<-------------------------------------------------------*/
    public static void i_Count(String msg) {
        if (isDebug) {
            Log.i(COUNT_TAG, msg);
        }
    }

    public static void d_Count(String msg) {
        if (isDebug) {
            Log.d(COUNT_TAG, msg);
        }
    }

    public static void e_Count(String msg) {
        if (isDebug) {
            Log.e(COUNT_TAG, msg);
        }
    }

    public static void w_Count(String msg) {
        if (isDebug) {
            Log.w(COUNT_TAG, msg);
        }
    }
    /**Count日志输出------------------------------------------------------->*/

    public static void e(String msg) {
        if (isDebug) {
            Log.e(TAG, msg);
        }
    }

    public static void d(String msg) {
        if (isDebug) {
            Log.d(TAG, msg);
        }
    }

}
