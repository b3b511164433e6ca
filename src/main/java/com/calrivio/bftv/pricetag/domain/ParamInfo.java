/*
 * Plain holder for the five values the price tag displays; ConfigHelper saves the first three in
 * one edit and each code URL on its own, and getCache rebuilds all five, with any key never saved
 * coming back as null.
 */
package com.calrivio.bftv.pricetag.domain;

/**
 * What the floating price tag shows: price (in yuan), title, sale text and the two QR code links.
 */
public class ParamInfo {
    /**
     * Kept as text, as the backend and the cache hold it; nothing here parses it as a number.
     */
    private String price;
    private String smallTitle;
    private String tips;
    private String codeUrl;
    private String managerCodeUrl;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSmallTitle() {
        return smallTitle;
    }

    public void setSmallTitle(String smallTitle) {
        this.smallTitle = smallTitle;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getCodeUrl() {
        return codeUrl;
    }

    public void setCodeUrl(String codeUrl) {
        this.codeUrl = codeUrl;
    }

    public String getManagerCodeUrl() {
        return managerCodeUrl;
    }

    public void setManagerCodeUrl(String managerCodeUrl) {
        this.managerCodeUrl = managerCodeUrl;
    }
}
