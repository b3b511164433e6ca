/*
 * Helpers shared by the Robolectric tests. await pumps the main looper and polls a condition until
 * a deadline. received and count scan a server's request log by substring. materialDir and serve
 * set up a fresh ad folder and the combined ad and price-tag server.
 */
package com.calrivio.bftv.pricetag;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calrivio.standin.AdServer;
import com.calrivio.standin.PriceTagBackend;
import com.calrivio.standin.StandInServer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.Callable;

/** Waits for the app's background work, and starts the stand-in servers. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Runs the main looper until the condition holds (at most 15 s). */
    public static void await(String what, Callable<Boolean> condition) {
        // The deadline is wall-clock time, so slow background threads get the full 15000 ms
        // regardless of how many polls run.
        long end = System.currentTimeMillis() + 15000;
        try {
            while (System.currentTimeMillis() < end) {
                // Idling first runs every task already posted to the main looper, so callbacks
                // posted from background threads are applied before the condition is checked.
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                // The 20 ms pause lets network threads make progress between polls.
                Thread.sleep(20);
            }
        } catch (Exception e) {
            // An exception from the condition or an interrupted sleep ends the wait at once, as an
            // assertion failure labelled with what.
            throw new AssertionError(what, e);
        }
        // Reached only when the deadline passes while the condition is still false.
        fail("timed out waiting for " + what);
    }

    public static boolean received(StandInServer server, String part) {
        for (String url : server.requests()) {
            // Plain substring match: "/api/" matches any API path, and "ltype=sdkcount" matches
            // anywhere in the query.
            if (url.contains(part)) {
                return true;
            }
        }
        return false;
    }

    public static int count(StandInServer server, String part) {
        int n = 0;
        for (String url : server.requests()) {
            if (url.contains(part)) {
                n++;
            }
        }
        return n;
    }

    /** A folder of material files for the ad stand-in. */
    public static File materialDir() throws IOException {
        // Each call makes a new empty temporary folder, so tests share no material.
        return Files.createTempDirectory("material").toFile();
    }

    public static StandInServer serve(AdServer ads, PriceTagBackend backend) throws IOException {
        return AdServer.serve(ads, backend);
    }
}
