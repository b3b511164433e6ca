/*
 * Stand-in for the analytics SDK (a reporting service that is not rebuilt here): it records what
 * it is told in the Android log and sends nothing.
 */
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    public static final int DEVICE_TYPE_BOX = 2;

    public static void init(Context context, int deviceType, String pushSecret) {
        Log.i("Analytics", "init deviceType=" + deviceType);
    }
}
