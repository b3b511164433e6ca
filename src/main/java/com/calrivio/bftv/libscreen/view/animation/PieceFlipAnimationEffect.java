/*
 * Flips the view's image in a grid of 8 by 5 pieces, each turning about its own vertical axis to
 * reveal the same region of mNextBitmap. drawAnimation splits the view size into cells on its
 * first call, then stores the current bitmap and progress. threeRotation draws every piece with a
 * per-piece offset, so pieces with a higher index finish sooner.
 */
package com.calrivio.bftv.libscreen.view.animation;

import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * 碎片翻转效果
 * 
 *
 */
public class PieceFlipAnimationEffect extends BaseAnimationEffect {

    /**
     * 每次旋转的度数
     */
    private static final int ROTATION_ANGLE = 360;
    /**
     * 列*行 =碎片块的个数
     */
    private static final int CONLUMN = 8 , ROW = 5;
    /**
     * 放快碎片的矩形数组 
     */
    private List<RectF> mRectList = null;
    /**
     * 碎片旋转用的摄影机
     */
    private Camera mCamera = new Camera();
    
    /**
     * Bitmap for the front faces, replaced from the entity each frame.
     */
    private Bitmap mFullBitmap = null;
    /**
     * 记录时间流逝的百分比 
     */
    private float mDelta = 0.0f;
    
    /**
     * Shared paint with antialiasing and bitmap filtering, which smooth the piece edges once they
     * are rotated.
     */
    private Paint mPaint 	= null;
    
    /**
              * 构造方法
             * 
             */
    public PieceFlipAnimationEffect(){
    	
        
        mPaint = new Paint();
        mPaint.setAntiAlias(true);       
        mPaint.setFilterBitmap(true);
    }
    
    @Override
    public boolean drawAnimation(Canvas canvas, AnimationEntity entity) {
        
        // The grid is built once from the view size on the first frame and kept afterwards, so a
        // later size change is not reflected.
        if (mRectList == null) {
            splitRect(entity.getView().getWidth(), entity.getView().getHeight());
        } 
        
        mFullBitmap = entity.getBitmap();
        // With no bitmap the frame is skipped and false is returned, although the grid has already
        // been built.
        if (mFullBitmap == null) {
            return false;
        }       
       
        
        mDelta = entity.getAnimationValue();
        
        
        threeRotation(canvas);
        
        return true;
    }
    
    /**
     * 切割矩形
     * @param width 宽度
     * @param height 高度
     */
    private void splitRect(int width, int height) {
        RectF rect 	  = new RectF(0, 0, width, height);
        mRectList = splitRect(rect, CONLUMN, ROW);
    }
    
    /**
     * 按 行X列 切割 浮点类矩形 
     * @param rect 要切割的矩形
     * @param column 切割列数（默认8）
     * @param row 切割行数（默认5）
     * @return
     */
    private List<RectF> splitRect(RectF rect, int column, int row) {
        // For a 1920x1080 view the cells are 240 by 216, added row by row, so index i is row i/8,
        // column i%8.
        List<RectF> rectList = new ArrayList<RectF>(column * row);
        float      rectWidth = rect.width();
        float     rectHeight = rect.height();
        
        float subRectWidth = 1.0f * rectWidth / column;
        float subRectHeight = 1.0f * rectHeight / row;

        for (int i = 0; i < row; i++) {
            for (int j = 0; j < column; j++) {
                RectF subRectF = new RectF();
                
                float left = j * subRectWidth;
                float top = i * subRectHeight;
                
                subRectF.left = left;
                subRectF.top = top;
                subRectF.right = left + subRectWidth;
                subRectF.bottom = top + subRectHeight;
                
                rectList.add(subRectF);
            }
        }

        return rectList;
    }
    
    /**
     * 
     * @param canvas
     * @param reverseDirection 反演方向
     */
    private void threeDRotation(Canvas canvas, Boolean reverseDirection) {
        for(int i = 0; i < mRectList.size(); i ++) {
            
            canvas.save();          
            mCamera.save();  
            
            if (reverseDirection) {
                mCamera.rotateZ(-mDelta * ROTATION_ANGLE);
            } else {
                mCamera.rotateY(mDelta * ROTATION_ANGLE);
            }
           
            Matrix matrix = new Matrix();
            matrix.reset();
            mCamera.getMatrix(matrix); 
            
            matrix.postScale(1.0f - mDelta, 1.0f - mDelta);
            
            RectF dstRect = new RectF();
            RectF srcRect = new RectF(0, 0, mRectList.get(i).width(), mRectList.get(i).height());
            matrix.mapRect(dstRect, srcRect);
            
            int width = (int)dstRect.width();
            int height = (int)dstRect.height();
            
            if (width <= 0 || height <= 0) {
                mCamera.restore();
                canvas.restore();
                return;
            }
            
            mCamera.restore();
            
            Bitmap pieceBit = Bitmap.createBitmap(mFullBitmap, // 以mFullBitmap这个Bitmap为源图片
                    (int)mRectList.get(i).left, // 从mFullBitmap中截图的 x 坐标
                    (int)mRectList.get(i).top, // y坐标
                    (int)mRectList.get(i).width(), // 截图的宽（不能大于原图的宽，否则异常）
                    (int)mRectList.get(i).height(), // 截图的高（不能大于原图的高，否则异常）
                    matrix, // 对截取后的图片进行的编辑（长宽坐标，旋转缩放截图等）
                    true); // 对变换后的图片进行过滤
            
            RectF dstRectF = new RectF(mRectList.get(i).left, mRectList.get(i).top,
                    mRectList.get(i).left + pieceBit.getWidth(), mRectList.get(i).top + pieceBit.getHeight());

            float width2 = pieceBit.getWidth()  / 2.0f;
            float height2 = pieceBit.getHeight() / 2.0f;
            
            canvas.drawBitmap(pieceBit, null, new RectF(mRectList.get(i).centerX() - width2, mRectList.get(i)
                    .centerY() - height2, mRectList.get(i).centerX() + width2, mRectList.get(i).centerY() + height2),
                    null);
            
            if (pieceBit != null && !pieceBit.isRecycled()) {
                pieceBit.recycle();
            }
            
            canvas.restore();
        }
    }
    
    /**
     * Draws each piece for mDelta. The turn is split at 90 degrees: the front image shows for the
     * first half, and mNextBitmap, which must have been set through setNextBitmap, for the second.
     */
    private void threeRotation(Canvas canvas) {
    	  float percent = 0.0f;
        for(int i = 0; i < mRectList.size(); i ++) {
            
            // Higher indices run faster: at progress 0.5 piece 0 is at 0.5 while piece 10 reaches
            // 1.25, capped to 1. The last piece, 39, finishes at progress about 0.146, and piece 0
            // only at 1.
            percent = mDelta * (1 + i * 0.15f);
            if(percent >= 1.0f) {
                percent = 1.0f;
            }
            
            float angleY =  -percent * 180;
            Rect rect = new Rect((int)mRectList.get(i).left, (int)mRectList.get(i).top,
            		(int)mRectList.get(i).right, (int)mRectList.get(i).bottom);
            float tempX = mRectList.get(i).centerX();
            float tempY = mRectList.get(i).centerY();
            
            canvas.save();
            mCamera.save();  
            Matrix matrix = new Matrix();
            
            // Camera rotates about the origin, so the matrix is wrapped in translations that move
            // the piece centre to the origin and back, turning each piece in place. The same rect
            // is source and destination, so both bitmaps must line up with the view.
            if(Math.abs(angleY) < 90) {	
            	mCamera.rotateY(angleY); //沿Y轴翻转
	            mCamera.getMatrix(matrix);
	            matrix.preTranslate(-tempX, -tempY);
                matrix.postTranslate(tempX, tempY);
                canvas.concat(matrix); 
	            canvas.drawBitmap(mFullBitmap, rect, rect, mPaint);
            } else {
            	// For the second half the angle is remapped to 270..360. At 90 degrees it rotates
            	// by -270, edge-on like the front's last frame, and at 180 by -360, flat, so the
            	// new piece opens from edge-on to facing the viewer.
            	float fromAngle = (270 + (Math.abs(angleY) - 90f));
            	mCamera.rotateY(-fromAngle);
                mCamera.getMatrix(matrix);
                matrix.preTranslate(-tempX, -tempY);
                matrix.postTranslate(tempX, tempY);
                canvas.concat(matrix);
	            canvas.drawBitmap(mNextBitmap, rect, rect, mPaint);
	            
            }
           
            // Canvas and camera are restored on each pass, so one piece's rotation and matrix
            // never carry into the next.
            canvas.restore();
            mCamera.restore();
        }
      
    }
}
