/*
 * Carries one successful ad load to HouyiAdLoader's handler. The handler gives the position id and
 * the ad list to the listener stored here.
 */
package com.cyveto.houyi.ad.entity;

import com.cyveto.houyi.interfaces.HouyiAdListener;

import java.util.List;

public class AdSuccessMsg {

    private String adPositionId;
    /**
     * This reference reaches onAdSuccess unchanged, so a null or empty list reaches the listener
     * as is.
     */
    private List<AdEntity> adEntityList;
    private HouyiAdListener adListener;

    public List<AdEntity> getAdEntityList() {
        return adEntityList;
    }

    public void setAdEntityList(List<AdEntity> adEntityList) {
        this.adEntityList = adEntityList;
    }

    public HouyiAdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(HouyiAdListener adListener) {
        this.adListener = adListener;
    }

    public String getAdPositionId() {
        return adPositionId;
    }

    public void setAdPositionId(String adPositionId) {
        this.adPositionId = adPositionId;
    }

}
