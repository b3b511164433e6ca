/*
 * Runs the piece-flip transition with a snapshot of the page behind the current one.
 * onBehindPageTransform records that page and shows or hides it by the sign of its position.
 * getNextBitmap draws it once into a cached bitmap, which onCurrentPageTransform hands to the
 * shared effect along with the duration and absolute position. The snapshot stays cached until the
 * left off-screen hook drops it or release recycles it, and release is posted once the current
 * page reaches the end of its move.
 */
package com.calrivio.bftv.libscreen.view.transforms;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.calrivio.bftv.libscreen.utils.Trace;
import com.calrivio.bftv.libscreen.view.AnimationLayoutView;
import com.calrivio.bftv.libscreen.view.animation.PieceFlipAnimationEffect;

/**
 * 类说明：翻转切换动画
 */
public class PieceFlipPageTransformer extends ABaseTransformer {
    private View mNextPage = null;
    private Bitmap mNextBitmap = null;

    public PieceFlipPageTransformer(int duration) {
        super(duration);
        mAnimationEffect = new PieceFlipAnimationEffect();
    }

    private Bitmap getNextBitmap() {
        if (mNextPage != null && mNextBitmap == null) {
            // The recorded page must already be laid out, because Bitmap.createBitmap throws for a
            // zero width or height.
            mNextBitmap = Bitmap.createBitmap(mNextPage.getWidth(), mNextPage.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(mNextBitmap);
            mNextPage.draw(canvas);
        }
        return mNextBitmap;
    }

    @Override
    protected void onCurrentPageTransform(final View page, float position) {
        if (page instanceof AnimationLayoutView) {
            float animationValue = Math.abs(position);
            // Each call at or past 1 posts its own release one second later.
            if (animationValue >= 1f) {
                page.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        release(page);
                    }
                }, 1000);
            }

            // Until a behind page has been recorded, this passes null.
            mAnimationEffect.setNextBitmap(getNextBitmap());

            AnimationLayoutView animationLayoutView = (AnimationLayoutView)page;
            animationLayoutView.setPageDuration(mDuration);
            animationLayoutView.setAnimationEffect(mAnimationEffect);
            animationLayoutView.setAnimationValue(animationValue);
        } else{
            Trace.Error("Error page is not instanceof " + AnimationLayoutView.class.getSimpleName());
        }
    }

    @Override
    protected void onCurrentPageOffScreenInLeftTransform(View view, float position) {
        // Drops the reference without recycling it, so the next call snapshots the page again.
        mNextBitmap = null;
    }

    @Override
    protected void onCurrentPageOffScreenInRightTransform(View view, float position) {
    }

    @Override
    protected void onBehindPageTransform(View page, float position) {
        mNextPage = page;
        // Position 0 or below shows the page, and anything above 0 hides it.
        if (position <= 0) {
            if (page.getAlpha() != 1) {
                page.setAlpha(1);
            }
        }
        else {
            if (page.getAlpha() != 0) {
                page.setAlpha(0);
            }
        }
    }

    private void release(View view) {
        // 释放bitmap
        // The effect itself stays for the next flip; only its bitmap goes. A release may run again
        // after the page has already dropped its effect.
        mAnimationEffect.setNextBitmap(null);
        // release is posted only from inside the AnimationLayoutView branch, so this cast matches
        // the page.
        AnimationLayoutView animationLayoutView = (AnimationLayoutView)view;
        if (animationLayoutView.getAnimationEffect() != null) {
            animationLayoutView.getAnimationEffect().setNextBitmap(null);
        }
        animationLayoutView.setAnimationEffect(null);

        if (mNextBitmap != null && !mNextBitmap.isRecycled()) {
            mNextBitmap.recycle();
            mNextBitmap = null;
            Runtime.getRuntime().gc();
        }
    }
}
