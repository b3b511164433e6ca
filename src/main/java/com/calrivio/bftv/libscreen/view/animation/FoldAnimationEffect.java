/*
 * Draws a view's bitmap folding shut like a fan. The width is cut into mNumberOfFolds slices, and
 * each frame every slice is drawn through its own perspective matrix, so the slices squeeze toward
 * the anchor while alternate edges recede. drawAnimation calls prepareFold on the first frame, or
 * whenever progress is 0, to build slices, matrices and paints from the view size. It then calls
 * calculateMatrices to fill the matrices and shadow alpha, and draws each slice with its shadow.
 */
package com.calrivio.bftv.libscreen.view.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.view.View;

/**
 * The most basic fold animation possible.
 *
 * 
 */
public class FoldAnimationEffect extends BaseAnimationEffect {
    private static final boolean DEBUG = false;
    /**
     * The orientation of the fold.
     */
    protected Orientation mOrientation = Orientation.VERTICAL;
    /**
     * Progress from the entity. Exactly 1 stops drawing, and 0 forces a fresh prepareFold.
     */
    private float mFoldFactor = 0.f;
    private int mNumberOfFolds = 2;
    private Matrix[] mMatrix;
    private boolean mIsHorizontal = true;
    private int mOriginalWidth = 0;
    private int mOriginalHeight = 0;
    private float mFoldMaxWidth = 0;
    private float mFoldMaxHeight = 0;
    /**
     * Local size of a fold this frame, the larger of the slice size and the shrunk fold size; it
     * bounds the source quad and the shadow rectangles.
     */
    private float mFoldDrawWidth = 0;
    private float mFoldDrawHeight = 0;
    private Rect[] mFoldRectArray;

    private float[] mSrc, mDst;
    private Rect mDstRect;

    private boolean mIsFoldPrepared = false;
    private boolean mShouldDraw = true;
    private Paint mSolidShadow, mGradientShadow;
    private LinearGradient mShadowLinearGradient;
    private Matrix mShadowGradientMatrix;
    private Bitmap mFullBitmap;
    /**
     * Shadow alpha is progress times 255 times this, so it approaches 204 as progress nears 1.
     */
    private final float SHADING_ALPHA = 0.8f;
    /* 最大的阴影的水平 是 0.5  */
    private final float SHADING_FACTOR = 0.5f;
    /* 透视深度 */
    private final int DEPTH_CONSTANT = 1500;
    /* 四个顶点的坐标个数 */
    private final int NUM_OF_POLY_POINTS = 8;
    protected float mAnchorFactor = 0.5f;
    private Boolean mIsFoldAnimation = false;
    private AnimationEntity mAnimationEntity;

    /**
     * Enumeration specifying the orientation of the fold. - A horizontal fold will split the image into vertical
     * slices. - A vertical fold will split the image into horizontal slices.
     */
    public static enum Orientation {
        VERTICAL, HORIZONTAL, ;
    }

    /**
     * Constructor for {@link FoldAnimationEffect}
     * 
     */
    public FoldAnimationEffect() {

    }

    @Override
    public boolean drawAnimation(Canvas canvas, AnimationEntity entity) {
        mFoldFactor = entity.getAnimationValue();

        // 第一次或者 折叠进度为 0 的时候 调用
        if (!mIsFoldPrepared || mFoldFactor == 0.f) {
            mAnimationEntity = entity;
            // prepareFold resets mFoldFactor to 0, so the frame that triggers preparation is laid
            // out at progress 0 whatever the entity holds.
            prepareFold(FoldAnimationEffect.Orientation.HORIZONTAL, 0.5f, mNumberOfFolds);
        }

        calculateMatrices();

        if (!mShouldDraw)
            return false;
        /* Animation 来的 图片 */
        mFullBitmap = entity.getBitmap();

        // Each slice is drawn at the local origin; the concatenated matrix maps the fold's local
        // rectangle onto that fold's quad on screen.
        for (int i = 0; i < mNumberOfFolds; i++) {
            Rect rect = mFoldRectArray[i];
             canvas.save();
             canvas.concat(mMatrix[i]);

            mDstRect.set(0, 0, rect.width(), rect.height());
            canvas.drawBitmap(mFullBitmap, rect, mDstRect, null);
             // Even folds get a flat shadow and odd folds a gradient, so neighbouring folds shade
             // differently.
             if (i%2==0){
                 canvas.drawRect(0, 0, mFoldDrawWidth, mFoldDrawHeight, mSolidShadow);
             } else {
                 canvas.drawRect(0, 0, mFoldDrawWidth, mFoldDrawHeight, mGradientShadow);
             }
             canvas.restore();

        }
        // 折叠动画即将完成时隐藏 view
        if (mFoldFactor >= 0.985f) {
            // The view is hidden from 0.985 on, before calculateMatrices reaches its own cutoff at
            // exactly 1.
            entity.getView().setVisibility(View.GONE);
        }
        return true;
    }

    /**
     * Reads the view through mAnimationEntity, so that field must be set before the call; every
     * array and paint is rebuilt on each call.
     */
    private void prepareFold(Orientation orientation, float anchorFactor, int numberOfFolds) {
        mSrc = new float[NUM_OF_POLY_POINTS];
        mDst = new float[NUM_OF_POLY_POINTS];
        mDstRect = new Rect();

        mFoldFactor = 0.0f;
        mIsFoldPrepared = false;
        mSolidShadow = new Paint();
        mGradientShadow = new Paint();

        mOrientation = orientation;
        mIsHorizontal = orientation == Orientation.HORIZONTAL;
        if (mIsHorizontal) {
            // Unit gradient from opaque black to clear over 0..0.5. calculateMatrices scales it by
            // the fold width, so it fades over the first half of each odd fold, and CLAMP keeps
            // the rest clear.
            mShadowLinearGradient = new LinearGradient(0, 0, 0.5f, 0, 0xFF000000, 0x00000000,
                    Shader.TileMode.CLAMP);
        } else {
            mShadowLinearGradient = new LinearGradient(0, 0, 0, 0.5f, 0xFF000000, 0x00000000,
                    Shader.TileMode.CLAMP);
        }
        mGradientShadow.setStyle(Paint.Style.FILL);
        mGradientShadow.setShader(mShadowLinearGradient);
        mShadowGradientMatrix = new Matrix();

        mAnchorFactor = anchorFactor;
        mNumberOfFolds = numberOfFolds;

        /* 要折叠的View的宽高 */
        mOriginalWidth = mAnimationEntity.getView().getWidth();
        mOriginalHeight = mAnimationEntity.getView().getHeight();

        mFoldRectArray = new Rect[mNumberOfFolds];
        mMatrix = new Matrix[mNumberOfFolds];
        /* 将Matrix 提前创建出来 */
        for (int i = 0; i < mNumberOfFolds; i++) {
            mMatrix[i] = new Matrix();
        }

        /* 水平折叠按宽度切分，垂直折叠按高度切分 */
        final int foldSize = mIsHorizontal ? mOriginalWidth : mOriginalHeight;
        /* 每一折的大小 */
        final int newFoldSize = Math.round(foldSize / (float)mNumberOfFolds);
        // The last slice takes what remains after rounding: width 1001 with 2 folds gives
        // newFoldSize 501 and slices 0..501 and 501..1001.
        for (int i = 0; i < mNumberOfFolds; i++) {
            if (mIsHorizontal) {
                int w = ((i + 1) * newFoldSize > mOriginalWidth) ? mOriginalWidth - i * newFoldSize : newFoldSize;
                /* 向右边移动多少 */
                int x = i * newFoldSize;
                mFoldRectArray[i] = new Rect(x, 0, x + w, mOriginalHeight);
            } else {
                /* 如果超出高度 变成  原高度 - 移动的距离 */
                int h = ((i + 1) * newFoldSize > mOriginalHeight) ? mOriginalHeight - i * newFoldSize : newFoldSize;
                /* 向下移动多少 */
                int y = i * newFoldSize;
                mFoldRectArray[i] = new Rect(0, y, mOriginalWidth, y + h);
            }
        }
        if (mIsHorizontal) {
            mFoldMaxHeight = mOriginalHeight;
            mFoldMaxWidth = newFoldSize;
        } else {
            mFoldMaxHeight = newFoldSize;
            mFoldMaxWidth = mOriginalWidth;
        }
        mIsFoldPrepared = true;
    }

    /**
     * Clears mShouldDraw and returns early when progress is exactly 1 or a fold quad degenerates;
     * otherwise it sets every matrix, the shadow alpha and the gradient scale.
     */
    private void calculateMatrices() {
        mShouldDraw = true;
        if (!mIsFoldPrepared)
            return;

        if (mFoldFactor == 1.0f) {
            mShouldDraw = false;
            return;
        }

        /* N个折叠 */
        for (int i = 0; i < mNumberOfFolds; i++)
            mMatrix[i].reset();

        // Worked case, 1920x1080 with 2 folds at progress 0.5: newFoldSize is 480 and the draw
        // width stays 960. heightDelta is sqrt(960*960 - 480*480), about 831, and depthDelta is
        // 1500/2331, about 0.64, so a fold spans 480 and its far edge is about 695 tall.
        float inverseFoldFactor = 1.f - mFoldFactor;
        /* 水平折叠 还是 垂直折叠 */
        final int foldSize = mIsHorizontal ? mOriginalWidth : mOriginalHeight;
        /* 当前进度下每一折的大小 */
        final float newFoldSize = Math.round(inverseFoldFactor * foldSize / mNumberOfFolds);
        mFoldDrawWidth = (mFoldMaxWidth < newFoldSize) ? newFoldSize : mFoldMaxWidth;
        mFoldDrawHeight = (mFoldMaxHeight < newFoldSize) ? newFoldSize : mFoldMaxHeight;
        // Treats a fold as a panel of the draw length whose projected span is newFoldSize. By
        // Pythagoras, heightDelta is how far its far edge recedes, and DEPTH_CONSTANT turns that
        // into a shrink factor below 1.
        float heightDelta = 0.f;
        /* 折叠后在深度方向上的距离 */
        if (mIsHorizontal)
            heightDelta = (float)Math.sqrt(mFoldDrawWidth * mFoldDrawWidth - newFoldSize * newFoldSize);
        else
            heightDelta = (float)Math.sqrt(mFoldDrawHeight * mFoldDrawHeight - newFoldSize * newFoldSize);

        /* 透视缩放比例 */
        float depthDelta = (DEPTH_CONSTANT)
                / (heightDelta + DEPTH_CONSTANT);

        float scaledFoldWidth = 0.f;
        float scaledFoldHeight = 0.f;

        if (mIsHorizontal) {
            scaledFoldWidth = mFoldDrawWidth * inverseFoldFactor;
            scaledFoldHeight = mFoldDrawHeight * depthDelta;
        } else {
            scaledFoldWidth = mFoldDrawWidth * depthDelta;
            scaledFoldHeight = mFoldDrawHeight * inverseFoldFactor;
        }

        // Centres the receding edge: newFoldHeight is the gap above it and foldBottom its lower
        // end, about 193 and 887 in the worked case.
        float newFoldHeight = (mFoldDrawHeight - scaledFoldHeight) / 2.0f;
        float foldBottom = newFoldHeight + scaledFoldHeight;
        float newFoldLeft = (mFoldDrawWidth - scaledFoldWidth) / 2.0f;
        float newFoldRight = newFoldLeft + scaledFoldWidth;
        // 折叠的锚点位置
        float anchor = mIsHorizontal ? (mAnchorFactor * mOriginalWidth) : (mAnchorFactor * mOriginalHeight);
        // anchorScaled is the anchor measured in fold widths, 960/960 = 1 in the worked case; fold
        // i's edges then sit (i - anchorScaled) compressed widths from the anchor.
        float anchorScaled = mIsHorizontal ? (anchor / mFoldDrawWidth) : (anchor / mFoldDrawHeight);

        /* 源四边形的四个顶点 */
        mSrc[0] = 0.f;
        // Source quad is the fold's local rectangle, listed top-left, bottom-left, top-right,
        // bottom-right to match mDst.
        mSrc[1] = 0.f;
        mSrc[2] = 0.f;
        mSrc[3] = mFoldDrawHeight; // 左下角
        mSrc[4] = mFoldDrawWidth; // 右上角
        mSrc[5] = 0.f;
        mSrc[6] = mFoldDrawWidth; // 右下角
        mSrc[7] = mFoldDrawHeight;

        /* 一次计算是 src ---> dst */
        for (int i = 0; i < mNumberOfFolds; i++) {
            boolean isEven = (i % 2 == 0);
            // In the worked case fold 0 maps to x 480..960 with its right edge shortened to
            // 193..887. Fold 1 maps to 960..1440 with its left edge shortened, so both meet the
            // anchor along their short edges.
            if (mIsHorizontal) {
                // 左上角 X：相对锚点的偏移
                mDst[0] = (anchor > mFoldDrawWidth * i) ? (anchor + (i - anchorScaled) * scaledFoldWidth)
                        : (anchor - (anchorScaled - i) * scaledFoldWidth);
                mDst[1] = isEven ? 0.f : newFoldHeight; // 左上角 Y：偶数为 0，奇数下移 newFoldHeight
                mDst[2] = mDst[0];
                mDst[3] = isEven ? mFoldDrawHeight : foldBottom; // 左下角 Y
                mDst[4] = (anchor > mFoldDrawWidth * (i + 1)) ? (anchor + (i + 1 - anchorScaled) * scaledFoldWidth)
                        : (anchor - (anchorScaled - i - 1) * scaledFoldWidth);
                mDst[5] = isEven ? newFoldHeight : 0.f;
                mDst[6] = mDst[4];
                // 右下角 Y
                mDst[7] = isEven ? foldBottom : mFoldDrawHeight;
            } else {
                // 左上角 X
                mDst[0] = isEven ? 0.f : newFoldLeft;
                // 左上角 Y：相对锚点的偏移
                mDst[1] = (anchor > mFoldDrawHeight * i) ? (anchor + (i - anchorScaled) * scaledFoldHeight)
                        : (anchor - (anchorScaled - i) * scaledFoldHeight);
                // 左下角 X
                mDst[2] = isEven ? newFoldLeft : 0.f;
                // 左下角 Y
                mDst[3] = (anchor > mFoldDrawHeight * (i + 1)) ? (anchor + (i + 1 - anchorScaled)
                        * scaledFoldHeight) : (anchor - (anchorScaled - i - 1) * scaledFoldHeight);
                // 右上角 X
                mDst[4] = isEven ? mFoldDrawWidth : newFoldRight;
                // 右上角 Y
                mDst[5] = mDst[1];
                mDst[6] = isEven ? newFoldRight : mFoldDrawWidth;
                // 右下角 Y
                mDst[7] = mDst[3];
            }

            // 坐标取整
            for (int j = 0; j < NUM_OF_POLY_POINTS; j++)
                mDst[j] = Math.round(mDst[j]);

            // Rounding collapses the quads as the folds narrow. When a right x is not greater than
            // its left x on the top or bottom edge, the frame is not drawn.
            boolean isInBounds = true;
            /* 目标四边形不能翻转或退化 */
            if (mIsHorizontal)
                isInBounds = !((mDst[4] <= mDst[0]) || (mDst[6] <= mDst[2]));
            else
                isInBounds = !((mDst[3] <= mDst[1]) || (mDst[7] <= mDst[5]));

            if (!isInBounds) {
                mShouldDraw = false;
                return;
            }
            //设置变换矩阵 通过像素的 变化
            mMatrix[i].setPolyToPoly(mSrc, 0, mDst, 0, NUM_OF_POLY_POINTS / 2);
        }
        /* 阴影透明度随 mFoldFactor 增大 */
        int shadingAlpha = (int)((mFoldFactor) * 255 * SHADING_ALPHA);
        // Progress 0.5 gives 102, which is used both as the alpha of the solid shadow colour and
        // as the gradient paint's alpha.
        mSolidShadow.setColor(Color.argb(shadingAlpha, 0, 0, 0));
        /* 按折叠宽度或高度缩放渐变阴影 */
        if (mIsHorizontal) {
            mShadowGradientMatrix.setScale(mFoldDrawWidth, 1);
            mShadowLinearGradient.setLocalMatrix(mShadowGradientMatrix);
        } else {
            mShadowGradientMatrix.setScale(1, mFoldDrawHeight);
            mShadowLinearGradient.setLocalMatrix(mShadowGradientMatrix);
        }
        mGradientShadow.setAlpha(shadingAlpha);
    }

}
