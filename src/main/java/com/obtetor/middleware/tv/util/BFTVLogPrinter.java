/*
 * Offers static logging helpers at five levels: verbose, debug, info, warning and error. Each
 * level comes in two forms, message only or tag plus message.
 */
package com.obtetor.middleware.tv.util;

/**
 * @hide
 */
public class BFTVLogPrinter {
	/**
	 * The constructor is public, but every method is static, so callers need no instance.
	 */
	public BFTVLogPrinter() {
		throw new RuntimeException("stub");
	}

	public static void verbose(String log) {
		throw new RuntimeException("stub");
	}

	/**
	 * This two-argument form lets the caller choose its own tag. The one-argument form at each
	 * level takes no tag from the caller.
	 */
	public static void verbose(String TAG, String log) {
		throw new RuntimeException("stub");
	}

	public static void debug(String log) {
		throw new RuntimeException("stub");
	}

	public static void debug(String TAG, String log) {
		throw new RuntimeException("stub");
	}

	public static void info(String log) {
		throw new RuntimeException("stub");
	}

	public static void info(String TAG, String log) {
		throw new RuntimeException("stub");
	}

	public static void warning(String log) {
		throw new RuntimeException("stub");
	}

	public static void warning(String TAG, String log) {
		throw new RuntimeException("stub");
	}

	public static void error(String log) {
		throw new RuntimeException("stub");
	}

	public static void error(String TAG, String log) {
		throw new RuntimeException("stub");
	}
}
