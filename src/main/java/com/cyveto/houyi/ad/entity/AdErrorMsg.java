/*
 * Carries one failed ad load to HouyiAdLoader's handler. The handler calls this listener's
 * onAdFailed with the position id, error code and exception, in that order.
 */
package com.cyveto.houyi.ad.entity;

import com.cyveto.houyi.interfaces.HouyiAdListener;

public class AdErrorMsg {

    private String adPositionId;
    private HouyiAdListener adListener;
    /**
     * Stays 0 if never set, and reaches the listener unchanged.
     */
    private int errorCode;
    /**
     * Stays null if never set, and is passed to onAdFailed as null.
     */
    private Exception exception;

    public Exception getException() {
        return exception;
    }

    public void setException(Exception exception) {
        this.exception = exception;
    }

    public String getAdPositionId() {
        return adPositionId;
    }

    public void setAdPositionId(String adPositionId) {
        this.adPositionId = adPositionId;
    }

    public HouyiAdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(HouyiAdListener adListener) {
        this.adListener = adListener;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

}
