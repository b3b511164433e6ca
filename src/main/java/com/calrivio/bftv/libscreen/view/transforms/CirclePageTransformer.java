/*
 * Applies the circle animation effect to the current page of a pager transition. Each current-page
 * call pushes the duration, one shared CircleAnimationEffect and the absolute position into the
 * AnimationLayoutView, and the other three hooks do nothing.
 */
package com.calrivio.bftv.libscreen.view.transforms;

import android.view.View;

import com.calrivio.bftv.libscreen.utils.Trace;
import com.calrivio.bftv.libscreen.view.AnimationLayoutView;
import com.calrivio.bftv.libscreen.view.animation.CircleAnimationEffect;

public class CirclePageTransformer extends ABaseTransformer {

    public CirclePageTransformer(int duration) {
        super(duration);
        mAnimationEffect = new CircleAnimationEffect();
    }

    @Override
    protected void onCurrentPageTransform(View view, float position) {
        if (view instanceof AnimationLayoutView) {
            // Pages moving left or right get the same value, so positions -0.3 and 0.3 both give
            // 0.3.
            float animationValue = Math.abs(position);

            AnimationLayoutView animationLayoutView = (AnimationLayoutView)view;
            animationLayoutView.setPageDuration(mDuration);
            animationLayoutView.setAnimationEffect(mAnimationEffect);
            animationLayoutView.setAnimationValue(animationValue);
        } else{
            // Any other view is only logged and is left untouched.
            Trace.Error("Error page is not instanceof " + AnimationLayoutView.class.getSimpleName());
        }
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
