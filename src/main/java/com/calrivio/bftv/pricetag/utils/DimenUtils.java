package com.calrivio.bftv.pricetag.utils;

import android.content.Context;

public class DimenUtils {
    private static final float DESIGN_WIDTH = 1920f;

    /**
     * The screen width against the 1920-pixel design width, e.g. 1.0 on a 1080p screen.
     */
    public static float getFitScale(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels / DESIGN_WIDTH;
    }
}
