/*
 * Draws a bitmap through a 21 by 21 vertex mesh so the page opens out of a single point.
 * drawAnimation takes the view centre as the pinch point and turns the entity's animation value
 * into an offset of 1 minus that value. buildPullInMeshVertices then fills the vertices that
 * Canvas.drawBitmapMesh uses. Offsets up to 0.7 stretch the rows from the centre row to the full
 * height, and offsets above 0.7 widen the pinched middle until every row spans the full width.
 */
package com.calrivio.bftv.libscreen.view.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * 实现拉进动画效果
 */
public class PullInAnimationEffect extends BaseAnimationEffect {

    /**
     * 网格水平数量
     */
    private final int PULL_IN_MESH_WIDTH = 20;

    /**
     * 网格垂直数量
     */
    private final int PULL_IN_MESH_HEIGHT = 20;

    /**
     * 此变量用于确定纵向放大纵向缩小的区域
     */
    private int TWIST_MAX_HEIGHT;

    /**
     * Offsets 0 to 0.7 drive the vertical opening, and 0.7 to 1 drive the horizontal widening of
     * the pinch.
     */
    private final float MOVE_TOTAL_RATIO = 0.7f;

    /**
     * The mesh build halves this with integer division, so the margin added around the pinch is 0.
     */
    private int BOTTOM_WIDTH = 1;

    protected Paint mPaint;

    public PullInAnimationEffect() {
        super();
        mPaint = new Paint();
        mPaint.setFilterBitmap(true);
        mPaint.setAntiAlias(true);
    }

    /**
     * Fills verts, which needs at least 2 * 21 * 21 = 882 floats, with x and y pairs row by row;
     * only rows within a quarter of the height above or below touchY are narrowed.
     */
    private void buildPullInMeshVertices(float[] verts, Bitmap bitmap,
                                        int touchX, int touchY, float pageOffset) {
        TWIST_MAX_HEIGHT = bitmap.getHeight() / 2 / 2;

        // Example: pageOffset 0.35 gives leftProgress 0.5 and rightProgress 0, while 0.85 gives
        // leftProgress 1 and rightProgress 0.5.
        float leftProgress = 1 - Math.max(0, (MOVE_TOTAL_RATIO - pageOffset) / MOVE_TOTAL_RATIO); // 计算屏幕第一次滑动百分比
        float rightProgress = Math.max(0, pageOffset - MOVE_TOTAL_RATIO) / (1 - MOVE_TOTAL_RATIO); // 计算屏幕第二次滑动百分比

        // 实现由于滑动，改变图片的大小
        int imageWidth = bitmap.getWidth();
        int YTop = touchY;
        int YBottom = bitmap.getHeight() - touchY;
        float startYTop = touchY * (1 - leftProgress);

        float TouchRatioBottom = 1 - rightProgress;
        int move = BOTTOM_WIDTH / 2;

        // With width 200, touchX 100 and rightProgress 0.5, the neck spans 50 to 150; at
        // rightProgress 0 both ends sit at touchX.
        float rangeTopLeft = TouchRatioBottom * touchX - move;
        float rangeTopRight = touchX + (imageWidth - touchX) * rightProgress + move;

        float rangeTop = Math.min(TWIST_MAX_HEIGHT, YTop);
        float rangeBottom = Math.min(TWIST_MAX_HEIGHT, YBottom);
        float rangeTopHalf = rangeTop / 2;
        float rangeBottomHalf = rangeBottom / 2;

        float YTopSec = touchY - rangeTop;
        float YBottomSec = touchY + rangeBottom;
        // At rightProgress 1 both margins are 0 and these float divisions give infinity, so sec /
        // ratio becomes 0 and the rows keep the full width.
        float leftRatioTop = rangeTop / (float) (rangeTopLeft);
        float leftRatioBottom = rangeBottom / (float) (rangeTopLeft);
        float rightRatioTop = rangeTop / (float) (imageWidth - rangeTopRight);
        float rightRatioBottom = rangeBottom / (float) (imageWidth - rangeTopRight);

        // 每行顶点之间的纵向间距
        float delta = (leftProgress * YBottom + touchY - startYTop) / PULL_IN_MESH_HEIGHT;

        // 整个图片分割成441个顶点
        // 纵向从上到下，横向从左到右，依次计数
        for (int i = 0; i < PULL_IN_MESH_HEIGHT + 1; i++) {
            // delta works out to leftProgress * height / 20, so at leftProgress 0 every row sits
            // on touchY.
            float y = (i * delta) + startYTop;

            boolean isTop = y < touchY;
            boolean isLocateSec = (y <= YTopSec) || (y >= YBottomSec);
            float x1 = 0;
            float x2 = imageWidth;
            if (!isLocateSec) {
                if (isTop) {
                    // The first half of the band eases in and the second half eases out, so x1
                    // runs from 0 through rangeTopLeft / 2 to rangeTopLeft without a jump;
                    // rangeTop 100 and curY 25 give weight 0.25 and sec 12.5.
                    float curY = Math.max(0, (float) (y - YTopSec));
                    boolean yes = curY < rangeTopHalf;
                    if (yes) {
                        float progress = curY / rangeTopHalf;
                        float weight = progress * progress;
                        float sec = weight * rangeTopHalf;
                        x1 = sec / leftRatioTop;
                        x2 = imageWidth - sec / rightRatioTop;
                    }
                    else {
                        float reversedProgress = 1 - (curY - rangeTopHalf) / rangeTopHalf;
                        float weight = (1 - reversedProgress * reversedProgress);
                        float sec = weight * rangeTopHalf;
                        x1 = rangeTopLeft / 2 + sec / leftRatioTop;
                        x2 = imageWidth - sec / rightRatioTop - (imageWidth - rangeTopRight) / 2;
                    }
                } else {
                    // This is measured up from the band's bottom edge, so a row exactly at touchY
                    // lands on the neck [rangeTopLeft, rangeTopRight].
                    float curY = (rangeBottom - Math.max(0, (float) (y - touchY)));
                    boolean yes = curY < rangeBottomHalf;
                    if (yes) {
                        float progress = curY / rangeBottomHalf;
                        float weight = progress * progress;
                        float sec = weight * rangeBottomHalf;
                        x1 = sec / leftRatioBottom;
                        x2 = imageWidth - sec / rightRatioBottom;
                    }
                    else {
                        float reversedProgress = 1 - (curY - rangeBottomHalf) / rangeBottomHalf;
                        float weight = (1 - reversedProgress * reversedProgress);
                        float sec = weight * rangeBottomHalf;
                        x1 = rangeTopLeft / 2 + sec / leftRatioBottom;
                        x2 = imageWidth - sec / rightRatioBottom - (imageWidth - rangeTopRight) / 2;
                    }
                }
            }

            float delta_scale = (x2 - x1) / PULL_IN_MESH_WIDTH;

            for (int j = 0; j < PULL_IN_MESH_WIDTH + 1; j++) {
                int index = (i * (PULL_IN_MESH_WIDTH + 1) + j) * 2;
                verts[index] = x1 + j * delta_scale;
                verts[index + 1] = y; // 高与纵坐标相同
            }
        }
    }

    @Override
    public boolean drawAnimation(Canvas canvas, AnimationEntity entity) {
        int touchX = entity.getView().getWidth() / 2;

        int touchY = entity.getView().getHeight() / 2;

        // A value of 1 puts every vertex on the centre point, and a value of 0 leaves the bitmap
        // undistorted.
        float pageOffset = (float) 1 - entity.getAnimationValue();

        float[] verts = new float[2 * (PULL_IN_MESH_WIDTH + 1) * (PULL_IN_MESH_HEIGHT + 1)];
        Bitmap bitmap = entity.getBitmap();
        buildPullInMeshVertices(verts, bitmap, touchX, touchY, pageOffset);
        canvas.drawBitmapMesh(bitmap, PULL_IN_MESH_WIDTH, PULL_IN_MESH_HEIGHT, verts, 0, null, 0, mPaint);
        return true;
    }
}
