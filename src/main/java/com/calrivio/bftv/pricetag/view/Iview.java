package com.calrivio.bftv.pricetag.view;

import com.calrivio.bftv.pricetag.domain.PriceDataInfo;

public interface Iview {
    void loadPriceData(PriceDataInfo priceDataInfo);

    void resetView(boolean b);

    void loadCustomer(String s);

    void loadManager(String s);
}
