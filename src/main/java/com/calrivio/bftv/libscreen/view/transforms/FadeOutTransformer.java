/*
 * Fades the current page by setting its alpha from the pager position, and the other hooks do
 * nothing.
 */
package com.calrivio.bftv.libscreen.view.transforms;

import android.view.View;

/**
 *
 * 类说明：Fade out 渐变切换动画效果
 */
public class FadeOutTransformer extends ABaseTransformer {
    public FadeOutTransformer(int duration) {
        super(duration);
    }

    @Override
    protected void onCurrentPageTransform(View view, float position) {
        // Position 0 gives full opacity, 0.25 or -0.25 gives 0.75, and 1 gives a fully transparent
        // page.
        float animatorValue = 1 - Math.abs(position);
        view.setAlpha(animatorValue);
    }

    @Override
    protected void onBehindPageTransform(View view, float position) {

    }

    @Override
    protected void onCurrentPageOffScreenInLeftTransform(View view, float position) {

    }

    @Override
    protected void onCurrentPageOffScreenInRightTransform(View view, float position) {

    }
}
