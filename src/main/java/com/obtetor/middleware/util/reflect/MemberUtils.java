/*
 * An abstract class with a public constructor that holds one static method. It returns an int
 * comparing fromTypes with toTypes relative to parameterTypes.
 */
package com.obtetor.middleware.util.reflect;

public abstract class MemberUtils {
	public MemberUtils() {
		throw new RuntimeException("stub");
	}

	public static int compareParameterTypes(Class<?>[] parameterTypes, Class<?>[] fromTypes, Class<?>[] toTypes) {
		throw new RuntimeException("stub");
	}
}
