package com.calrivio.bftv.libscreen.view;

import android.content.Context;
import android.view.Gravity;

/**
 * The download progress and install result of an app ad, at the bottom of the screen.
 */
public class LoadingToast extends FloatToast {

    private LoadingToast(Context context, CharSequence text) {
        super(context, text, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    public static LoadingToast makeText(Context context, CharSequence text, int duration) {
        return new LoadingToast(context, text);
    }
}
