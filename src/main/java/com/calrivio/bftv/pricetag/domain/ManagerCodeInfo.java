package com.calrivio.bftv.pricetag.domain;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The backend's answer for the shop manager's QR code (shown on the main screen).
 */
public class ManagerCodeInfo {
    private final LinkData data;

    public ManagerCodeInfo(JSONObject json) throws JSONException {
        data = new LinkData(json.getJSONObject("data"));
    }

    public LinkData getData() {
        return data;
    }
}
