package com.calrivio.bftv.libscreen.view.transforms;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.calrivio.bftv.libscreen.view.animation.BaseAnimationEffect;

/**
 * Base of the page transformers. Pages on screen are stacked in place (the scroll does not move
 * them), so the effect alone shows the change; each page is then handed to the hook for its
 * position: the current page in [-1, 0], the page behind it in [0, 1] (a page at rest, at 0, goes
 * to both), and pages further left or right. A page at -1 or 1 has left the screen and is not
 * stacked in place.
 */
public abstract class ABaseTransformer implements ViewPager.PageTransformer {

    protected int mDuration;
    protected BaseAnimationEffect mAnimationEffect;

    public ABaseTransformer(int duration) {
        mDuration = duration;
    }

    @Override
    public void transformPage(View page, float position) {
        if (position < -1) {
            onCurrentPageOffScreenInLeftTransform(page, position);
        } else if (position <= 1) {
            page.setTranslationX(Math.abs(position) < 1 ? -position * page.getWidth() : 0);
            if (position <= 0) {
                onCurrentPageTransform(page, position);
            }
            if (position >= 0) {
                onBehindPageTransform(page, position);
            }
        } else {
            onCurrentPageOffScreenInRightTransform(page, position);
        }
    }

    protected abstract void onCurrentPageTransform(View view, float position);

    protected abstract void onBehindPageTransform(View view, float position);

    protected abstract void onCurrentPageOffScreenInLeftTransform(View view, float position);

    protected abstract void onCurrentPageOffScreenInRightTransform(View view, float position);
}
