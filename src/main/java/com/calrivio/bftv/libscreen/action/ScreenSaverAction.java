/*
 * Holds the intent action strings that start the video screensaver, the 3.0 screensaver and the
 * price tag screen, and that make the previous screensaver exit after a switch.
 */
package com.calrivio.bftv.libscreen.action;

public class ScreenSaverAction {
    public static final String ACTION_START = "obtetor.screensaver.action.START"; //启动视频屏保的action

    public static final String ACTION_UI_30= "obtetor.screensaver.ui30.action.START"; //3.0的屏保action

    public static final String ACTION_PRICE_TAG_START = "obtetor.screensaver.action.PRICE_TAG.START"; //启动价签的action

    public static final String BFTV_ACTION_SCREEN_SAVER_APP_EXIT = "obtetor.action.SCREEN_SAVER_APP_EXIT"; //切换后，退出前个屏保的action

}
