package com.calrivio.bftv.libscreen.view.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Base class of the animation effects
 *
 */
public abstract class BaseAnimationEffect {

    /**
     * Stays null until setNextBitmap is called; only effects that draw an incoming frame read it.
     */
    protected Bitmap mNextBitmap = null;

    /**
     * Constructor for {@link BaseAnimationEffect}
     */
    public BaseAnimationEffect() {
    }

    /**
     * Draw the animation based on the input params through {@link Canvas}
     * 
     * @param canvas
     * @param entity
     * @returns false if not draw anything true otherwise.
     */
    public abstract boolean drawAnimation(Canvas canvas, AnimationEntity entity);

    /**
     * Set the Bitmap of the next frame.
     * 
     * @param bitmap
     */
    public void setNextBitmap(Bitmap bitmap) {
        mNextBitmap = bitmap;
    }

    /**
     * Holds the view, the bitmap and the animation progress passed to {@link #drawAnimation(Canvas, AnimationEntity)}
     */
    public static class AnimationEntity {

        private View view;
        private Bitmap bitmap;
        /**
         * Progress of the animation; the effects treat 0 as the start and 1 as the end, e.g.
         * FadeOut sets alpha to 1 - value.
         */
        private float animationValue;

        /**
         * References are stored as given and the bitmap is not copied here, so an effect that
         * paints into it changes the caller's bitmap.
         */
        public AnimationEntity(View view, Bitmap bitmap, float animationValue) {
            this.view = view;
            this.bitmap = bitmap;
            this.animationValue = animationValue;
        }

        public void setView(View view) {
            this.view = view;
        }

        public View getView() {
            return this.view;
        }

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public Bitmap getBitmap() {
            return this.bitmap;
        }

        public void setAnimationValue(float animationValue) {
            this.animationValue = animationValue;
        }

        public float getAnimationValue() {
            return this.animationValue;
        }
    }
}
