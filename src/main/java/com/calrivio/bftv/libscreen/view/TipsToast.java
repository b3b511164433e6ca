package com.calrivio.bftv.libscreen.view;

import android.content.Context;
import android.view.Gravity;

/**
 * The "press OK" tip of the shown ad, at the bottom right. One instance at a time: makeText replaces (and hides) the previous one.
 */
public class TipsToast extends FloatToast {

    private static TipsToast sToast;

    private TipsToast(Context context, CharSequence text) {
        super(context, text, Gravity.BOTTOM | Gravity.RIGHT);
    }

    public static TipsToast makeText(Context context, CharSequence text, int duration) {
        if (sToast != null) {
            sToast.hide();
        }
        sToast = new TipsToast(context, text);
        return sToast;
    }

    public static TipsToast getToast() {
        return sToast;
    }
}
