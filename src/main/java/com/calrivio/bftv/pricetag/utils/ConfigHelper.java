package com.calrivio.bftv.pricetag.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.calrivio.bftv.libscreen.utils.Utils;
import com.calrivio.bftv.pricetag.domain.ParamInfo;

/**
 * The app's settings, kept in SharedPreferences: first-run marks, the password, the float window's
 * state, the push client id and the last price tag shown (the cache used when the backend fails).
 */
public class ConfigHelper {
    private static final String PREFS = "pricetag_config";
    private static final String FIRST_TAG = "first_tag";
    private static final String FIRST_STATU = "first_statu";
    private static final String PWD = "pwd";
    private static final String PWD_STATU = "pwd_statu";
    private static final String WINDOW_STATUS = "window_status";
    private static final String STATUS_TAG = "status_tag";
    private static final String PUSH_ID = "push_id";
    private static final String PRICE = "price";
    private static final String SMALL_TITLE = "small_title";
    private static final String TIPS = "tips";
    private static final String CODE_URL = "code_url";
    private static final String MANAGER_CODE_URL = "manager_code_url";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static void put(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    private static String get(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    /** Set once the first install's refresh request has been sent. */
    public static String getFirstTag(Context context) {
        return get(context, FIRST_TAG);
    }

    public static void saveFirstTag(Context context) {
        put(context, FIRST_TAG, "1");
    }

    /** Set once the main screen has been opened. */
    public static String getFirstStatus(Context context) {
        return get(context, FIRST_STATU);
    }

    public static void saveFirstTime(Context context) {
        put(context, FIRST_STATU, "1");
    }

    public static void savePwd(Context context, String pwd) {
        put(context, PWD, pwd);
    }

    public static void savePwdStatus(Context context) {
        prefs(context).edit().putBoolean(PWD_STATU, true).apply();
    }

    /** True once a password has been set. */
    public static boolean getPwdStatus(Context context) {
        return prefs(context).getBoolean(PWD_STATU, false);
    }

    public static boolean checkPwd(Context context, String pwd) {
        String saved = get(context, PWD);
        return saved != null && saved.equals(pwd);
    }

    /** The float window's state: "open" or "close". */
    public static void saveStatus(String status, Context context) {
        put(context, WINDOW_STATUS, status);
    }

    /** Whether the user wants the float window: "show", "close", or nothing on the first run. */
    public static String getStatusTag(Context context) {
        return get(context, STATUS_TAG);
    }

    public static void saveStatusTag(String tag, Context context) {
        put(context, STATUS_TAG, tag);
    }

    public static String getPushid(Context context) {
        return get(context, PUSH_ID);
    }

    public static void savePushid(String pushid, Context context) {
        put(context, PUSH_ID, pushid);
    }

    /** The device id the backend knows this TV by: its serial number. */
    public static String getUUID(Context context) {
        return Utils.getSerialNumber(context);
    }

    public static void updateCache(ParamInfo info, Context context) {
        prefs(context).edit().putString(PRICE, info.getPrice()).putString(SMALL_TITLE, info.getSmallTitle())
                .putString(TIPS, info.getTips()).apply();
    }

    public static void updateDetailCodeUrlCache(ParamInfo info, Context context) {
        put(context, CODE_URL, info.getCodeUrl());
    }

    public static void updateManageCodeUrlCache(ParamInfo info, Context context) {
        put(context, MANAGER_CODE_URL, info.getManagerCodeUrl());
    }

    public static ParamInfo getCache(Context context) {
        ParamInfo info = new ParamInfo();
        info.setPrice(get(context, PRICE));
        info.setSmallTitle(get(context, SMALL_TITLE));
        info.setTips(get(context, TIPS));
        info.setCodeUrl(get(context, CODE_URL));
        info.setManagerCodeUrl(get(context, MANAGER_CODE_URL));
        return info;
    }
}
