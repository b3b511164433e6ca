/*
 * Collects intent action strings and one intent extra key, with no behavior: every value is a
 * compile-time constant, so javac copies it into each class that reads it, and a changed value
 * reaches callers only after they are recompiled. Most actions share the obtetor.action. prefix
 * while a few use com.tv. prefixes, so senders and receivers must use these exact strings rather
 * than build them from the constant names.
 */
package com.obtetor.middleware.common;

/**
 * This class contains the Broadcast Actions of the BFTV Android middleware server.
 */
public class BFTVBroadcastAction {

    // factory
    public static final String BFTV_ACTION_FAC_TO_MENU = "obtetor.action.FAC_TO_MENU";
    public static final String BFTV_ACTION_FAC_NET_MENU = "obtetor.action.FAC_NET_MENU";
    /**
     * Unlike its neighbours, the string drops the FAC_ part of the constant name:
     * obtetor.action.EXIT_WIZARD.
     */
    public static final String BFTV_ACTION_FAC_EXIT_WIZARD = "obtetor.action.EXIT_WIZARD";
    public static final String BFTV_ACTION_FAC_TO_SETTING = "obtetor.action.FAC_TO_SETTING";
    public static final String BFTV_ACTION_FAC_WRITE_SERIAL = "obtetor.action.FAC_WRITE_SERIAL";
    public static final String BFTV_ACTION_FAC_WIFIBT_TEST = "obtetor.action.FAC_WIFIBT_TEST";
    public static final String BFTV_ACTION_SHOW_TYRANT_DIALOG = "obtetor.action.SHOW_TYRANT_DIALOG";
    public static final String BFTV_ACTION_MEDIA_START_PLAY = "obtetor.action.MEDIA_START_PLAY";
    public static final String BFTV_ACTION_MEDIA_STOP_PLAY = "obtetor.action.MEDIA_STOP_PLAY";
    public static final String BFTV_ACTION_START_3D = "obtetor.action.START_3D";
    public static final String BFTV_ACTION_START_GOLDEN_LEFT_EYE = "obtetor.action.START_GOLDEN_LEFT_EYE";
    public static final String BFTV_ACTION_STOP_MM = "obtetor.action.STOP_MM";
    public static final String BFTV_ACTION_ON_LINE_MUSIC = "obtetor.action.ON_LINE_MUSIC";
    /**
     * The string spells HEAD_PHONE with an underscore, although the constant says HEADPHONE; the
     * pull-out action below uses the same spelling.
     */
    public static final String BFTV_ACTION_HEADPHONE_INSERT = "obtetor.action.HEAD_PHONE_INSERT";
    public static final String BFTV_ACTION_HEADPHONE_PULL_OUT = "obtetor.action.HEAD_PHONE_PULL_OUT";

    // start launcher
    public static final String BFTV_ACTION_START_LAUNCHER = "obtetor.action.START_LAUNCHER";
    public static final String BFTV_ACTION_START_VOICE_SEARCH = "obtetor.action.START_VOICE_SEARCH";

    // screensaver
    public static final String BFTV_ACTION_SCREEN_SAVER_CHANGED = "obtetor.action.SCREEN_SAVER_CHANGED";
    public static final String BFTV_ACTION_SCREEN_SAVER_APP_EXIT = "obtetor.action.SCREEN_SAVER_APP_EXIT";
    /**
     * Quick standby start and exit sit under the screensaver group as a separate pair of actions.
     */
    public static final String BFTV_ACTION_START_QUICK_STANDBY = "obtetor.action.START_QUICK_STANDBY";
    public static final String BFTV_ACTION_EXIT_QUICK_STANDBY = "obtetor.action.EXIT_QUICK_STANDBY";
    /**
     * The B key and the power key each have distinct short-press and long-press actions, so a
     * receiver that wants every press must register both strings.
     */
    public static final String BFTV_ACTION_BKEY_SHORTPRESSED = "obtetor.action.BKEY_SHORTPRESSED";
    public static final String BFTV_ACTION_BKEY_LONGPRESSED = "obtetor.action.BKEY_LONGPRESSED";
    public static final String BFTV_ACTION_POWER_SHORTPRESSED = "obtetor.action.POWER_SHORTPRESSED";
    public static final String BFTV_ACTION_POWER_LONGPRESSED = "obtetor.action.POWER_LONGPRESSED";
    public static final String BFTV_ACTION_FORBID_SCREEN_SAVER = "obtetor.action.FORBID_SCREEN_SAVER";
    public static final String BFTV_ACTION_ALLOW_SCREEN_SAVER = "obtetor.action.ALLOW_SCREEN_SAVER";
    /**
     * These two actions use the com.tv prefix rather than obtetor.action.
     */
    public static final String BFTV_ACTION_START_SCREEN_SHOT = "com.tv.KY_START_SCREEN_SHOT";
    public static final String BFTV_ACTION_STOP_SCREEN_SHOT = "com.tv.KY_STOP_SCREEN_SHOT";
    /**
     * Returns to the obtetor.action. prefix, unlike the two screen shot actions above it.
     */
    public static final String BFTV_ACTION_RESET_SCREEN_SAVER = "obtetor.action.RESET_SCREEN_SAVER";

    // cyveto_tv_original_system
    public static final String BFTV_ACTION_TIMING_OFF_WARNING = "obtetor.action.TIMING_OFF_WARNING";
    public static final String BFTV_ACTION_NO_OPERATION_OFF_WARNING = "obtetor.action.NO_OPERATION_OFF_WARNING";
    public static final String BFTV_ACTION_NO_OPERATION_START_APP = "obtetor.action.NO_OPERATION_START_APP";

    public static final String BFTV_ACTION_START_TV_APP = "obtetor.action.START_TV_APP";
    /**
     * An intent extra key rather than an action, declared beside START_TV_APP; its obtetor.extra.
     * string names an input source index.
     */
    public static final String BFTV_EXTRA_START_TV_APP  = "obtetor.extra.INPUT_SOURCE_INDEX";

    // epg
    public static final String BFTV_ACTION_EPG_BOOKING_WARNING = "obtetor.action.EPG_BOOKING_WARNING";

    // source
    public static final String BFTV_ACTION_START_SOURCE_LIST = "obtetor.action.SOURCE_SWITCH";

    /**
     * Broadcast Action: The current source of the system has changed.
     */
    public static final String BFTV_ACTION_SOURCE_CHANGED = "obtetor.action.SOURCE_CHANGED";

    // Kuyun
    public static final String BFTV_ACTION_START_KUYUN_SERVICE = "com.tv.action.BOOT";
    /**
     * Like the service action above (com.tv.action.BOOT), this one uses a com.tv. prefix, but here
     * without an action. segment.
     */
    public static final String BFTV_ACTION_START_KUYUN = "com.tv.KY_LAUNCHED";

    //set channel
    public static final String BFTV_ACTION_SET_NEXT_CHANNEL = "obtetor.action.SET_NEXT_CHANNEL";
    public static final String BFTV_ACTION_SET_PREVIOUS_CHANNEL = "obtetor.action.SET_PREVIOUS_CHANNEL";
    /**
     * The volume actions are listed under the set channel group, but they are separate actions
     * from the channel pair.
     */
    public static final String BFTV_ACTION_SET_VOLUME_UP = "obtetor.action.SET_VOLUME_UP";
    public static final String BFTV_ACTION_SET_VOLUME_DOWN = "obtetor.action.SET_VOLUME_DOWN";
    public static final String BFTV_ACTION_SHOW_RECENT_TASK =  "obtetor.action.SHOW_RECENT_TASK";

    /**
     * Throws on construction, so the class is used only through its static constants.
     */
    public BFTVBroadcastAction() {
        throw new RuntimeException("stub");
    }
}
