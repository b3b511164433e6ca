/*
 * Thin static checks over the settings ConfigHelper stores: whether an entered password matches
 * the saved one, whether any first-run status was recorded, and whether a password is set.
 */
package com.calrivio.bftv.pricetag.view;

import android.content.Context;
import android.text.TextUtils;

import com.calrivio.bftv.pricetag.utils.ConfigHelper;

public class CheckHelper {
    public static boolean checkPwd(Context context, String pwd){
        return ConfigHelper.checkPwd(context, pwd);// 与已保存的密码相同才正确
    }

    public static boolean checkIsFirstIn(Context context) {
        return !TextUtils.isEmpty(ConfigHelper.getFirstStatus(context));
    }

    public static boolean checkIsSetPwd(Context context) {
        return ConfigHelper.getPwdStatus(context);
    }
}
