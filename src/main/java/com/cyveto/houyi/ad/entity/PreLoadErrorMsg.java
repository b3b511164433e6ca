/*
 * Carries one failed pre-download to HouyiAdLoader's handler. The handler calls this pre-load
 * listener's onAdFailed with the position id, error code and exception, in that order.
 */
package com.cyveto.houyi.ad.entity;

import com.cyveto.houyi.interfaces.HouyiPreLoadListener;

public class PreLoadErrorMsg {

    private String adPositionId;
    private HouyiPreLoadListener preLoadListener;
    /**
     * Stays 0 if never set, and reaches the listener unchanged.
     */
    private int errorCode;
    /**
     * Stays null if never set; the handler passes it on to the listener as null.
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

    public HouyiPreLoadListener getPreLoadListener() {
        return preLoadListener;
    }

    public void setPreLoadListener(HouyiPreLoadListener preLoadListener) {
        this.preLoadListener = preLoadListener;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

}
