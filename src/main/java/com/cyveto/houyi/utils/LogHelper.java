/*
 * Holds the global debug switch, off by default, that gates all output from L.
 */
package com.cyveto.houyi.utils;

public class LogHelper {

    public static boolean isDebug = false;

    public static void setDebugEnable(boolean isDebug) {
        LogHelper.isDebug = isDebug;
    }

}
