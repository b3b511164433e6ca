package com.calrivio.bftv.libscreen.utils;

import android.content.Context;

import com.cyveto.houyi.utils.NetworkUtil;

public class NetworkUtils {

    /**
     * True when the device has an active network (the ad SDK's own check).
     */
    public static boolean isConnected(Context context) {
        return NetworkUtil.isConnectInternet(context);
    }
}
