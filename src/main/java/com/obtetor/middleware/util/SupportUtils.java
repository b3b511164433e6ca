/*
 * Keeps a test mode switch and per-key test support settings, set through static setters. It
 * answers whether a target object supports a method, named by String, with given arguments.
 */
package com.obtetor.middleware.util;

public class SupportUtils {
	public SupportUtils() {
		throw new RuntimeException("stub");
	}

	public static void setTestMode(boolean on) {
		throw new RuntimeException("stub");
	}

	public static boolean isTestMode() {
		throw new RuntimeException("stub");
	}

	public static void setTestSupport(String key, boolean isSupport) {
		throw new RuntimeException("stub");
	}

	/**
	 * parameter holds argument values as Objects, not Class types, unlike BFTVUtils.hasInterface.
	 */
	public static boolean isSupport(Object target, String methodName, Object[] parameter) {
		throw new RuntimeException("stub");
	}
}
