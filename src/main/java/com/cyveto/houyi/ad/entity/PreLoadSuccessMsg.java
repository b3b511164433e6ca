/*
 * Carries one successful pre-download to HouyiAdLoader's handler. The handler gives the position
 * id and this list to the stored pre-load listener's onAdSuccess.
 */
package com.cyveto.houyi.ad.entity;

import com.cyveto.houyi.interfaces.HouyiPreLoadListener;

import java.util.List;

public class PreLoadSuccessMsg {

    private String adPositionId;
    /**
     * The handler passes this reference on unchanged, so a null list reaches the listener as null.
     */
    private List<PreLoadEntity> downloadUrlList;
    private HouyiPreLoadListener preLoadListener;

    public List<PreLoadEntity> getDownloadUrlList() {
        return downloadUrlList;
    }

    public void setDownloadUrlList(List<PreLoadEntity> downloadUrlList) {
        this.downloadUrlList = downloadUrlList;
    }

    public HouyiPreLoadListener getPreLoadListener() {
        return preLoadListener;
    }

    public void setPreLoadListener(HouyiPreLoadListener preLoadListener) {
        this.preLoadListener = preLoadListener;
    }

    public String getAdPositionId() {
        return adPositionId;
    }

    public void setAdPositionId(String adPositionId) {
        this.adPositionId = adPositionId;
    }

}
