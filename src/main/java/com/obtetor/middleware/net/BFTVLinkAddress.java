/*
 * Declares an address plus prefix length value. It can be built from an android.net.LinkAddress,
 * from an InetAddress with an explicit prefix length, or from a java.net.InterfaceAddress, and is
 * read back through getAddress and getNetworkPrefixLength. Each constructor and method throws
 * RuntimeException when invoked.
 */
package com.obtetor.middleware.net;

import android.net.LinkAddress;

import java.net.InetAddress;
import java.net.InterfaceAddress;

public class BFTVLinkAddress {

    public BFTVLinkAddress(LinkAddress linkAddress) {
        throw new RuntimeException("stub");
    }

    public BFTVLinkAddress(InetAddress inetAddress, int prefixLength) {
        throw new RuntimeException("stub");
    }

    public BFTVLinkAddress(InterfaceAddress interfaceAddress) {
        throw new RuntimeException("stub");
    }

    public InetAddress getAddress() {
        throw new RuntimeException("stub");
    }

    public int getNetworkPrefixLength() {
        throw new RuntimeException("stub");
    }

    public String toString() {
        throw new RuntimeException("stub");
    }
}
