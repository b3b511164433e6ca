/*
 * Interface a price view implements: take price data, reset with a size flag, and load customer
 * and manager URL strings.
 */
package com.calrivio.bftv.pricetag.view;

import com.calrivio.bftv.pricetag.domain.PriceDataInfo;

public interface Iview {
    void loadPriceData(PriceDataInfo priceDataInfo);

    void resetView(boolean isBig);

    void loadCustomer(String url);

    void loadManager(String url);
}
