/*
 * Adds no behaviour of its own: each constructor passes straight to the matching TvVideoView
 * constructor, which builds the render view and hooks its callbacks.
 */
package com.calrivio.bftv.libscreen.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Mstar Video View
 */
public class MstarTvVideoView extends TvVideoView {

    public MstarTvVideoView(Context context) {
        super(context);
    }

    public MstarTvVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MstarTvVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The four-argument View constructor it reaches needs API level 21.
     */
    public MstarTvVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
