/*
 * Callback for a view that refreshes from a ManagerCodeInfo.
 */
package com.calrivio.bftv.pricetag.view;

import com.calrivio.bftv.pricetag.domain.ManagerCodeInfo;

public interface IAView {
    void refresh(ManagerCodeInfo tipsCode);
}
