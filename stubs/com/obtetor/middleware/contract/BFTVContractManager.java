/* Stand-in for the TV maker's middleware: the type ContractAbstractFactory's declarations name. */
package com.obtetor.middleware.contract;

public class BFTVContractManager {
}
