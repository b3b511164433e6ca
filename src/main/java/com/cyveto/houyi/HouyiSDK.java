/*
 * Starts the SDK in a fixed order. It installs a cookie handler if asked to and if none is set for
 * the process, then sets up the ad loader and the counting engine, reports an activation, and
 * queues a config load on the shared executor.
 */
package com.cyveto.houyi;

import android.content.Context;

import com.cyveto.houyi.ad.HouyiAdLoader;
import com.cyveto.houyi.ad.net.LoadConfigRunnable;
import com.cyveto.houyi.cookie.CookieUtil;
import com.cyveto.houyi.count.HouyiCountEngine;
import com.cyveto.houyi.utils.HouyiExecutor;

import java.net.CookieHandler;

public class HouyiSDK {

    /**
     * 初始化后羿Sdk
     */
    public static void init(Context context) {
        // The one-argument form turns automatic cookie setup on.
        init(context, true);
    }

    /**
     * 初始化后羿Sdk
     */
    public static void init(Context context, boolean automaticallyInitCookie) {
        if (context == null) {
            throw new NullPointerException("Failed init HouyiSDK. The context is null.");
        }
        // Any failure while setting up cookies is printed and swallowed, so the loaders below are
        // still set up.
        try {
            if (automaticallyInitCookie) {
                CookieHandler cookieHandler = CookieHandler.getDefault();
                // A handler installs only when no process-wide default exists, so a handler the
                // host app already set stays in place.
                if (cookieHandler == null) {
                    CookieUtil.InitCookieHandler(context);
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        // This must run before any loadAd or preDownload call, because those pass along the
        // context and handler stored here.
        HouyiAdLoader.init(context);
        HouyiCountEngine.init(context);
        HouyiCountEngine.countActive();
        HouyiExecutor.getInstance().execute(new LoadConfigRunnable(context));
    }

}
