/*
 * Runs the app under Robolectric at a 960x540 landscape TV size against a local server, then draws
 * three screens to PNG files. startStandIns registers a price tag for this device with the
 * backend, registers the listed ads under the screen saver position and serves both on one server.
 * The server stays up for the whole class. run waits on that server's request log between steps:
 * the app's start, then MainActivity and ControlService, an optional push, at least seven /api/
 * requests, and finally the main screen, float window and screen saver, each drawn by picture.
 */
package com.calrivio.bftv.pricetag;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.calrivio.bftv.libscreen.MainScreenActivity;
import com.calrivio.bftv.libscreen.ScreenSaverStage;
import com.calrivio.bftv.pricetag.service.ControlService;
import com.calrivio.bftv.pricetag.service.PushExtarService;
import com.calrivio.bftv.pricetag.utils.ConfigHelper;
import com.calrivio.bftv.pricetag.view.ContainerView;
import com.calrivio.standin.AdServer;
import com.calrivio.standin.PriceTagBackend;
import com.calrivio.standin.StandInServer;
import com.igexin.sdk.GTIntentService;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * The start command (see the README): Robolectric as the TV, the stand-in servers fed from
 * stubs/server/data/standin.properties, then the app's own start, main screen, float window and
 * screen saver, each drawn to target/screens/. Not part of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-tvdpi")
public class ScreensRun {
    /**
     * Relative to the working directory; run creates it before the first picture is written.
     */
    private static final File OUT = new File("target/screens");

    private static Properties data;
    private static String device;
    private static PriceTagBackend backend;
    private static List<AdServer.Ad> list;
    private static StandInServer server;

    /** The stand-ins are up before Robolectric creates the App, so that the App's own start reaches them. */
    @BeforeClass
    public static void startStandIns() throws Exception {
        data = new Properties();
        try (InputStream in = new FileInputStream("stubs/server/data/standin.properties")) {
            data.load(new java.io.InputStreamReader(in, StandardCharsets.UTF_8));
        }
        backend = new PriceTagBackend();
        // The device id is the TV's serial number, which needs no App.
        device = ConfigHelper.getUUID(null);
        // The Device takes title, price in cents, sale text, manager link and customer link; a
        // missing priceCents property makes Long.parseLong throw, so startup fails before any
        // server runs.
        backend.put(device, new PriceTagBackend.Device(data.getProperty("tag.title"), Long.parseLong(data.getProperty("tag.priceCents")),
                data.getProperty("tag.saleDesc"), data.getProperty("tag.managerLink"), data.getProperty("tag.customerLink")));
        AdServer ads = new AdServer(new File("stubs/server/data/material"));
        list = new ArrayList<>();
        String[] files = data.getProperty("ads", "").split(",");
        for (int i = 0; i < files.length; i++) {
            // Ids are 1-based positions and the type is 1 only for names ending ".mp4"; for
            // "intro.mp4,shelf.jpg" this gives ad "1" of type 1 and ad "2" of type 0.
            AdServer.Ad ad = new AdServer.Ad(String.valueOf(i + 1), files[i].trim(), files[i].endsWith(".mp4") ? 1 : 0);
            // Each ad's target comes from ad.<id>.target, for example ad.2.target, and is empty
            // when absent.
            ad.target = data.getProperty("ad." + (i + 1) + ".target", "");
            list.add(ad);
        }
        // Every ad goes to the one screen saver position that MainScreenActivity later plays.
        ads.ads(ScreenSaverStage.POSITION, list.toArray(new AdServer.Ad[0]));
        // One server answers both the ad platform and the price-tag backend, so its request log
        // covers both.
        server = AdServer.serve(ads, backend);
        System.out.println("Started the stand-in servers on 127.0.0.1:" + server.port() + " (ad platform, price-tag backend; device " + device + ")");
    }

    @AfterClass
    public static void stopStandIns() {
        server.stop();
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Started the app: " + app.getClass().getName());
        // Both the SDK config fetch and the app's refresh call must have reached the server before
        // any screen is built.
        TestSupport.await("the App's start", () -> TestSupport.received(server, "AndroidSDKConfig.php") && TestSupport.received(server, "/api/refresh"));
        for (String url : server.requests()) {
            System.out.println("  the App's start asked " + url);
        }
        // Only video ads (mattype 1) are passed, via their cached copy, to describeVideo.
        for (AdServer.Ad ad : list) {
            if (ad.mattype == 1) {
                ScreenSaverStage.describeVideo(ScreenSaverStage.cached(ad));
            }
        }
        OUT.mkdirs();

        // A TV is driven by its remote, not by touch.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("Launched MainActivity");
        // Builds the service from the Intent the app itself queued with startService, so
        // ControlService receives exactly that Intent; startCommand(0, 1) passes flags 0 and start
        // id 1.
        Robolectric.buildService(ControlService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        System.out.println("Started ControlService and its float window");
        // The float window is only drawn once both the manager-code and price-tag requests have
        // been sent.
        TestSupport.await("manager code", () -> TestSupport.received(server, "/api/managerCode") && TestSupport.received(server, "/api/priceTag"));
        String payload = data.getProperty("push.payload");
        if (payload != null) {
            JSONObject change = new JSONObject(payload);
            // The backend is changed before the push is delivered, so any reload the push triggers
            // reads the new values; newPrice is in whole units, so "4999" is stored as 499900
            // cents.
            backend.put(device, new PriceTagBackend.Device(change.getString("newTitle"), Long.parseLong(change.getString("newPrice")) * 100,
                    change.getString("newSaleDesc"), data.getProperty("tag.managerLink"), data.getProperty("tag.customerLink")));
            Robolectric.buildService(PushExtarService.class, new Intent(app, PushExtarService.class)
                    .putExtra(GTIntentService.EXTRA_PAYLOAD, payload.getBytes(StandardCharsets.UTF_8))).create().startCommand(0, 1);
            System.out.println("Delivered the push message " + payload);
        }
        // Counts every /api/ request seen since the start, startup ones included, not seven new
        // ones.
        TestSupport.await("answers", () -> TestSupport.count(server, "/api/") >= 7);
        ScreenSaverStage.play(main, 2);
        picture(main.getWindow().getDecorView(), "main-screen.png");
        // The shadow window manager lists every view added as a window; only ContainerView ones
        // are drawn, and a second one would overwrite float-window.png.
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(android.content.Context.WINDOW_SERVICE));
        for (View view : windows.getViews()) {
            if (view instanceof ContainerView) picture(view, "float-window.png");
        }

        // The screen saver is launched only after every listed ad is reported present by
        // CachedAds.
        final ScreenSaverStage.CachedAds ready = new ScreenSaverStage.CachedAds(list);
        TestSupport.await("ad files", ready::present);
        MainScreenActivity saver = Robolectric.buildActivity(MainScreenActivity.class).setup().get();
        System.out.println("Launched the screen saver (MainScreenActivity)");
        ScreenSaverStage.play(saver, 4);
        picture(saver.getWindow().getDecorView(), "screen-saver.png");
    }

    private static void picture(View view, String name) throws Exception {
        // createBitmap rejects a zero width or height, so a view that was never laid out is drawn
        // as a 1x1 image instead of failing.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File(OUT, name);
        // PNG is lossless, so the quality of 100 has no effect on the file.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote " + file.getAbsolutePath());
    }
}
