package com.calrivio.bftv.pricetag.view;

import android.content.Context;
import android.text.TextUtils;

import com.calrivio.bftv.pricetag.utils.ConfigHelper;

public class CheckHelper {
    public static boolean checkPwd(Context context, String pwd){
        boolean result=false;
        if(ConfigHelper.checkPwd(context, pwd)){// 与已保存的密码相同才正确
            result=true;
        }
        return result;
    }

    public static boolean checkIsFirstIn(Context context) {
        boolean result= !TextUtils.isEmpty(ConfigHelper.getFirstStatus(context));
        return result;
    }

    public static boolean checkIsSetPwd(Context context) {
        boolean result=false;
        if(ConfigHelper.getPwdStatus(context)){
            result=true;
        }
        return result;
    }
}
