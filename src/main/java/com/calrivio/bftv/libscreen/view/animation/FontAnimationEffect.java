/*
 * Draws centred text over the view's bitmap with an XOR paint, so the glyphs cut through the
 * image. The text grows with progress and then holds at size 600; past 0.6 a one-second fade of
 * the whole view is started once, and at progress 1 the view is hidden and nothing is drawn.
 */
package com.calrivio.bftv.libscreen.view.animation;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.calrivio.bftv.libscreen.utils.Trace;

/**
 * Draws a growing text over the bitmap, then fades the view out.
 *
 *  
 */
public class FontAnimationEffect extends BaseAnimationEffect {

    private static final boolean DEBUG = true;
    private Paint mPaint; // 图片 画笔
    private Paint mAlphaPaint; // 文字 画笔 用 XOR 模式 绘制
    private ValueAnimator mValueAnimator;
    private AlphaAnimation mAlphaAnimation;
    private View mView;

    /**
     * Constructor for {@link FontAnimationEffect}
     */
    public FontAnimationEffect() {
        super();
        init();
    }

    /**
     * 初始化 画笔
     */
    private void init() {
        mPaint = new Paint();
        mAlphaPaint = new Paint();
        mAlphaPaint.setAlpha(255);
        mAlphaPaint.setColor(Color.BLACK);
        // XOR keeps pixels where only one of text and bitmap is opaque, so text drawn over opaque
        // bitmap pixels becomes transparent.
        mAlphaPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
        mAlphaPaint.setAntiAlias(true);
        // 抖动优化
        mAlphaPaint.setDither(true);
        // 过滤位图:true位图经过了优化，以减少混叠
        mAlphaPaint.setFilterBitmap(true);
        mAlphaPaint.setTextAlign(Paint.Align.LEFT);
        mPaint.setAlpha(255);
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setFilterBitmap(true);
    }

    @Override
    public boolean drawAnimation(Canvas canvas, AnimationEntity entity) {
        Trace.Debug("drawAnimation " + entity.getAnimationValue());
        int width = entity.getView().getWidth();
        int height = entity.getView().getHeight();
        Rect bounds = new Rect();
        float size = 600f;
        // Size grows linearly up to the held size: progress 0.2 gives 300 and 0.4 gives 600, the
        // value held up to 0.6.
        if (entity.getAnimationValue() < 0.4f) {
            Trace.Debug("less than fix");
            size = 1500f * entity.getAnimationValue();
        } else if (0.4f <= entity.getAnimationValue() && entity.getAnimationValue() <= 0.6f) {
            size = 600f;
        } else {
            Trace.Debug("more than fix");
            // The fade is created and started only once per effect instance, since mAlphaAnimation
            // is never cleared; later frames keep drawing at size 600 under it.
            if (mAlphaAnimation == null) {
                mAlphaAnimation = new AlphaAnimation(1, 0);
                mAlphaAnimation.setDuration(1000);
                mAlphaAnimation.setFillAfter(true);
                entity.getView().startAnimation(mAlphaAnimation);
            }
            if (entity.getAnimationValue() >= 1) {
                entity.getView().setVisibility(View.GONE);
                return true;
            }
        }
        mAlphaPaint.setTextSize(size);
        mAlphaPaint.getTextBounds("BFTV", 0, "BFTV".length(), bounds);
        canvas.drawBitmap(entity.getBitmap(), 0, 0, null);
        // The x offset centres the measured text width; adding half the text height to the centre
        // gives a baseline that roughly centres the glyphs vertically.
        canvas.drawText("BFTV", (width / 2) - (bounds.width() / 2), (height / 2) + (bounds.height() / 2),
                mAlphaPaint);

        return true;
    }

}
