package com.calrivio.bftv.libscreen.view.animation;

import android.graphics.Canvas;

/**
 * Effects that fades out until it is invisible.
 * 
 *  
 */

public class FadeOutAnimationEffect extends BaseAnimationEffect {
    /**
     * constructor
     */
    public FadeOutAnimationEffect() {
        super();
    }

    @Override
    public boolean drawAnimation(final Canvas canvas, final AnimationEntity entity) {
        /**
         * Lowers the alpha of the view as the animation progresses
         */
        entity.getView().setAlpha(1 - entity.getAnimationValue());
        // Nothing is painted on the canvas; the view's alpha reaches 0 at progress 1.
        return true;
    }
}
