/*
 * Holds one pending count to be stored: either a ready URL or a parameter set, chosen by the
 * constructor used. The no-argument constructor leaves both null.
 */
package com.cyveto.houyi.count.entity;

import com.cyveto.houyi.count.net.HouyiCountParameters;

/**
 * 待加入数据库的计数项，url和parameters最多设置其一。
 */
public class Add2DBItem {
    private String url;
    private HouyiCountParameters parameters;

    public Add2DBItem() {
    }

    public Add2DBItem(String url) {
        this.url = url;
    }

    public Add2DBItem(HouyiCountParameters parameters) {
        this.parameters = parameters;
    }

    public String getUrl() {
        return url;
    }

    public HouyiCountParameters getParameters() {
        return parameters;
    }
}
