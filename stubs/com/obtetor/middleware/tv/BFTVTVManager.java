/*
 * Stand-in for the TV maker's middleware: only the enums that the maker's declarations in
 * src/main/java name.
 */
package com.obtetor.middleware.tv;

public class BFTVTVManager {

    public enum EN_BFTV_VIDEO_SCAN_TYPE {
        E_PROGRESSIVE, E_INTERLACED
    }

    public enum EN_BFTV_CHANNEL_SERVICE_TYPE {
        E_SERVICETYPE_ATV, E_SERVICETYPE_DTV, E_SERVICETYPE_RADIO, E_SERVICETYPE_DATA
    }
}
