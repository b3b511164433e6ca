/*
 * Declares static conversions between numeric address strings, InetAddress, 32-bit int addresses,
 * and prefix lengths versus netmask ints. Each body throws RuntimeException, and so does the
 * public constructor.
 */
package com.obtetor.middleware.net;

import java.net.Inet4Address;
import java.net.InetAddress;

public class BFTVNetworkUtils {

    public BFTVNetworkUtils() {
        throw new RuntimeException("stub");
    }

    public static InetAddress numericToInetAddress(String addrString) throws IllegalArgumentException {
        throw new RuntimeException("stub");
    }

    public static int inetAddressToInt(Inet4Address inetAddr) throws IllegalArgumentException {
        throw new RuntimeException("stub");
    }

    public static InetAddress intToInetAddress(int hostAddress) {
        throw new RuntimeException("stub");
    }

    /**
     * This method, numericToInetAddress and inetAddressToInt declare IllegalArgumentException for
     * bad input. The reverse directions, intToInetAddress and netmaskIntToPrefixLength, declare
     * none.
     */
    public static int prefixLengthToNetmaskInt(int prefixLength) throws IllegalArgumentException {
        throw new RuntimeException("stub");
    }

    public static int netmaskIntToPrefixLength(int netmask) {
        throw new RuntimeException("stub");
    }
}
