/*
 * Draws a four-cell PIN entry panel over its children: a translucent rounded background, a title,
 * four outlined cells and, for each entered character, either the character or a dot. Layout
 * metrics are computed in onMeasure and only read by dispatchDraw, so drawing relies on a measure
 * pass having run. add and remove edit an entry list and a parallel string buffer, and the fourth
 * add passes the joined string to the listener. setErrorInput runs a one-thread scheduler that
 * flips the cell outline colour every 15 ms and stops after about 400 ms, repainting with
 * postInvalidate from that thread.
 */
package com.calrivio.bftv.pricetag.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.calrivio.bftv.pricetag.utils.DimenUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class PwdBoard extends FrameLayout {

    //缩放系数
    private float fitScale;
    private RectF rectF;
    private Paint paint;
    private PaintFlagsDrawFilter pfd;
    private Paint shadowPaint;
    private int width;
    private int height;
    private Paint pointPaint;
    private Paint bgPaint;
    private TextPaint txpaint;
    /**
     * Blink phase: each toggleColor tick flips it, so successive ticks alternate grey and red.
     */
    private boolean alert;
    private GridView gridView;

    private float corner;
    private RectF rectF1;
    private RectF rectF2;
    private RectF rectF3;
    private RectF rectF4;
    private Paint.FontMetricsInt fontMetrics;
    private int mBaseline;
    /**
     * One entry per accepted key, in cell order; entry i is drawn in rectFS.get(i), so at most
     * four are kept.
     */
    private List<String> mPassword;
    /**
     * Mirrors mPassword as one string for the listener; remove deletes by index, which matches the
     * list only while each added string is a single character.
     */
    private StringBuffer mPwd;
    private String mTitle = "请设置密码";
    private List<RectF> rectFS;
    private Paint.FontMetricsInt fontMetricsInt;
    private int rectMargin;
    private int rectMarginLeft;
    private int rectwidth;
    private int titleLine;
    private boolean pwdVisible = false;
    private OnInputFinishedListener listener;
    private boolean inputFinish = false;
    private int rectRight;
    private Paint errorPaint;
    private Paint.FontMetricsInt errorMetricsInt;
    private int errorLine;
    private int repeat = 5;
    private boolean isErrorInput = false;
    /**
     * Outline colour, used only while isErrorInput is true; written from the scheduler thread.
     */
    private int mColor;
    /**
     * Replaced on every setErrorInput call, and the previous one is shut down first so two blink
     * timers never run side by side.
     */
    private ScheduledExecutorService scheduler;

    /**
     * 设置密码错误
     *
     * @param errorInput true  输入错误，激活
     */
    public void setErrorInput(boolean errorInput) {
        isErrorInput = errorInput;
        if (scheduler != null)
            scheduler.shutdown();
        // With one thread, the toggle task and the stop task run one after the other, never at the
        // same time.
        scheduler = Executors.newScheduledThreadPool(1);

        scheduler.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                toggleColor();
            }
        }, 15, 15, TimeUnit.MILLISECONDS);
        //结束
        scheduler.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                // First runs 400 ms after the call; shutting down also cancels the 15 ms toggle,
                // and the outline is then left at the error red.
                scheduler.shutdown();
                mColor = Color.parseColor("#ff5050");
                postInvalidate();
            }
        }, 400, 2, TimeUnit.MILLISECONDS);
        // Repaints from the calling thread so the new isErrorInput takes effect at once, before
        // the first tick.
        invalidate();
    }

    /**
     * Runs on the scheduler thread, hence postInvalidate rather than invalidate.
     */
    private void toggleColor() {
        if (alert) {
            mColor = Color.GRAY;
        } else {
            mColor = Color.parseColor("#ff5050");
        }
        alert = !alert;
        postInvalidate();
    }

    public PwdBoard(@NonNull Context context) {
        this(context, null);
    }

    public PwdBoard(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PwdBoard(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every size below is multiplied by this factor, so the whole layout scales with it.
        fitScale = DimenUtils.getFitScale(context);
        pfd = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint = new Paint();
        paint.setStrokeWidth(2 * fitScale);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#f8ffffff"));

        shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shadowPaint.setStyle(Paint.Style.FILL);
        shadowPaint.setAntiAlias(true);
        shadowPaint.setDither(true);
        shadowPaint.setColor(Color.parseColor("#14333337"));


        pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointPaint.setColor(Color.WHITE);
        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setStrokeWidth(6 * fitScale);

        bgPaint = new Paint();
        bgPaint.setColor(Color.parseColor("#35FFFFFF"));
        bgPaint.setAntiAlias(true);
        bgPaint.setDither(true);
        txpaint = new TextPaint();
        txpaint.setAntiAlias(true);
        txpaint.setTextSize(34f * fitScale);
        txpaint.setColor(Color.WHITE);
        txpaint.setTextAlign(Paint.Align.CENTER);

        errorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        errorPaint.setTextAlign(Paint.Align.CENTER);
        errorPaint.setColor(Color.parseColor("#ff5050"));
        errorPaint.setDither(true);
        errorPaint.setTextSize(23f * fitScale);

        // Read once here for the baselines; txpaint's text size is not changed later.
        fontMetrics = txpaint.getFontMetricsInt();

        mPassword = new ArrayList<>();
        mPwd = new StringBuffer(8);
        rectFS = new ArrayList<>();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        // Background is inset 6 units on the top and left and 12 on the right and bottom.
        rectF = new RectF(6 * fitScale, 6 * fitScale, width - 12 * fitScale, height - 12 * fitScale);

        rectMargin = (int) (41f * fitScale);
        rectwidth = (int) (71 * fitScale);
        // Centres four cells with three gaps. Example with fitScale 1 and width 600: (600 - 284 -
        // 123) / 2 = 96, so the cells span 96–167, 208–279, 320–391 and 432–503.
        rectMarginLeft = (width - rectwidth * 4 - rectMargin * 3) / 2;
        rectRight = rectMarginLeft + rectwidth;
        float rectTop = 150f * fitScale;
        float rectBottom = 220f * fitScale;
        rectF1 = new RectF(rectMarginLeft, rectTop, rectRight, rectBottom);
        rectF2 = new RectF(rectRight + rectMargin, rectTop, rectRight + rectMargin + rectwidth, rectBottom);
        rectF3 = new RectF(rectRight + rectMargin * 2 + rectwidth, rectTop, rectRight + rectMargin * 2 + rectwidth * 2, rectBottom);
        rectF4 = new RectF(rectRight + rectMargin * 3 + rectwidth * 2, rectTop, rectRight + rectMargin * 3 + rectwidth * 3, rectBottom);
        // 每次测量都重建，避免沿用旧尺寸的矩形
        rectFS.clear();
        rectFS.add(rectF1);
        rectFS.add(rectF2);
        rectFS.add(rectF3);
        rectFS.add(rectF4);
        // Halving the cell's top plus bottom minus the font's top plus bottom puts the text's
        // visual centre on the cell's vertical centre; titleLine and errorLine use the same
        // formula for their bands.
        mBaseline = (int) ((rectF1.bottom + rectF1.top - fontMetrics.bottom - fontMetrics.top) / 2);

        int titleTop = (int) (49f * fitScale);
        int titleBottom = (int) (84f * fitScale);
        Rect rect = new Rect(0, titleTop, width, titleBottom);
        fontMetricsInt = txpaint.getFontMetricsInt();
        titleLine = (rect.bottom + rect.top - fontMetricsInt.bottom - fontMetricsInt.top) / 2;

        int errorTop = (int) (96f * fitScale);
        int errorBottom = (int) (120f * fitScale);
        Rect errorRect = new Rect(0, errorTop, width, errorBottom);
        errorMetricsInt = errorPaint.getFontMetricsInt();
        errorLine = (errorRect.bottom + errorRect.top - errorMetricsInt.bottom - errorMetricsInt.top) / 2;

        corner = 10 * fitScale;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so everything below paints on top of them.
        super.dispatchDraw(canvas);
        canvas.setDrawFilter(pfd);
        canvas.drawRoundRect(rectF, corner, corner, bgPaint);
        // Once the fourth entry has arrived, only the background stays visible.
        if (!inputFinish) {
            canvas.drawText(mTitle, width / 2, titleLine, txpaint);
            canvas.drawRoundRect(rectF1, corner, corner, shadowPaint);
            canvas.drawRoundRect(rectF2, corner, corner, shadowPaint);
            canvas.drawRoundRect(rectF3, corner, corner, shadowPaint);
            canvas.drawRoundRect(rectF4, corner, corner, shadowPaint);
            if (isErrorInput) {
                paint.setColor(mColor);
                canvas.drawText("密码错误", width / 2, errorLine, errorPaint);
            } else {
                paint.setColor(Color.WHITE);
            }
            canvas.drawRoundRect(rectF1, corner, corner, paint);
            canvas.drawRoundRect(rectF2, corner, corner, paint);
            canvas.drawRoundRect(rectF3, corner, corner, paint);
            canvas.drawRoundRect(rectF4, corner, corner, paint);
            if (pwdVisible) {
                for (int i = 0; i < mPassword.size(); i++) {
                    canvas.drawText(mPassword.get(i), rectFS.get(i).width() / 2f + rectFS.get(i).left, mBaseline, txpaint);
                }
            } else {
                for (int i = 0; i < mPassword.size(); i++)
                    canvas.drawCircle(rectFS.get(i).width() / 2f + rectFS.get(i).left, rectF1.top + rectF1.width() / 2f, 6, pointPaint);
            }
        }
    }

    public void setOnInputFinishedListener(OnInputFinishedListener listener) {
        this.listener = listener;
    }

    public void add(String s) {
        // Entries beyond the fourth are ignored, though the view still repaints.
        if (mPassword != null && mPassword.size() < 4) {
            mPassword.add(s);
            mPwd.append(s);
            if (mPassword.size() == 4) {
                // Fires only on the call that reaches exactly four, so the listener sees each full
                // entry once.
                listener.onInputFinished(mPwd.toString());
            }
        }
        invalidate();
    }

    public void remove() {
        if (mPassword != null && mPassword.size() <= 4 && mPassword.size() > 0) {
            mPassword.remove(mPassword.size() - 1);
            // After the removal the list size equals the index of the last character in mPwd.
            mPwd.deleteCharAt(mPassword.size());
        }
        // This holds after every call, so remove always clears the error state and restarts the
        // 400 ms timer, even when the list was already empty.
        if (mPassword.size() < 4) {
            setErrorInput(false);
        }
        invalidate();
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
        invalidate();
    }

    /**
     * Each call flips between showing digits and showing dots.
     */
    public void setvisiblePwd() {
        pwdVisible = !pwdVisible;
        invalidate();
    }

    /**
     * Nothing here clears this flag, so the cells stay hidden for the life of the view.
     */
    public void setInputFinish() {
        inputFinish = true;
        invalidate();
    }
}
