/*
 * Adapts java.net.CookieManager so that it reads and writes the android.webkit cookie store
 * instead of its own store. put copies each Set-Cookie or Set-Cookie2 header value into WebView
 * under the full request URL, then flushes once per response. get returns that URL's WebView
 * cookie string as a single Cookie header.
 */
package com.cyveto.houyi.cookie;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.webkit.CookieSyncManager;

import com.cyveto.houyi.utils.L;

import java.io.IOException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.CookieStore;
import java.net.URI;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class HttpUrlConnCookieManager extends CookieManager {
	
	private android.webkit.CookieManager webkitCookieManager;

	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	HttpUrlConnCookieManager(CookieStore store, CookiePolicy cookiePolicy,
			Context context) {
		// The store argument is ignored. Passing null gives the superclass its default store,
		// which the overridden put and get do not use.
		super(null, cookiePolicy);
		try {
			// CookieSyncManager must exist before flushCookies calls getInstance().sync() on older
			// versions. A failure here is logged and construction continues.
			CookieSyncManager.createInstance(context).startSync();
		} catch (Exception e) {
			e.printStackTrace();
		}

		webkitCookieManager = android.webkit.CookieManager.getInstance();
		webkitCookieManager.removeExpiredCookie();
	}

	@Override
	public void put(URI uri, Map<String, List<String>> responseHeaders)
			throws IOException {
		if (uri == null || responseHeaders == null
				|| responseHeaders.size() == 0) {
			return;
		}

		List<String> foundCookieList = null;
		boolean flush = false;
		String url = uri.toString();
		for (String key : responseHeaders.keySet()) {
			if (key == null) {
				continue;
			}

			if (key.equalsIgnoreCase("Set-Cookie2")
					|| key.equalsIgnoreCase("Set-Cookie")) {
				foundCookieList = responseHeaders.get(key);

				for (String aCookie : foundCookieList) {
					L.d("存储cookie：" + aCookie);
					L.d("存储cookie，URL为：" + url);

					webkitCookieManager.setCookie(url, aCookie);
					flush = true;
				}
			}
		}

		// Flushing once after the loop, rather than once per cookie, writes all of a response's
		// cookies in one go. Responses without cookies skip the write.
		if (flush)
			flushCookies();

	}

	private void flushCookies() {
		try {
			// From Lollipop, WebView flushes its own store. Older versions sync through the
			// CookieSyncManager created in the constructor.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				webkitCookieManager.flush();
			} else {
				CookieSyncManager.getInstance().sync();
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	@Override
	public Map<String, List<String>> get(URI uri,
			Map<String, List<String>> requestHeaders) throws IOException {
		// pre-condition check
		if (uri == null || requestHeaders == null) {
			throw new IllegalArgumentException("Argument is null");
		}

		List<String> cookieList = null;
		Map<String, List<String>> cookieMap = new HashMap<String, List<String>>();

		String url = uri.toString();
		String cookie = null;
		cookie = webkitCookieManager.getCookie(url);
		if (cookie != null) {
			// WebView returns all cookies as one "a=1; b=2" string, so the list holds a single
			// entry. With no cookies the map stays empty and no Cookie header is added.
			cookieList = Arrays.asList(cookie);
			cookieMap.put("Cookie", cookieList);
		}
		L.d(url + "  获得cookie：" + Arrays.asList(cookie));
		return cookieMap;
	}

	@Override
	public CookieStore getCookieStore() {
		// No CookieStore view is offered, because the cookies live only in WebView.
		throw new UnsupportedOperationException();
	}

}
