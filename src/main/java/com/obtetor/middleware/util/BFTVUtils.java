/*
 * Provides static helpers over android.app.ActivityManager lists of recent tasks, running tasks
 * and app processes. It also checks Class objects by reflection for public methods and supplies
 * the middleware version as a String.
 */
package com.obtetor.middleware.util;

import android.app.ActivityManager;

import java.lang.reflect.Method;
import java.util.List;

public class BFTVUtils {
	public BFTVUtils() {
		throw new RuntimeException("stub");
	}

	/**
	 * The parameters follow ActivityManager.getRecentTasks(int, int): a maximum count and flags.
	 */
	public static List<ActivityManager.RecentTaskInfo> getRecentTasks(int
																		  maxNum, int flags) {
		throw new RuntimeException("stub");
	}

	public static List<ActivityManager.RunningTaskInfo> getRunningTasks(int
																			maxNum) {
		throw new RuntimeException("stub");
	}

	/**
	 * This overload checks by method name only. The next one also matches a parameter type array,
	 * which tells overloaded methods apart.
	 */
	public static boolean hasInterface(Class<?> clazz, String methodName) {
		throw new RuntimeException("stub");
	}

	public static boolean hasInterface(Class<?> clazz, String methodName,
									   Class<?>[] parameterTypes) {
		throw new RuntimeException("stub");
	}

	/**
	 * 获取类的所有public方法，包括静态方法，继承方法，接口方法。
	 */
	public static Method[] getAllInterfaces(Class<?> cls) {
		throw new RuntimeException("stub");
	}

	/**
	 * Returns the version as a String, not as a number.
	 */
	public static String getCurMiddlewareVersion(){
		throw new RuntimeException("stub");
	}

	/**
	 * 获取所有进程
	 */
	public static List<ActivityManager.RunningAppProcessInfo> getRunningAppProcesses() {
		throw new RuntimeException("stub");
	}
}
