/*
 * Declares a route value built from an android.net.RouteInfo or from a gateway InetAddress alone.
 * It exposes the RouteInfo, the gateway, and yes/no checks for having a gateway, being a default
 * route and being a host route. All constructors and methods throw RuntimeException when called.
 */
package com.obtetor.middleware.net;

import android.net.RouteInfo;

import java.net.InetAddress;

public class BFTVRouteInfo {

    public BFTVRouteInfo(RouteInfo routeInfo) {
        throw new RuntimeException("stub");
    }

    public BFTVRouteInfo(InetAddress gateway) {
        throw new RuntimeException("stub");
    }

    public RouteInfo getRouteInfo() {
        throw new RuntimeException("stub");
    }

    public InetAddress getGateway() {
        throw new RuntimeException("stub");
    }

    public boolean hasGateway() {
        throw new RuntimeException("stub");
    }

    public boolean isDefaultRoute() {
        throw new RuntimeException("stub");
    }

    public boolean isHostRoute() {
        throw new RuntimeException("stub");
    }
}
