package com.calrivio.bftv.pricetag.utils;

import android.content.Context;

import com.calrivio.bftv.libscreen.utils.NetworkUtils;

public class NetWorkUtils {

    public static boolean isNetworkAvalible(Context context) {
        return NetworkUtils.isConnected(context);
    }
}
