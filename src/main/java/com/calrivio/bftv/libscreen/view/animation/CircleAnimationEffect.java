package com.calrivio.bftv.libscreen.view.animation;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

/**
 * Clears a growing circle from the center of the bitmap.
 *
 * 
 */
public class CircleAnimationEffect extends BaseAnimationEffect {

    private static final boolean DEBUG = false;
    // 图片画笔
    private Paint mPaint;
    // 中心圆 画笔 用alpha 这种模式 来去掉中心选取的 部分 要显示的 bitmap
    private Paint mAlphaPaint;
    // 画布
    private Canvas mCanvas;

    /**
     * Constructor for {@link CircleAnimationEffect}
     */
    public CircleAnimationEffect() {
        init();
    }

    /**
     * 初始化 画笔 画布
     */
    private void init() {
        mPaint = new Paint();
        mAlphaPaint = new Paint();
        // alpha 为 0，配合 DST_IN 使圆内区域变为透明
        mAlphaPaint.setAlpha(0);
        mAlphaPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        mAlphaPaint.setAntiAlias(true);
        // 抖动优化
        mAlphaPaint.setDither(true);
        // 过滤位图:true位图经过了优化，以减少混叠
        mAlphaPaint.setFilterBitmap(true);

        mCanvas = new Canvas();
    }

    @Override
    public boolean drawAnimation(Canvas canvas, AnimationEntity entity) {
        int width = entity.getView().getWidth();
        int height = entity.getView().getHeight();
        /*
         * Center point of the circle
         */
        int x = width / 2;
        int y = height / 2;
        // 直角三角形的 斜边的一半: from the centre, the corners lie half the diagonal away
        float maxRadius = (float)Math.sqrt(width * width + height * height) / 2;
        // 在 entity 的 bitmap 上挖去圆形区域，半径随动画进度增大
        mCanvas.setBitmap(entity.getBitmap());
        // Canvas.setBitmap needs a mutable bitmap. The circle is cut into that same bitmap, so the
        // holes build up across frames and a lower progress does not bring pixels back. The radius
        // is the half-diagonal times progress; for 1920x1080 the corners (about 1101 away) are
        // reached at progress 1.
        mCanvas.drawCircle(x, y, maxRadius * entity.getAnimationValue(), mAlphaPaint);
        // 将处理后的 bitmap 画到目标画布上
        canvas.drawBitmap(entity.getBitmap(), 0, 0, null);
        return true;
    }
}
