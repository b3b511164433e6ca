/*
 * Reports screen-saver ad display events to HouyiCountEngine for the entry at a wrapped index of a
 * shown list. Entries that are not HouYiDataEntity get no report. Each method logs the entry's
 * path after reporting, and the success method also passes every pv entry's URL on to countThird.
 */
package com.calrivio.bftv.libscreen.houyi;

import android.text.TextUtils;

import com.cyveto.houyi.count.HouyiCountEngine;
import com.calrivio.bftv.libscreen.model.DataEntity;
import com.calrivio.bftv.libscreen.model.HouYiDataEntity;
import com.calrivio.bftv.libscreen.utils.Trace;

import java.util.List;

/**
 * 猴样统计接口
 */
public class HouyiCount {

    public static void countAdDisplayTry(int adIndex, List<DataEntity> entities){
        // The index wraps onto the list, so adIndex 5 with 3 entries selects entry 2. An empty
        // list makes the modulo throw ArithmeticException, and a negative adIndex gives a negative
        // remainder that get rejects.
        adIndex = adIndex%entities.size();
        // Plain DataEntity items, such as the fallback pictures built by setDefaultImageList, are
        // not ads and are not counted.
        if(entities.get(adIndex) instanceof HouYiDataEntity){
            HouYiDataEntity adEntity = (HouYiDataEntity)entities.get(adIndex);
            HouyiCountEngine.countAdDisplayTry(adEntity.getAdId(), adEntity.getAdPositionId());
            Trace.Info("====countAdDisplayTry adPath[" + adIndex + "]==" + adEntity.getPath());
        }
    }

    /**
     * Besides the success count, every third-party pvUrl URL of the ad is passed to countThird.
     */
    public static void countAdDisplaySuccess(int adIndex, List<DataEntity> entities){
        adIndex = adIndex%entities.size();
        if(entities.get(adIndex) instanceof HouYiDataEntity){
            HouYiDataEntity adEntity = (HouYiDataEntity)entities.get(adIndex);
            HouyiCountEngine.countAdDisplaySuccess(adEntity.getAdId(), adEntity.getAdPositionId());
            if (adEntity.getPv() != null) {
                int pvCount = adEntity.getPv().size();
                for (int k = 0; k < pvCount; k++) {
                    String pvUrl = adEntity.getPv().get(k).getPvUrl();
                    // Only the debug log depends on the URL being non-empty; countThird on the
                    // next line runs for every pv entry, including empty or null URLs.
                    if(!TextUtils.isEmpty(pvUrl)){
                        Trace.Debug("###countThird("+pvUrl+")");
                    }
                    HouyiCountEngine.countThird(pvUrl);
                }
            }
            Trace.Info("====countAdDisplaySuccess adPath[" + adIndex + "]==" + adEntity.getPath());
        }
    }

    public static void countAdDisplayFail(int adIndex, List<DataEntity> entities){
        adIndex = adIndex%entities.size();
        if(entities.get(adIndex) instanceof HouYiDataEntity){
            HouYiDataEntity adEntity = (HouYiDataEntity)entities.get(adIndex);
            HouyiCountEngine.countAdDisplayFail(adEntity.getAdId(), adEntity.getAdPositionId());
            Trace.Error("====countAdDisplayFail adPath[" + adIndex + "]==" + adEntity.getPath());
        }
    }
}
