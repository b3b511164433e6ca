/* Stand-in for the TV maker's middleware: the type BFTVEthernetManager's declarations name. */
package com.obtetor.middleware.net;

public class BFTVEthernetDevInfo {
}
