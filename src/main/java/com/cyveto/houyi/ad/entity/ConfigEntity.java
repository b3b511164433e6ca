package com.cyveto.houyi.ad.entity;

/**
 * Ad config values. isSwitch starts at -1, which differs from both SWITCH_IS_CLOSED (0) and
 * SWITCH_IS_OPEN (1), so an unset value is told apart from an explicit off.
 */
public class ConfigEntity {

    /** 谘询配置 */
    private String consultUrl;
    /** 下载配置 */
    private String downloadUrl;
    /** 各广告位的状态(1:开 0:关) */
    private int isSwitch = -1;

    public String getConsultUrl() {
        return consultUrl;
    }

    public void setConsultUrl(String consultUrl) {
        this.consultUrl = consultUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public int getIsSwitch() {
        return isSwitch;
    }

    public void setIsSwitch(int isSwitch) {
        this.isSwitch = isSwitch;
    }

    @Override
    public String toString() {
        return "ConfigEntity{" +
                "consultUrl='" + consultUrl + '\'' +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", isSwitch=" + isSwitch +
                '}';
    }
}
