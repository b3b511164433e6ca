/*
 * Connects pager transitions to the pull-in mesh effect. For the current page it sets the
 * duration, one reused PullInAnimationEffect and the absolute position on the AnimationLayoutView.
 * The behind and off-screen hooks leave pages untouched.
 */
package com.calrivio.bftv.libscreen.view.transforms;

import android.view.View;

import com.calrivio.bftv.libscreen.utils.Trace;
import com.calrivio.bftv.libscreen.view.AnimationLayoutView;
import com.calrivio.bftv.libscreen.view.animation.PullInAnimationEffect;

/**
 *
 * 类说明：Pull in 过度效果
 */
public class PullInPageTransformer extends ABaseTransformer {

    public PullInPageTransformer(int duration) {
        super(duration);
        mAnimationEffect = new PullInAnimationEffect();
    }


    @Override
    protected void onCurrentPageTransform(View view, float position) {
        if (view instanceof AnimationLayoutView) {
            // Both swipe directions give the same value, so -0.4 and 0.4 both yield 0.4.
            float animationValue = Math.abs(position);

            AnimationLayoutView animationLayoutView = (AnimationLayoutView)view;
            animationLayoutView.setPageDuration(mDuration);
            animationLayoutView.setAnimationEffect(mAnimationEffect);
            animationLayoutView.setAnimationValue(animationValue);
        } else{
            // Views of other types only produce a log entry.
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
