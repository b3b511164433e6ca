/*
 * Declares an SNTP time client: requestTime(host, timeout) returns a boolean, and getNtpTime and
 * getNtpTimeReference return longs. The constructor and every method throw RuntimeException.
 */
package com.obtetor.middleware.net;

public class BFTVSntpClient  {

    public BFTVSntpClient() {
        throw new RuntimeException("stub");
    }

    public boolean requestTime(String host, int timeout) {
        throw new RuntimeException("stub");
    }

    public long getNtpTime() {
        throw new RuntimeException("stub");
    }

    public long getNtpTimeReference() {
        throw new RuntimeException("stub");
    }

}
