/*
 * Declares a static factory that takes a Context, a log tag and varargs and returns a
 * BFTVContractManager; both members throw RuntimeException.
 */
package com.obtetor.middleware.contract;

import android.content.Context;

public class ContractAbstractFactory {

    public ContractAbstractFactory() {
        throw new RuntimeException("stub");
    }

    public static BFTVContractManager getContractManager(
            Context context, String BFTVLOG_TAG, Object... args) {
        throw new RuntimeException("stub");
    }
}
