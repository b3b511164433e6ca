package com.calrivio.bftv.pricetag.http;

import com.calrivio.bftv.pricetag.domain.CustomerCodeInfo;
import com.calrivio.bftv.pricetag.domain.ManagerCodeInfo;
import com.calrivio.bftv.pricetag.domain.PriceDataInfo;

/**
 * Answers of the price-tag backend, delivered on the main thread by RequestModel.
 */
public interface IResponse {
    void success(ManagerCodeInfo bean);

    void success(CustomerCodeInfo codeInfo);

    void success(PriceDataInfo resultInfo);

    /**
     * The request failed: no network, an HTTP error, an unknown device or an unreadable answer.
     */
    void failed();
}
