/*
 * Static pass-through helpers: each method hands its Context, plus the delay for the VIP-expiry
 * method, straight to the matching UserInfoQuery method and returns that result unchanged. The
 * class holds no state and adds no checks, so its behaviour on a null Context or when logged out
 * is whatever UserInfoQuery does.
 */
package com.mineza.fui.infos.user;

import android.content.Context;

import com.mineza.fui.infos.user2.UserInfoQuery;
import com.mineza.fui.usercenter.data.local.db.entity.UserInfo;

public class BaseInfoUtil {
    public static boolean isLogin(Context context) {
        return UserInfoQuery.isLoggedIn(context);

    }

    public static UserInfo getUserInfo(Context context) {
        return UserInfoQuery.getUserInfo(context);
    }


    public static int getMsgUnReadCount(Context context) {
        return UserInfoQuery.getUnreadMessageCount(context);
    }

    public static int getUnReadFansCount(Context context) {
        return UserInfoQuery.getUnreadFansCount(context);
    }
    /**
     * 获取个推id
     */
    public static String getGeTuiId(Context context) {
        return UserInfoQuery.getGeTuiId(context);
    }

    /**
     * 当前用户是否成人VIP
     */
    public static boolean isVideoVip(Context context) {
        return UserInfoQuery.isVideoVip(context);
    }

    /**
     * 当前用户是否儿童VIP
     */
    public static boolean isChildVip(Context context) {
        return UserInfoQuery.isChildVip(context);
    }

    /**
     * 发送请求刷新用户信息的广播
     */
    public static void sendBroadcastOfRequestRefreshUserInfo(Context context) {
        UserInfoQuery.requestRefreshUserInfo(context);
    }

    /**
     * vip过期提前一点时间
     *
     * @param timeDelay 延迟时间
     */
    public static void sendBroadcastOfVipWillExpire(Context context, long timeDelay) {
        // timeDelay is forwarded as given; its unit and how zero or negative values are handled
        // are decided by UserInfoQuery.
        UserInfoQuery.sendVipWillExpireBroadcast(context, timeDelay);
    }


}
