package com.calrivio.bftv.libscreen.view;

import android.content.Context;
import android.view.Gravity;

/**
 * The "ad" mark and the secondary ad's countdown, at the top right. One instance at a time: makeText replaces (and hides) the previous one.
 */
public class SecAdToast extends FloatToast {

    private static SecAdToast sToast;

    private SecAdToast(Context context, CharSequence text) {
        super(context, text, Gravity.TOP | Gravity.RIGHT);
    }

    public static SecAdToast makeText(Context context, CharSequence text, int duration) {
        if (sToast != null) {
            sToast.hide();
        }
        sToast = new SecAdToast(context, text);
        return sToast;
    }

    public static SecAdToast getToast() {
        return sToast;
    }
}
