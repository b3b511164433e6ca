/*
 * Connects the network model, the floating price window and an Iview. Requests go out through
 * RequestModel, and results come back as the IResponse callbacks. Those callbacks push the results
 * into GlobalFloatWindow and the Iview, and write them into the ConfigHelper cache, so failed()
 * can redraw from the last known values. showFloatWindow creates the window lazily, so reload,
 * toggleShow and the code-image update skip it until then. initWindowStatus starts a single-thread
 * scheduler that refreshes the manager code, shutting down any earlier one first.
 */
package com.calrivio.bftv.pricetag.presenter;

import android.content.Context;
import android.content.Intent;

import com.calrivio.bftv.pricetag.domain.CustomerCodeInfo;
import com.calrivio.bftv.pricetag.domain.ManagerCodeInfo;
import com.calrivio.bftv.pricetag.domain.ParamInfo;
import com.calrivio.bftv.pricetag.domain.PriceDataInfo;
import com.calrivio.bftv.pricetag.http.IResponse;
import com.calrivio.bftv.pricetag.http.RequestModel;
import com.calrivio.bftv.pricetag.service.ControlService;
import com.calrivio.bftv.pricetag.utils.BroadCastUtils;
import com.calrivio.bftv.pricetag.utils.ConfigHelper;
import com.calrivio.bftv.pricetag.view.GlobalFloatWindow;
import com.calrivio.bftv.pricetag.view.Iview;
import com.calrivio.bftv.pricetag.view.SetPwdActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class WindowPresenter implements IResponse {
    /**
     * Shared with ControlService as a debounce flag for repeated system-dialog-close broadcasts;
     * it is false while a 2-second counting window is open.
     */
    public static boolean pressWindowReady = true;
    private RequestModel model;
    private Iview iview;
    private ScheduledExecutorService scheduler;
    private String serialNumber;
    private Context context;
    private GlobalFloatWindow window;

    public WindowPresenter(Context context, Iview iview) {
        this.context = context;
        this.iview = iview;
        // Passes itself as the callback, so request results come back through the success
        // overloads and failed below.
        model = new RequestModel(this, context);
        try {
            serialNumber = ConfigHelper.getUUID(context);
        } catch (Exception e) {
            serialNumber = "";
        }

    }

    public void setPassword(Context context) {
        Intent intent = new Intent(context, SetPwdActivity.class);
        context.startActivity(intent);
    }

    public void reload(ParamInfo paramInfo) {
        if (window != null) {
            window.setData(paramInfo);
        }
        iview.loadManager(paramInfo.getManagerCodeUrl());
    }

    public void slideFloatWindow(Context context) {
        window.slideOut();
    }

    public void toggleShow() {
        if (window != null) {
            window.toggle();
        }
    }

    /**
     * Starts all three requests at once; each response is handled by its own callback,
     * independently of the others.
     */
    public void loadData(String deviceId, String push_id) {
        model.getCustomerCodeUrl(deviceId, push_id);
        model.getManagerCodeUrl(deviceId, push_id);
        model.getPriceTagInfo(deviceId, push_id);
    }

    @Override
    public void success(CustomerCodeInfo info) {
        iview.loadCustomer(info.getData().getLink());
        ParamInfo paramInfo = new ParamInfo();
        paramInfo.setCodeUrl(info.getData().getLink());
        ConfigHelper.updateDetailCodeUrlCache(paramInfo, this.context);
        if (window != null) {
            try {
                // A failure to set the image is ignored, so the Iview and cache updates above
                // still stand.
                window.setCodeImage(info.getData().getLink());
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void success(ManagerCodeInfo info) {
        if (info != null) {
            iview.loadManager(info.getData().getLink());
            ParamInfo paramInfo = new ParamInfo();
            paramInfo.setManagerCodeUrl(info.getData().getLink());
            ConfigHelper.updateManageCodeUrlCache(paramInfo, this.context);
        }
    }

    @Override
    public void success(PriceDataInfo info) {
        iview.loadPriceData(info);
        try {
            ParamInfo paramInfo = new ParamInfo();
            // Integer division of the parsed price: "12999" becomes "129", dropping the remainder.
            // A non-numeric price throws and skips the reload and the cache update, leaving only
            // the Iview update above.
            paramInfo.setPrice(Integer.parseInt(info.getData().getNewPrice())/100+"");
            paramInfo.setSmallTitle(info.getData().getNewTitle());
            paramInfo.setTips(info.getData().getNewSaleDesc());
            reload(paramInfo);
            ConfigHelper.updateCache(paramInfo, this.context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void failed() {
        // Falls back to the last cached values so the window keeps showing something when a
        // request fails.
        ParamInfo info = ConfigHelper.getCache(context);
        reload(info);
    }

    public void initWindowStatus() {
        // ControlService sets the static SHOW_TAG to LARGE_WINDOW_ID whenever it shows the window;
        // any other value selects the small view.
        if(ControlService.SHOW_TAG==ControlService.LARGE_WINDOW_ID){
            iview.resetView(true);
        }else{
            iview.resetView(false);
        }
        if (scheduler != null) {
            scheduler.shutdown();
        }
        scheduler = Executors.newScheduledThreadPool(1);
        // Refreshes the manager code every 14 minutes, first after one minute, on the executor's
        // thread; the push id is re-read on each run, so a newly saved id is picked up.
        scheduler.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                model.getManagerCodeUrl(serialNumber, ConfigHelper.getPushid(context));
            }
        }, 1, 14, TimeUnit.MINUTES);
    }

    public void loadPriceTagData(Context context) {
        String pushid = ConfigHelper.getPushid(context);
        model.getPriceTagInfo(serialNumber, pushid);
    }

    public void loadPriceCode(Context context) {
        String pushid = ConfigHelper.getPushid(context);
        model.getCustomerCodeUrl(serialNumber, pushid);
    }

    public void loadManagerCode(Context context) {
        String pushid = ConfigHelper.getPushid(context);
        model.getManagerCodeUrl(serialNumber, pushid);
    }

    public void showFloatWindow(Context context) {
        if (window == null) {
            window = new GlobalFloatWindow(context);
        }
        window.setParams();
        window.showWindow();
        MobclickAgent.onPageStart("PriceTagView");
        Intent intent = new Intent();
        // The broadcast goes out through the constructor's context, not the argument, and carries
        // no extras.
        BroadCastUtils.sendIntentBroadCast(this.context, "com.mineza.fui.pricetag.windowstatu.changed", intent);
    }

    public void hideFloatWindow(Context context) {
        if (window != null) {
            window.removeWindow();
            // The analytics page is ended only when a window exists; the status broadcast below is
            // sent either way.
            MobclickAgent.onPageEnd("PriceTagView");
        }
        Intent intent = new Intent();
        BroadCastUtils.sendIntentBroadCast(this.context, "com.mineza.fui.pricetag.windowstatu.changed", intent);
    }

    public void resetWindowStatus() {
        // Writes through saveStatus, not through the saveStatusTag value that ControlService reads
        // in showWindow.
        ConfigHelper.saveStatus("close", context);
    }
}
