package com.calrivio.bftv.libscreen.model;

/**
 * URI schemes of the paths the screen saver hands to the image loader and the player.
 */
public enum Scheme {
    FILE("file");

    private final String uriPrefix;

    Scheme(String scheme) {
        uriPrefix = scheme + "://";
    }

    /**
     * Prefixes a bare path with this scheme, e.g. "/a/b.jpg" becomes "file:///a/b.jpg".
     */
    public String wrap(String path) {
        return uriPrefix + path;
    }

    public boolean belongsTo(String uri) {
        return uri != null && uri.toLowerCase().startsWith(uriPrefix);
    }
}
