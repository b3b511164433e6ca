/*
 * Custom view that draws a price tag: a white card with rounded left corners, a blue bottom band,
 * a title, a QR code with a caption, and a currency sign followed by the price in a bundled font.
 * setTagText and setmCodeBitmap store content and invalidate the view. onMeasure builds the
 * rectangles from a fixed 394 by 218 design size times the fit scale, and onDraw paints from them,
 * so the view must be measured before it can draw.
 */
package com.calrivio.bftv.pricetag.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.calrivio.bftv.pricetag.utils.DimenUtils;
import com.calrivio.bftv.pricetag.utils.QRCode;

public class PriceTagView extends View {
    private int width;
    private int height;

    private RectF tagBackground;
    private Rect tagRightRect;
    private Rect tagBottomRect;
    private Rect codeRect;
    private Paint bgPaint;
    private Paint bottomBgPaint;
    private TextPaint mTextPaint;
    private PorterDuffXfermode xfermode;
    private float fitScale;
    private Paint pricePaint;
    private TextPaint currencyPaint;
    private TextPaint codeTextPaint;
    private Paint.FontMetricsInt fontMetrics;
    private TextPaint btTextPaint;
    private Typeface typeface;
    private Bitmap mCodeBitmap;
    private Paint mBitmapPaint;
    private Paint borPaint;

    private String mPriceTitle="";
    private String mTips="";
    private String mPrice="";

    public PriceTagView(Context context) {
        this(context,null);
    }

    public PriceTagView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public PriceTagView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The software layer gives the view its own bitmap, so the SRC_IN band below blends only
        // with pixels this view has drawn.
        setLayerType(LAYER_TYPE_SOFTWARE,null);
        fitScale = DimenUtils.getFitScale(getContext());
        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setColor(Color.parseColor("#ffffff"));
        bgPaint.setDither(true);
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);

        typeface = Typeface.createFromAsset(getContext().getAssets(), "BebasNeue.otf");

        bottomBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bottomBgPaint.setColor(Color.parseColor("#2f4ffa"));
        bottomBgPaint.setXfermode(xfermode);

        mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(Color.parseColor("#333f33"));
        mTextPaint.setTextSize(23 * fitScale);

        pricePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pricePaint.setColor(Color.parseColor("#2f4ffa"));
        pricePaint.setTextSize(111.5f * fitScale);
        pricePaint.setTypeface(typeface);

        btTextPaint=new TextPaint(Paint.ANTI_ALIAS_FLAG);
        btTextPaint.setFakeBoldText(false);
        btTextPaint.setColor(Color.parseColor("#ffffff"));
        btTextPaint.setTextSize(26f * fitScale);
        fontMetrics = btTextPaint.getFontMetricsInt();

        codeTextPaint=new TextPaint(Paint.ANTI_ALIAS_FLAG);
        codeTextPaint.setTextSize(14f * fitScale);
        codeTextPaint.setColor(Color.parseColor("#333333"));

        currencyPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        currencyPaint.setTextSize((float) (60.5 * fitScale));
        currencyPaint.setColor(Color.parseColor("#2f4ffa"));
        currencyPaint.setFakeBoldText(true);
        currencyPaint.setTypeface(typeface);

        mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBitmapPaint.setDither(true);

        borPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borPaint.setStrokeWidth(4);
        borPaint.setStyle(Paint.Style.STROKE);
        borPaint.setColor(Color.BLUE);
    }

    public void setTagText(String smallTitle,String sale,String price){
        this.mPriceTitle=smallTitle;
        this.mTips=sale;
        this.mPrice=price;
        invalidate();
    }
    public void setmCodeBitmap(Bitmap mCodeBitmap){
        this.mCodeBitmap=mCodeBitmap;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // This is the design size; with a fit scale of 1.5 the card spans 591 by 327 px.
        width = 394;
        height = (int) 218;
        tagBackground = new RectF(0, 0, width * fitScale , height * fitScale );
        // This rectangle runs from x=60 to the right edge and is painted over the rounded card to
        // square its right corners, so only the left corners stay rounded.
        tagRightRect= new Rect((int)(60f * fitScale), 0 , (int)(width * fitScale ), (int)(height * fitScale ));
        // The bottom band runs from y=171 to the bottom, 47 design units tall.
        tagBottomRect= new Rect(0, (int)(171f * fitScale) , (int)(width * fitScale ), (int)(height * fitScale ));
        codeRect=new Rect((int)(300f * fitScale), (int)(63f * fitScale) , (int)(374f * fitScale), (int)(137f * fitScale));
    }


    @Override
    protected void onDraw(Canvas canvas) {
        bgPaint.setColor(Color.parseColor("#ffffff"));
        // The corner radius is 10 px and is not scaled by the fit scale.
        canvas.drawRoundRect(tagBackground, 10, 10, bgPaint);
        canvas.drawRect(tagRightRect,  bgPaint);
        // The band is drawn with SRC_IN over the white card, so the blue follows the card's
        // rounded bottom-left corner.
        canvas.drawRect(tagBottomRect, bottomBgPaint);

        // An empty title shows a dash placeholder. A null title also reaches the length check
        // below, whose exception is caught, so only the placeholder shows.
        if(TextUtils.isEmpty(mPriceTitle)){
            // Each baseline here and below is a design y minus half the font's bottom metric,
            // which lifts the text by half its descent.
            canvas.drawText("---", 16f * fitScale , 40f * fitScale - mTextPaint.getFontMetrics().bottom / 2, mTextPaint);
        }
        try{
            // Titles of 19 or more characters are not drawn at all.
            if(mPriceTitle.length()<19){
                canvas.drawText(mPriceTitle, 16f * fitScale , 40f * fitScale - mTextPaint.getFontMetrics().bottom / 2, mTextPaint);
            }
        }catch (Exception e){

        }

        if(mCodeBitmap!=null){
            canvas.drawBitmap(mCodeBitmap,null,codeRect,mBitmapPaint);
        }else{
            mCodeBitmap = QRCode.createQRImage("http://www.shop.example",(int)(400*fitScale),(int)(400*fitScale));
            canvas.drawBitmap(mCodeBitmap,null,codeRect,mBitmapPaint);
        }
        canvas.drawText("扫码查看详情", 291f*fitScale, 158f*fitScale - codeTextPaint.getFontMetrics().bottom / 2, codeTextPaint);

        // The sign's baseline is 163 minus half the price font's bottom metric, one design unit
        // below the price baseline.
        canvas.drawText("￥", 6f * fitScale , 164f * fitScale - pricePaint.getFontMetrics().bottom / 2 - 1f * fitScale, currencyPaint);

        if(TextUtils.isEmpty(mPrice)){
            // The price starts at the sign's measured width minus 2 units, which is 8 units left
            // of where the sign's advance ends. For example, at scale 1 with a sign width of 30,
            // the price starts at x=28 while the sign ends at 36. An empty price shows 0.
            canvas.drawText("0", 4f * fitScale + currencyPaint.measureText("￥") - 6f * fitScale , 162f * fitScale - pricePaint.getFontMetrics().bottom / 2, pricePaint);
        }else{
            canvas.drawText(mPrice, 4f * fitScale + currencyPaint.measureText("￥") - 6f * fitScale , 162f * fitScale - pricePaint.getFontMetrics().bottom / 2, pricePaint);
        }
    }
}
