/*
 * Replaces ViewPager's private scroller, found by reflection, with one that ignores the duration
 * ViewPager computes and uses mDuration instead, so every animated page change lasts exactly that
 * long. If the field cannot be replaced, the error is logged and the stock scroller and its timing
 * stay in use.
 */
package com.calrivio.bftv.libscreen.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import com.calrivio.bftv.libscreen.utils.Trace;

import java.lang.reflect.Field;

/**
 * ViewPager whose page changes by setCurrentItem take the time set with setDuration, so that a
 * page transformer given the same duration runs in step with the scroll.
 */
public class CustomViewPager extends ViewPager {

    /**
     * Milliseconds, read each time a scroll starts, so setDuration applies from the next page
     * change.
     */
    private int mDuration = 1000;

    public CustomViewPager(Context context) {
        super(context);
        initScroller(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller(context);
    }

    private void initScroller(Context context) {
        try {
            // getDeclaredField throws when the field is absent, which the catch turns into a log
            // line.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(this, new FixedDurationScroller(context));
        } catch (Exception e) {
            Trace.Error("CustomViewPager scroller " + e);
        }
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public int getDuration() {
        return mDuration;
    }

    private class FixedDurationScroller extends Scroller {
        FixedDurationScroller(Context context) {
            super(context, new DecelerateInterpolator());
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // The duration ViewPager passes is dropped in favour of mDuration, read at call time.
            super.startScroll(startX, startY, dx, dy, mDuration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, mDuration);
        }
    }
}
