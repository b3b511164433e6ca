/*
 * Drives the fold effect for pager transitions by handing the current page's settings to an
 * AnimationLayoutView. The constructor creates one FoldAnimationEffect that every current-page
 * call reuses, and the behind and off-screen hooks leave their views alone.
 */
package com.calrivio.bftv.libscreen.view.transforms;

import android.view.View;

import com.calrivio.bftv.libscreen.utils.Trace;
import com.calrivio.bftv.libscreen.view.AnimationLayoutView;
import com.calrivio.bftv.libscreen.view.animation.FoldAnimationEffect;

public class FoldPageTransformer extends ABaseTransformer {

    public FoldPageTransformer(int duration) {
        super(duration);
        mAnimationEffect = new FoldAnimationEffect();
    }

    @Override
    protected void onCurrentPageTransform(View view, float position) {
        if (view instanceof AnimationLayoutView) {
            // Taking the absolute value means swipes in either direction give the same
            // non-negative animation value.
            float animationValue = Math.abs(position);

            AnimationLayoutView animationLayoutView = (AnimationLayoutView)view;
            // The duration and effect are set again on every call, before the value.
            animationLayoutView.setPageDuration(mDuration);
            animationLayoutView.setAnimationEffect(mAnimationEffect);
            animationLayoutView.setAnimationValue(animationValue);
        } else{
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
