/*
 * Paints a blurred black rounded shadow beneath the children while the layout has focus or after
 * setIsFocused(true). The shadow rectangle and its blur are set up in onMeasure, so a measure pass
 * must come before the first shadowed draw; dispatchDraw paints the shadow first and then the
 * children over it.
 */
package com.calrivio.bftv.pricetag.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.calrivio.bftv.pricetag.utils.DimenUtils;

/**
 * 获得焦点时在子View下方绘制阴影的布局，使用软件图层绘制阴影
 */
public class ShadowLayout extends FrameLayout {

    private RectF shadow;
    private Paint paint;
    //缩放系数
    private float fitScale;
    private boolean isFocused;

    public ShadowLayout(@NonNull Context context) {
        this(context, null);
    }

    public ShadowLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Canvas shadow layers on shapes are not drawn under hardware acceleration before API 28,
        // so this view is drawn in software.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        fitScale = DimenUtils.getFitScale(context);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        paint.setShadowLayer(40 * fitScale, 1 * fitScale, 12 * fitScale, Color.BLACK);
        // Fixed at 130 by 20 units, offset (20, 10), and not tied to the measured size; the blur
        // spreads 40 units and is shifted 12 down.
        shadow = new RectF(20f * fitScale, 10f * fitScale, 150f * fitScale, 30f * fitScale);
    }


    /**
     * 获得焦点时先绘制阴影，再绘制子View
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (isFocused)
            canvas.drawRoundRect(shadow, 10 * fitScale, 10 * fitScale, paint);
        super.dispatchDraw(canvas);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // Overwrites any value set through setIsFocused.
        isFocused = gainFocus;
        invalidate();
    }

    /**
     * Colours the shadow; a fully transparent colour hides it, any other shows it.
     */
    public void setShadowColor(int color) {
        // Only the rectangle fill changes; the blurred layer keeps the black colour set in
        // onMeasure.
        paint.setColor(color);
        setIsFocused(Color.alpha(color) != 0);
        invalidate();
    }

    //直接设置，不获焦点
    public void setIsFocused(boolean focused) {
        // Does not repaint: setShadowColor invalidates after calling it, and other callers must do
        // the same.
        isFocused = focused;
    }
}
