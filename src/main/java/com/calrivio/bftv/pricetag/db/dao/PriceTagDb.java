package com.calrivio.bftv.pricetag.db.dao;

/**
 * A row of the price-tag database: a push client id this TV has had.
 */
public class PriceTagDb {
    private String pushid;

    public String getPushid() {
        return pushid;
    }

    public void setPushid(String pushid) {
        this.pushid = pushid;
    }
}
