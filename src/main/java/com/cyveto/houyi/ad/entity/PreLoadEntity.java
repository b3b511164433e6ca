package com.cyveto.houyi.ad.entity;

/**
 * One file the ad server asks to download ahead of time: its URL and the md5 it should have.
 */
public class PreLoadEntity {

    private String url;
    private String urlMd5;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrlMd5() {
        return urlMd5;
    }

    public void setUrlMd5(String urlMd5) {
        this.urlMd5 = urlMd5;
    }

    @Override
    public String toString() {
        return "PreLoadEntity{url='" + url + "', urlMd5='" + urlMd5 + "'}";
    }
}
