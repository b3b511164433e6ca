/*
 * Floating overlay that shows the price tag above other apps through the WindowManager. The
 * constructor builds a ContainerView and finds its PriceTagView and sale text. setParams must run
 * before showWindow, slideOut or toggle, because it creates the window manager and layout params
 * those methods use. The width switches between a full 420 and a collapsed 60 design units, and
 * showing or removing the window records an open or close status in ConfigHelper.
 */
package com.calrivio.bftv.pricetag.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.calrivio.bftv.pricetag.R;
import com.calrivio.bftv.pricetag.domain.ParamInfo;
import com.calrivio.bftv.pricetag.utils.BroadCastUtils;
import com.calrivio.bftv.pricetag.utils.ConfigHelper;
import com.calrivio.bftv.pricetag.utils.DimenUtils;
import com.calrivio.bftv.pricetag.utils.QRCode;

public class GlobalFloatWindow {

    private final float scales;
    private final ContainerView container;
    private final PriceTagView floatWindowView;
    private final TextView saleDesc;
    private WindowManager.LayoutParams wParams;
    private WindowManager wManager;
    private Context context;

    public GlobalFloatWindow(Context context){
        this.scales = DimenUtils.getFitScale(context);
        this.context=context;
        container=new ContainerView(context);
        floatWindowView = (PriceTagView) container.findViewById(R.id.pricetag);
        saleDesc=(TextView)container.findViewById(R.id.saleDesc);
    }

    public void showWindow() {
        if (!container.isShown()) {
            // The view is added only when it is not on screen; a window that is already shown is
            // restored to full width instead.
            wManager.addView(container, wParams);
        }else {
            wParams.width = (int) (420 * scales);
            wManager.updateViewLayout(container, wParams);
        }
        ConfigHelper.saveStatus("open", context);
    }

    public void removeWindow() {
        if (container!=null&&wManager!=null) {
            if (container.isShown()) {
                wManager.removeView(container);
            }
        }
        // The close status is saved even when no view was removed.
        ConfigHelper.saveStatus("close", context);
    }

    public void setParams() {

        wManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);

        wParams = new WindowManager.LayoutParams();

        // The overlay takes no key focus and lets touches outside it pass to the windows behind.
        wParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;

        wParams.type = WindowManager.LayoutParams.TYPE_TOAST;

        wParams.format = PixelFormat.RGBA_8888;

        // The window is anchored to the top end corner, 100 design units down; with a scale of 1.5
        // it is 630 by 390 px, placed 150 px from the top.
        wParams.gravity = Gravity.TOP | Gravity.END;

        wParams.width = (int) (420 * scales);
        wParams.height = (int) (260 * scales);
        wParams.y = (int) (100 * scales);
        wParams.x = 0;
    }

    public void setData(ParamInfo paramInfo) {
        // Data passed while the tag is not shown is dropped, not kept for later.
        if (floatWindowView != null && floatWindowView.isShown()){
            floatWindowView.setTagText(paramInfo.getSmallTitle(),paramInfo.getTips(),paramInfo.getPrice());
            saleDesc.setText(paramInfo.getTips());
        }
    }

    public void setCodeImage(String url) {
        if (floatWindowView != null && floatWindowView.isShown()) {
            // The QR bitmap is 400 design units square, and PriceTagView scales it down into its
            // code area.
            floatWindowView.setmCodeBitmap(QRCode.createQRImage(url,(int)(400*scales),(int)(400*scales)));
        }
    }

    public void slideOut() {
        wParams.width = (int)(60 * scales);
        wManager.updateViewLayout(container, wParams);
    }

    public void toggle(){
        // The broadcast goes out before the width changes. Any width other than full, such as the
        // collapsed 60 after slideOut, expands to full, and a full width collapses to 60.
        BroadCastUtils.sendIntentBroadCast(context,"com.mineza.fui.pricetag.windowstatu.changed",new Intent());
        if (wParams.width != (int) (420 * scales)) {
            wParams.width = (int)(420 * scales);
            wManager.updateViewLayout(container, wParams);
        } else {
            wParams.width = (int)(60 * scales);
            wManager.updateViewLayout(container, wParams);
        }
    }

}
