/*
 * Stand-in for the TV's user centre, a sign-in service that is not rebuilt here: always signed
 * out (no user, zero counts, no VIP). The two requests are sent as the user centre's broadcasts.
 */
package com.mineza.fui.infos.user2;

import android.content.Context;
import android.content.Intent;

import com.mineza.fui.infos.constant.InfoConstant;
import com.mineza.fui.usercenter.data.local.db.entity.UserInfo;

public class UserInfoQuery {

    public static boolean isLoggedIn(Context context) {
        return false;
    }

    public static UserInfo getUserInfo(Context context) {
        return null;
    }

    public static int getUnreadMessageCount(Context context) {
        return 0;
    }

    public static int getUnreadFansCount(Context context) {
        return 0;
    }

    public static String getGeTuiId(Context context) {
        return null;
    }

    public static boolean isVideoVip(Context context) {
        return false;
    }

    public static boolean isChildVip(Context context) {
        return false;
    }

    public static void requestRefreshUserInfo(Context context) {
        context.sendBroadcast(new Intent(InfoConstant.ACTION_REQUEST_REFRESH_USER_INFO));
    }

    public static void sendVipWillExpireBroadcast(Context context, long timeDelay) {
        Intent intent = new Intent(InfoConstant.ACTION_REQUEST_REFRESH_USER_INFO);
        intent.putExtra(InfoConstant.UPDATE_USER_INFO_TYPE, InfoConstant.UPDATE_USER_INFO_TYPE_VIP_WILL_EXPIRE);
        intent.putExtra(InfoConstant.UPDATE_USER_INFO_DELAY_TIME, timeDelay);
        context.sendBroadcast(intent);
    }
}
