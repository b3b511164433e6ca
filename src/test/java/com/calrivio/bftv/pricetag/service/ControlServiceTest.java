/*
 * Tests the floating price-tag window that ControlService adds, with a fresh backend and server
 * per test. windows finds the window through Robolectric's window manager shadow. tag and shown
 * read the tag view's private fields by reflection into "title|price|tips|sale text", and
 * broadcast sends an Intent and drains the main looper. The tests cover backend data, the cache
 * fallback, show, close and change broadcasts, push client ids, home-key, screen and network
 * events, and the periodic refreshes. Only tests that call knowDevice have a device the backend
 * can answer for.
 */
package com.calrivio.bftv.pricetag.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.calrivio.bftv.pricetag.MainActivity;
import com.calrivio.bftv.pricetag.R;
import com.calrivio.bftv.pricetag.TestSupport;
import com.calrivio.bftv.pricetag.db.dao.PriceTagDao;
import com.calrivio.bftv.pricetag.domain.ParamInfo;
import com.calrivio.bftv.pricetag.utils.ConfigHelper;
import com.calrivio.bftv.pricetag.utils.DimenUtils;
import com.calrivio.bftv.pricetag.view.ContainerView;
import com.calrivio.standin.AdServer;
import com.calrivio.standin.PriceTagBackend;
import com.calrivio.standin.StandInServer;
import com.igexin.sdk.GTIntentService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.RunnableScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ControlServiceTest {
    private StandInServer server;
    private PriceTagBackend backend;
    private Application app;
    private String deviceId;

    @Before
    public void startStandIns() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The backend entry in knowDevice is keyed on this id, and the request assertions below
        // look for it.
        deviceId = ConfigHelper.getUUID(app);
        backend = new PriceTagBackend();
        server = TestSupport.serve(new AdServer(TestSupport.materialDir()), backend);
    }

    @After
    public void stopStandIns() {
        server.stop();
    }

    private void knowDevice() {
        // The price is in cents: 299900 is shown on the tag as "2999".
        backend.put(deviceId, new PriceTagBackend.Device("Smart TV 55", 299900, "Free delivery", "http://m.example/shop", "http://c.example/tv55"));
    }

    private List<View> windows() {
        ShadowWindowManagerImpl windowManager = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        List<View> floating = new ArrayList<>();
        for (View view : windowManager.getViews()) {
            if (view instanceof ContainerView) floating.add(view);
        }
        return floating;
    }

    private View tag() {
        // Assumes at least one float window exists; with none, get(0) throws.
        return windows().get(0).findViewById(R.id.pricetag);
    }

    private String shown() {
        View tag = tag();
        // The tips field and the sale text view are expected to hold the same text, for example
        // "Free delivery|Free delivery" at the end.
        return ReflectionHelpers.getField(tag, "mPriceTitle") + "|" + ReflectionHelpers.getField(tag, "mPrice") + "|"
                + ReflectionHelpers.getField(tag, "mTips") + "|"
                + ((TextView) windows().get(0).findViewById(R.id.saleDesc)).getText();
    }

    private void broadcast(Intent intent) {
        app.sendBroadcast(intent);
        // Receivers run on the main looper, so idling makes their effects visible to the next
        // assertion.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The sale text lies on the blue band that PriceTagView draws from 171 to 218 design px. */
    private void assertSaleOnBand() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // With a scale of 2, the sale text must lie between 341 and 437 px; the 1 px slack absorbs
        // rounding.
        float scale = DimenUtils.getFitScale(app);
        View sale = windows().get(0).findViewById(R.id.saleDesc);
        assertTrue(sale.getHeight() > 0 && sale.getTop() >= 171 * scale - 1 && sale.getBottom() <= 218 * scale + 1);
    }

    @Test
    @Config(qualifiers = "w960dp-h540dp-land-xhdpi")
    public void serviceShowsTheBackendsTagAndQrCode() {
        knowDevice();
        Robolectric.buildService(ControlService.class).create().startCommand(0, 1);
        // The window is added on start, before any backend answer arrives.
        assertEquals(1, windows().size());
        assertSaleOnBand();
        // The tag is complete only when the text matches and the QR bitmap has been made from the
        // customer link.
        TestSupport.await("price tag", () -> "Smart TV 55|2999|Free delivery|Free delivery".equals(shown())
                && ReflectionHelpers.getField(tag(), "mCodeBitmap") != null);
        assertTrue(TestSupport.received(server, "/api/customerCode?deviceId="));
        // The backend's answer is also written to the cache, with the price in whole units.
        assertEquals("2999", ConfigHelper.getCache(app).getPrice());
        assertEquals("http://c.example/tv55", ConfigHelper.getCache(app).getCodeUrl());
    }

    @Test
    public void failingBackendShowsTheCache() {
        // The cache is written before the service exists; with no device registered, the backend
        // cannot answer and the cached tag is what appears.
        ParamInfo cached = new ParamInfo();
        cached.setSmallTitle("Old TV");
        cached.setPrice("1999");
        cached.setTips("Last week");
        ConfigHelper.updateCache(cached, app);
        Robolectric.buildService(ControlService.class).create();
        TestSupport.await("cached tag", () -> "Old TV|1999|Last week|Last week".equals(shown()));
    }

    @Test
    public void broadcastsShowCloseAndChangeTheTag() {
        Robolectric.buildService(ControlService.class).create();
        final Button label = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.showtag);
        // While the window is showing, the MainActivity button offers to close it.
        assertEquals("关闭价签浮窗", label.getText().toString());

        // Closing removes the window, switches the button to its open label and stores "close" as
        // the status.
        broadcast(new Intent("com.mineza.window.close"));
        assertEquals(0, windows().size());
        assertEquals("开启价签浮窗", label.getText().toString());
        assertEquals("close", ConfigHelper.getStatusTag(app));
        broadcast(new Intent("com.mineza.window.show"));
        assertEquals(1, windows().size());
        assertEquals("关闭价签浮窗", label.getText().toString());

        // The change broadcast carries PRICE, SMALL_TITLE and TIPS as extras, and the price "88"
        // is shown and cached as given.
        broadcast(new Intent("com.mineza.window.changed").putExtra("PRICE", "88").putExtra("SMALL_TITLE", "Sound bar").putExtra("TIPS", "Today only"));
        TestSupport.await("changed tag", () -> "Sound bar|88|Today only|Today only".equals(shown()));
        assertEquals("88", ConfigHelper.getCache(app).getPrice());

        // A push payload carries newTitle, newPrice and newSaleDesc as JSON; here "4999" is shown
        // as 4999, with no cents conversion.
        Intent push = new Intent(app, PushExtarService.class).putExtra(GTIntentService.EXTRA_PAYLOAD,
                "{\"newTitle\":\"OLED 65\",\"newPrice\":\"4999\",\"newSaleDesc\":\"Gift box\"}".getBytes(StandardCharsets.UTF_8));
        Robolectric.buildService(PushExtarService.class, push).create().startCommand(0, 1);
        TestSupport.await("pushed tag", () -> "OLED 65|4999|Gift box|Gift box".equals(shown()));
        assertEquals("OLED 65", ConfigHelper.getCache(app).getSmallTitle());
    }

    @Test
    public void pushClientIdIsSavedStoredOnceAndReloadsTheManagerCode() {
        Robolectric.buildService(ControlService.class).create();
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent clientId = new Intent(app, PushExtarService.class).putExtra(GTIntentService.EXTRA_CLIENT_ID, "cid-42");
        // The same client id is delivered twice; the row count below shows that only one row is
        // stored.
        Robolectric.buildService(PushExtarService.class, clientId).create().startCommand(0, 1);
        Robolectric.buildService(PushExtarService.class, clientId).create().startCommand(0, 1);
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals("cid-42", ConfigHelper.getPushid(app));
        assertNotNull(PriceTagDao.getInstance(app).queryForFields("pushid", "cid-42"));
        assertEquals(1, DatabaseUtils.queryNumEntries(PriceTagDao.getInstance(app).getReadableDatabase(), "pricetag"));
        // The saved client id must be sent as pushId when the manager code is fetched again.
        TestSupport.await("manager code reload", () -> TestSupport.received(server, "managerCode?deviceId=" + deviceId + "&pushId=cid-42"));
    }

    @Test
    @Config(qualifiers = "w960dp-h540dp-land-tvdpi")
    public void homeScreenAndNetworkEventsDriveTheWindow() throws Exception {
        ControlService service = Robolectric.buildService(ControlService.class).create().get();
        assertSaleOnBand();
        Intent home = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey");
        // Three home-key broadcasts must leave the window at a different width than before.
        int wide = windows().get(0).getLayoutParams().width;
        broadcast(home);
        broadcast(home);
        broadcast(home);
        int narrow = windows().get(0).getLayoutParams().width;
        assertNotEquals(wide, narrow);
        // Turning the screen off removes the window, and turning it on adds it back.
        broadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        assertEquals(0, windows().size());
        broadcast(new Intent(Intent.ACTION_SCREEN_ON));
        assertEquals(1, windows().size());

        // Taking the count first lets the wait detect a price-tag request made in response to the
        // connectivity change.
        int before = TestSupport.count(server, "/api/priceTag");
        broadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        TestSupport.await("reload", () -> TestSupport.count(server, "/api/priceTag") > before);

        // The daily customer-code refresh, and the main screen's manager-code refresh every 14 minutes.
        assertRefresh(ReflectionHelpers.getField(service, "scheduler"), TimeUnit.HOURS.toMillis(24), "/api/customerCode");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The presenter's own executor holds the main screen's refresh task.
        Object presenter = ReflectionHelpers.getField(activity, "presenter");
        assertRefresh(ReflectionHelpers.getField(presenter, "scheduler"), TimeUnit.MINUTES.toMillis(14), "/api/managerCode");
    }

    /** Runs the executor's periodic task now: it reaches the backend and is next due after its period. */
    private void assertRefresh(ScheduledThreadPoolExecutor executor, long period, final String request) throws Exception {
        // The head of the queue is the task due first, and it must be the periodic refresh.
        RunnableScheduledFuture<?> task = (RunnableScheduledFuture<?>) executor.getQueue().peek();
        assertTrue(task.isPeriodic());
        long firstDelay = task.getDelay(TimeUnit.MILLISECONDS);
        final int before = TestSupport.count(server, request);
        // Running a periodic task by hand executes it and, in ScheduledThreadPoolExecutor, moves
        // its due time forward and queues it again.
        task.run();
        TestSupport.await("refresh " + request, () -> TestSupport.count(server, request) > before);
        long nextDelay = task.getDelay(TimeUnit.MILLISECONDS);
        // These bounds hold when the next due time is the old one plus the period: with 10 min
        // left on a 24 h task, the next delay is about 24 h 10 min.
        assertTrue(nextDelay > period && nextDelay <= firstDelay + period);
    }
}
