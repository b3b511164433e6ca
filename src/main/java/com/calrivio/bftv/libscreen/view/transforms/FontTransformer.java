/*
 * Pairs pager transitions with the font animation effect. For the current page it sets the
 * duration, the single FontAnimationEffect and the absolute position on the AnimationLayoutView,
 * and behind and off-screen pages get no changes.
 */
package com.calrivio.bftv.libscreen.view.transforms;

import android.view.View;

import com.calrivio.bftv.libscreen.utils.Trace;
import com.calrivio.bftv.libscreen.view.AnimationLayoutView;
import com.calrivio.bftv.libscreen.view.animation.FontAnimationEffect;

public class FontTransformer extends ABaseTransformer {
    public FontTransformer(int duration) {
        super(duration);
        mAnimationEffect = new FontAnimationEffect();
    }

    @Override
    protected void onCurrentPageTransform(View view, float position) {
        if (view instanceof AnimationLayoutView) {
            // Positions 0.6 and -0.6 both yield 0.6.
            float animationValue = Math.abs(position);

            AnimationLayoutView animationLayoutView = (AnimationLayoutView)view;
            animationLayoutView.setPageDuration(mDuration);
            animationLayoutView.setAnimationEffect(mAnimationEffect);
            animationLayoutView.setAnimationValue(animationValue);
        } else{
            // A page of another type is only logged, and no effect is set on it.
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
