/*
 * A FrameLayout that, while an animation is active, lets a pluggable BaseAnimationEffect draw the
 * frame in place of its children. setAnimationValue turns the animation on when the value enters
 * the open range (0, 1) and starts a 0→1 ValueAnimator. Each tick of that animator stores its
 * progress in mDelta and requests a redraw. dispatchDraw then hands the effect this view, the
 * bitmap from setBitmap and that progress. If the effect reports it drew nothing, the children are
 * drawn as usual. setPageDuration sizes the animator to the page duration less 1000 ms.
 */
package com.calrivio.bftv.libscreen.view;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.calrivio.bftv.libscreen.view.animation.BaseAnimationEffect;

/**
 * 自定义动画View，需要定义一个动画效果
 */
public class AnimationLayoutView extends FrameLayout {
    private static final String TAG = "AnimationLayoutView";
    private static final boolean DEBUG = false;

    /**
     * Set only by setAnimationValue; dispatchDraw consults the effect only while this is true.
     */
    private boolean mIsStartAnimation = false;
    private float mAnimationValue = 0.0f;
    // 动画Value，利用ValueAnimator lerp属性
    private ValueAnimator mValueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
    /**
     * Latest animator progress, 0 to 1, passed to the effect on each draw.
     */
    private float mDelta = 0.0f;
    /**
     * Stored in milliseconds; the animator runs for this value minus 1000.
     */
    private float mPageDuration = 0.0f;

    /**
     * Handed unchanged to the effect with every frame; it stays null until setBitmap is called.
     */
    private Bitmap mBitmap;

    private BaseAnimationEffect mAnimationEffect;

    public AnimationLayoutView(Context context) { 
        super(context);
        init();
    }

    public AnimationLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AnimationLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(21)
    public AnimationLayoutView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animator was built with ofFloat, so the boxed value is a Float rising from 0
                // to 1 over the set duration.
                mDelta = (float) animation.getAnimatedValue();
                // postInvalidate can be called from any thread, and each tick therefore leads to
                // another dispatchDraw with the new mDelta.
                AnimationLayoutView.this.postInvalidate();
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (mIsStartAnimation && mAnimationEffect != null) {
            // A false return from the effect means it drew nothing for this frame, so the children
            // are drawn normally instead of leaving the frame blank.
            if (!executeAnimation(canvas)) {
                // An exception from drawing the children is printed and swallowed, so the draw
                // pass continues.
                try {
                    super.dispatchDraw(canvas);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            try {
                super.dispatchDraw(canvas);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private boolean executeAnimation(Canvas canvas) {
        boolean result = false;
        if (mAnimationEffect != null) {
            // A fresh entity is built for every frame so the effect always sees the current bitmap
            // and progress.
            BaseAnimationEffect.AnimationEntity entity = new BaseAnimationEffect.AnimationEntity(this, mBitmap, mDelta);
            result = mAnimationEffect.drawAnimation(canvas, entity);
        }
        return result;
    }

    public float getAnimationValue() {
        return mAnimationValue;
    }

    public void setAnimationValue(float animationValue) {
        mAnimationValue = animationValue;
        // Only values strictly between 0 and 1 count as running. For example, 0.3 sets the flag
        // and starts the animator, a later 0.6 changes nothing, and 1.0 or 0 clears the flag so
        // the children draw normally again.
        if (mAnimationValue > 0 && mAnimationValue < 1) {// 动画开始
            if (!mIsStartAnimation) {// 动画没开始，需要开启一个动画属性
                mIsStartAnimation = true;
                // Guards against restarting an animator that is still running from an earlier
                // pass.
                if (!mValueAnimator.isRunning()) {
                    mValueAnimator.start();
                }
            }
        } else {// 执行完了需要赋值成false
            mIsStartAnimation = false;
        }
    }

    public void setBitmap(Bitmap mBitmap) {
        this.mBitmap = mBitmap;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public void setAnimationEffect(BaseAnimationEffect animationEffect) {
        // Passing the effect already installed is a no-op; any other value, including null,
        // replaces it.
        if (mAnimationEffect != null && mAnimationEffect.equals(animationEffect))
            return;

        mAnimationEffect = animationEffect;
    }

    public BaseAnimationEffect getAnimationEffect() {
        return mAnimationEffect;
    }

    public void setPageDuration(int duration) {
        mPageDuration = duration;
        if (!mValueAnimator.isRunning()) {
            // For example, a duration of 5000 gives a 4000 ms animation. While the animator is
            // running the new value is stored but not applied.
            mValueAnimator.setDuration((long) (mPageDuration - 1000));
        }
    }
}
