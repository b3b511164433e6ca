/*
 * Reports internet connectivity by delegating to NetworkUtil.isConnectInternet from the houyi
 * utilities.
 */
package com.calrivio.bftv.pricetag.utils;

import android.content.Context;

import com.cyveto.houyi.utils.NetworkUtil;

public class NetWorkUtils {

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtil.isConnectInternet(context);
    }
}
