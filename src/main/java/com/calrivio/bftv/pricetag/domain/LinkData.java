package com.calrivio.bftv.pricetag.domain;

import org.json.JSONObject;

/**
 * The "data" of a QR code answer of the backend: the link the code encodes.
 */
public class LinkData {
    private final String link;

    public LinkData(JSONObject data) {
        link = data.optString("link");
    }

    public String getLink() {
        return link;
    }
}
