/*
 * FrameLayout that inflates the price-tag container layout into itself, sizes the sale text to the
 * design scale and paints a soft black rounded shadow behind its children. All sizes are design
 * pixels multiplied by the fit scale.
 */
package com.calrivio.bftv.pricetag.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calrivio.bftv.pricetag.R;
import com.calrivio.bftv.pricetag.utils.DimenUtils;

public class ContainerView extends FrameLayout {

    private Paint paint;
    private float fitScale;
    private RectF shadow;

    public ContainerView(@NonNull Context context) {
        this(context,null);
    }

    public ContainerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ContainerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.container_layout,this,true);
        // A software layer is used so the paint's shadow layer is rendered around the drawn
        // rounded rectangle.
        setLayerType(LAYER_TYPE_SOFTWARE,null);

        fitScale = DimenUtils.getFitScale(context);
        // The sale text sits on the blue band that PriceTagView draws, in px times the fit scale,
        // from 171 to 218, at the size of that view's white band text.
        TextView saleDesc = (TextView) findViewById(R.id.saleDesc);
        saleDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, 26f * fitScale);
        LayoutParams params = (LayoutParams) saleDesc.getLayoutParams();
        params.setMargins((int) (16f * fitScale), (int) (171f * fitScale), 0, 0);
        params.height = (int) (47f * fitScale);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The shadow area is 30..410 by 30..210 in design units; with a fit scale of 1.5 it runs
        // from 45,45 to 615,315.
        this.shadow = new RectF(30*fitScale, 30*fitScale, 410*fitScale, 210*fitScale);

        // Blur radius 24, offset 12 right and 20 down, all scaled like the rectangle.
        paint.setShadowLayer(24*fitScale,12f*fitScale,20f*fitScale,Color.BLACK);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // It is drawn before super.dispatchDraw so the children paint on top and only the shadow
        // edges show. It relies on onMeasure having already built the rectangle.
        canvas.drawRoundRect(shadow, 10*fitScale,10*fitScale,paint);

        super.dispatchDraw(canvas);
    }
}
