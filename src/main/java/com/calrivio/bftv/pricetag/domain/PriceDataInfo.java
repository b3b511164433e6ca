/*
 * Parses the backend's price-tag JSON: the constructor requires a "data" object and hands it to
 * Data, which copies three text fields.
 */
package com.calrivio.bftv.pricetag.domain;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The backend's price-tag info of a device: title, price in cents and sale text.
 */
public class PriceDataInfo {
    private final Data data;

    public PriceDataInfo(JSONObject json) throws JSONException {
        // getJSONObject throws JSONException when "data" is missing or is not an object, so no
        // instance exists without a Data.
        data = new Data(json.getJSONObject("data"));
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private final String newPrice;
        private final String newTitle;
        private final String newSaleDesc;

        Data(JSONObject data) {
            // optString gives an empty string for a missing key, so a partial answer still parses.
            newPrice = data.optString("newPrice");
            newTitle = data.optString("newTitle");
            newSaleDesc = data.optString("newSaleDesc");
        }

        public String getNewPrice() {
            return newPrice;
        }

        public String getNewTitle() {
            return newTitle;
        }

        public String getNewSaleDesc() {
            return newSaleDesc;
        }
    }
}
