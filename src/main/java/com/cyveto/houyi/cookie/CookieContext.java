/*
 * Installs a process-wide java.net cookie handler backed by the WebView cookie store, so that
 * HttpURLConnection requests and WebView share cookies. Below Gingerbread it installs nothing and
 * returns false.
 */
package com.cyveto.houyi.cookie;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class CookieContext {
	
	private static CookieManager cookieManager;

	public static boolean InitCookieHandler(Context context) {
		if (!isSupported())
			return false;

		cookieManager = new HttpUrlConnCookieManager(null,
				CookiePolicy.ACCEPT_ALL, context);
		// setDefault makes every later HttpURLConnection in the process use this manager,
		// replacing any previous default handler.
		CookieHandler.setDefault(cookieManager);
		return true;
	}
	
	private static boolean isSupported()
    {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
    }
}
