/*
 * Declares a mutable record of a link's configuration: link addresses as BFTVLinkAddress, routes
 * as BFTVRouteInfo, DNS servers as InetAddress, a domains string, and an MTU. It can be built
 * empty, from an android.net.LinkProperties, or copied from another instance, and
 * getLinkProperties converts it back. Values go in through add and set methods and come out as
 * Collection getters. Every constructor and method throws RuntimeException when called, so nothing
 * is stored.
 */
package com.obtetor.middleware.net;

import android.annotation.SuppressLint;
import android.net.LinkProperties;

import java.net.InetAddress;
import java.util.Collection;

public class BFTVLinkProperties {

    @SuppressLint("NewApi")
    public BFTVLinkProperties() {
        throw new RuntimeException("stub");
    }

    public BFTVLinkProperties(LinkProperties linkProperties) {
        throw new RuntimeException("stub");
    }

    public BFTVLinkProperties(BFTVLinkProperties properties) {
        throw new RuntimeException("stub");
    }

    public void clear() {
        throw new RuntimeException("stub");
    }

    public void setLinkAddresses(Collection<BFTVLinkAddress> linkAddresses) {
        throw new RuntimeException("stub");
    }

    /**
     * Returns a boolean, while addRoute and addDns return nothing.
     */
    public boolean addLinkAddress(BFTVLinkAddress address) {
        throw new RuntimeException("stub");
    }

    @SuppressLint("NewApi")
    public boolean removeLinkAddress(BFTVLinkAddress address) {
        throw new RuntimeException("stub");
    }

    public Collection<BFTVLinkAddress> getLinkAddresses() {
        throw new RuntimeException("stub");
    }

    public Collection<BFTVRouteInfo> getRoutes() {
        throw new RuntimeException("stub");
    }

    public void addRoute(BFTVRouteInfo route) {
        throw new RuntimeException("stub");
    }

    public Collection<InetAddress> getDnses() {
        throw new RuntimeException("stub");
    }

    public void addDns(InetAddress dns) {
        throw new RuntimeException("stub");
    }

    /**
     * getAddresses and getAllAddresses both return InetAddress collections. The same pairing
     * exists for getRoutes/getAllRoutes and getLinkAddresses/getAllLinkAddresses. The signatures
     * draw no difference between the plain and "All" forms.
     */
    public Collection<InetAddress> getAddresses() {
        throw new RuntimeException("stub");
    }

    public Collection<InetAddress> getAllAddresses() {
        throw new RuntimeException("stub");
    }

    public void setDomains(String domains) {
        throw new RuntimeException("stub");
    }

    public String getDomains() {
        throw new RuntimeException("stub");
    }

    public void setMtu(int mtu) {
        throw new RuntimeException("stub");
    }

    public int getMtu() {
        throw new RuntimeException("stub");
    }

    public boolean hasIPv6Address() {
        throw new RuntimeException("stub");
    }

    public boolean hasIPv4Address() {
        throw new RuntimeException("stub");
    }

    public LinkProperties getLinkProperties() {
        throw new RuntimeException("stub");
    }

    public Collection<BFTVRouteInfo> getAllRoutes() {
        throw new RuntimeException("stub");
    }

    public Collection<BFTVLinkAddress> getAllLinkAddresses() {
        throw new RuntimeException("stub");
    }
}
