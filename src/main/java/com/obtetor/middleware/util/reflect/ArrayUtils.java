/*
 * Provides static array helpers: rendering any array, passed as an Object, to a String, and
 * comparing the lengths of two Object arrays.
 */
package com.obtetor.middleware.util.reflect;

public class ArrayUtils {
	public static final Object[] EMPTY_OBJECT_ARRAY = null;

	public static final Class<?>[] EMPTY_CLASS_ARRAY = null;

	public ArrayUtils() {
		throw new RuntimeException("stub");
	}

	public static String toString(Object array) {
		throw new RuntimeException("stub");
	}

	/**
	 * stringIfNull is the caller's text for a null array.
	 */
	public static String toString(Object array, String stringIfNull) {
		throw new RuntimeException("stub");
	}

	public static boolean isSameLength(Object[] array1, Object[] array2) {
		throw new RuntimeException("stub");
	}
}
