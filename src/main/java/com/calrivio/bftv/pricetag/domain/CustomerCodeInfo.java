package com.calrivio.bftv.pricetag.domain;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The backend's answer for the customer's QR code (shown on the price tag).
 */
public class CustomerCodeInfo {
    private final LinkData data;

    public CustomerCodeInfo(JSONObject json) throws JSONException {
        data = new LinkData(json.getJSONObject("data"));
    }

    public LinkData getData() {
        return data;
    }
}
