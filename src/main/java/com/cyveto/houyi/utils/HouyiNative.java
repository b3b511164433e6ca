/*
 * Loads the native library houyi once, in the private constructor, and exposes encrypt, which
 * forwards its three arguments unchanged to a native method.
 */
package com.cyveto.houyi.utils;

import android.content.Context;

import com.cyveto.houyi.count.net.HouyiCountParameters;

public class HouyiNative {

    private HouyiNative(){
        System.loadLibrary("houyi");
    }

    private static class InstanceHolder {
        /**
         * The JVM initializes this holder only on the first getInstance call, so the library loads
         * lazily and only once, even across threads.
         */
        private static final HouyiNative instance = new HouyiNative();
    }

    public static final HouyiNative getInstance(){
        return InstanceHolder.instance;
    }

    public native String a(Object src, Object key, String param);

    /**
     * Encrypts a count message with the native library.
     */
    public String encrypt(Context context, HouyiCountParameters parameters, String msg) {
        return a(context, parameters, msg);
    }

}
