/*
 * Sets up the application: it starts the analytics SDK for a box-type device in normal scenario
 * mode and, on the first launch only, asks the server for refresh data. The class is its own
 * response callback for RequestModel, but every callback is empty, so replies to that request are
 * not handled here.
 */
package com.calrivio.bftv.pricetag;

import android.text.TextUtils;

import com.calrivio.bftv.libscreen.ScreenApplication;
import com.calrivio.bftv.pricetag.domain.CustomerCodeInfo;
import com.calrivio.bftv.pricetag.domain.ManagerCodeInfo;
import com.calrivio.bftv.pricetag.domain.PriceDataInfo;
import com.calrivio.bftv.pricetag.http.IResponse;
import com.calrivio.bftv.pricetag.http.RequestModel;
import com.calrivio.bftv.pricetag.utils.ConfigHelper;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class App extends ScreenApplication implements IResponse {


    private RequestModel model;

    @Override
    public void onCreate() {
        super.onCreate();
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_BOX, null);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        model = new RequestModel(this,this);
        // The first-run tag is empty only until saveFirstTag runs below. It is saved right after
        // the request call, whatever the reply, so this code never repeats the request on later
        // launches.
        if(TextUtils.isEmpty(ConfigHelper.getFirstTag(this))){
            /**
             * 第一次应用安装，请求数据
             */
            model.getRefreshData(this);
            ConfigHelper.saveFirstTag(this);
        }
    }

    @Override
    public void success(ManagerCodeInfo bean) {

    }

    @Override
    public void success(CustomerCodeInfo codeInfo) {

    }

    @Override
    public void success(PriceDataInfo resultInfo) {

    }

    @Override
    public void failed() {

    }

}
