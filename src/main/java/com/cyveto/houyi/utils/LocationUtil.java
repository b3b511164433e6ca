/*
 * Produces a scrambled, URL-encoded latitude,longitude string for the device. getLocation picks
 * the most accurate last-known fix among enabled providers, or falls back to 0.0,0.0. It passes
 * the text through encrypt, which replaces each printable ASCII character from a fixed table and
 * then URL-encodes the result.
 */
package com.cyveto.houyi.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class LocationUtil {

    @SuppressWarnings({"MissingPermission"})
    public static String getLocation(Context context) {
        double latitude = 0.0;
        double longitude = 0.0;

        Location location;
        try {
            // On API 23+ without either location permission it returns the encoded 0.0,0.0 at
            // once, without touching LocationManager.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                    context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return encrypt(latitude + "," + longitude);
            }
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // Passing true limits the list to enabled providers. If none is enabled, location
            // stays null and the coordinates stay at zero.
            List<String> providers = locationManager.getProviders(true);
            location = null;
            for (String provider : providers) {
                Location lastLocation = locationManager.getLastKnownLocation(provider);
                if (lastLocation == null) {
                    continue;
                }
                // A lower accuracy value means a smaller error radius, so this keeps the most
                // precise fix. The age of each fix is not compared.
                if (location == null || lastLocation.getAccuracy() < location.getAccuracy()) {
                    location = lastLocation;
                }
            }
            if (location != null) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
            }
        } catch (Exception e) {
            // Any failure, such as a null context, still ends in an encoded string built from
            // whatever coordinates were set before it.
            e.printStackTrace();
        }

        return encrypt(latitude + "," + longitude);
    }

    /**
     * Each character from 32 to 126 is replaced by charTable[code - 32], and characters outside
     * that range pass through unchanged. The table therefore needs at least 95 entries.
     */
    public static String encrypt(String sourceURL) {
        char[] charTable = " !_#$%&'()*+,-.ABCDEFGHIJKLMNOP?@/0123456789:;<=>QRSTUVWXYZ[\\]^\"`nopqrstuvwxyzabcdefghijklm{|}~".toCharArray();

        StringBuilder chars = new StringBuilder();
        for (Character c : sourceURL.toCharArray()) {
            int code = c;
            if (code < 32 || code > 126) {
                chars.append((char) code);
            } else {
                // Maps a space (32) to index 0 and a tilde (126) to index 94.
                code = code - 32;
                chars.append(charTable[code]);
            }
        }

        try {
            // URL encoding runs after substitution, so the output can go straight into a query
            // string.
            return URLEncoder.encode(chars.toString(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }
}
