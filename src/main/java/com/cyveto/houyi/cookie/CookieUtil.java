package com.cyveto.houyi.cookie;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.cyveto.houyi.utils.L;

import java.util.HashSet;

public class CookieUtil {
	/**
	 * 初始化cookie机制.
	 * 
	 * @param context
	 * @return cookie 机制是否可用
	 */

	public static boolean InitCookieHandler(Context context) {
		// Any exception or error thrown during setup is only printed and reported as false.
		boolean result = false;
		try {
			result = CookieContext.InitCookieHandler(context);
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return result;
	}

	/**
	 * Expires every cookie that WebView returns for domain. Each one is rewritten with an empty
	 * value and a past expiry on each domain from getDomainSet.
	 */
	public static void deleteCookiesForDomain(String domain) {
		CookieManager cookieManager = CookieManager.getInstance();
		if (null == cookieManager) {
			return;
		}
		cookieManager.setAcceptCookie(true);
		// Below Honeycomb, a leading dot is stripped before the lookup.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			// 如果是以“.”开头，去掉第一个点，例如“.example.com” 去掉第一个点变成“example.com”
			if (domain.startsWith(".")) {
				domain = domain.substring(1);
			}
			L.d("domain：" + domain);
		}
		String cookie = cookieManager.getCookie(domain);
		L.d(domain + " 对应的cookie：" + cookie);
		if (cookie != null) {
			String[] cookies = cookie.split(";");
			for (String aCookie : cookies) {
				// split[0] is the cookie name. After a "; " separator it keeps its leading space.
				String[] split = aCookie.split("=");

				HashSet<String> domainSet = getDomainSet(domain);
				for (String d : domainSet) {
					// 设置为已过期，使cookie失效
					cookieManager.setCookie(d, split[0]
							+ "=; Expires=Wed, 31 Dec 2015 23:59:59 GMT");
					L.d("包含的domain：" + d);
				}

			}
			CookieSyncManager.getInstance().sync();
		}
	}

	private static HashSet<String> getDomainSet(String url) {
		HashSet<String> domainSet = new HashSet<String>();
		String host = Uri.parse(url).getHost();
		// A plain domain such as "m.example.com" has no scheme, so Uri finds no host in it.
		if (host == null) {
			host = url;
		}
		domainSet.add(host);
		domainSet.add("." + host);

		// host 含有多个点时，再加入去掉第一级的父域，如“m.example.com” 加入“.example.com”
		if (host.indexOf(".") != host.lastIndexOf("."))
		{
			domainSet.add(host.substring(host.indexOf('.')));
		}

		return domainSet;
	}
	
}
