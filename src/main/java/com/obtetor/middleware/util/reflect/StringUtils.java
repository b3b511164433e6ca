/*
 * Provides static string helpers: the EMPTY constant, an emptiness test on any CharSequence, and
 * removal of whitespace from a String.
 */
package com.obtetor.middleware.util.reflect;

public class StringUtils {
	public static final String EMPTY = "";

	public StringUtils() {
		throw new RuntimeException("stub");
	}

	public static boolean isEmpty(CharSequence cs) {
		throw new RuntimeException("stub");
	}

	public static String deleteWhitespace(String str) {
		throw new RuntimeException("stub");
	}
}
