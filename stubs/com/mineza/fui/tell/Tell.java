/*
 * Stand-in for the TV voice assistant's client classes (the assistant is another program on the
 * TV and is not rebuilt here): the members this project calls, working in one process.
 */
package com.mineza.fui.tell;

import java.util.HashMap;
import java.util.Map;

/**
 * A registration of spoken words for an app: words mapped to the value the app wants back.
 */
public class Tell {

    public String pck;
    public int tellType;
    private HashMap<String, String> appCacheMap = new HashMap<>();

    public void setAppCacheMap(Map<String, String> map) {
        appCacheMap = new HashMap<>(map);
    }

    public HashMap<String, String> getAppCacheMap() {
        return appCacheMap;
    }
}
