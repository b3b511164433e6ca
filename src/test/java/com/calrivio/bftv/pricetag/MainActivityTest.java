/*
 * Checks the price-tag main screen against a local server holding one device record for this
 * device's UUID and a 3-byte ad picture. The first test covers what a start shows and launches:
 * the version text, three services in order, the screen saver prefetch, the manager code image,
 * the float button's label, focus highlighting and the set-password button. The second saves a
 * password and drives the keypad overlay through a wrong PIN and then the right one.
 */
package com.calrivio.bftv.pricetag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrivio.bftv.libscreen.ScreenApplication;
import com.calrivio.bftv.libscreen.houyi.HouyiDataRepository;
import com.calrivio.bftv.libscreen.utils.Utils;
import com.calrivio.bftv.pricetag.service.ControlService;
import com.calrivio.bftv.pricetag.service.PPushService;
import com.calrivio.bftv.pricetag.service.PushExtarService;
import com.igexin.sdk.GTIntentService;
import com.calrivio.bftv.pricetag.utils.ConfigHelper;
import com.calrivio.bftv.pricetag.view.SetPwdActivity;
import com.calrivio.standin.AdServer;
import com.calrivio.standin.PriceTagBackend;
import com.calrivio.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private StandInServer server;
    private AdServer ads;
    private Application app;

    @Before
    public void startStandIns() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The backend holds a record for this device's UUID, so requests carrying it get an
        // answer.
        PriceTagBackend backend = new PriceTagBackend().put(ConfigHelper.getUUID(app),
                new PriceTagBackend.Device("Smart TV 55", 299900, "Free delivery", "http://m.example/shop", "http://c.example/1"));
        java.io.File material = TestSupport.materialDir();
        // Three bytes, so the prefetch is known to be done once the cached file is 3 bytes long.
        java.nio.file.Files.write(new java.io.File(material, "a.jpg").toPath(), new byte[]{1, 2, 3});
        ads = new AdServer(material);
        server = TestSupport.serve(ads, backend);
    }

    @After
    public void stopStandIns() {
        server.stop();
    }

    /** Presses a key of the keypad: 0-8 and 10 are digits, 9 shows the PIN, 11 deletes. */
    public static void press(View keypadHolder, int position) {
        // The grid is searched for under the given holder. The view argument is null and the
        // position also serves as the item id.
        GridView grid = keypadHolder.findViewById(R.id.gv_keyboard);
        grid.performItemClick(null, position, position);
    }

    @Test
    public void mainScreenShowsVersionManagerCodeAndButtons() {
        AdServer.Ad ad = new AdServer.Ad("1", "a.jpg", 0);
        // The ad is published for the screen saver position before the activity starts, so the
        // start's prefetch picks it up.
        ads.ads(HouyiDataRepository.HOUYI_AD_SCREEN_SAVER, ad);
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals("V1.0", ((TextView) activity.findViewById(R.id.version)).getText().toString());
        // Started services are read in order: the control service, then the push service, then the
        // extra service carrying a client id.
        assertEquals(ControlService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(PPushService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        Intent push = shadowOf(app).getNextStartedService();
        assertEquals(PushExtarService.class.getName(), push.getComponent().getClassName());
        assertNotNull(push.getStringExtra(GTIntentService.EXTRA_CLIENT_ID));
        // This is the same path rule as ScreenSaverStage.cached, with the ".jpg" postfix written
        // out.
        final java.io.File prefetched = new java.io.File(ScreenApplication.HOUYI_AD_PIC_PATH + HouyiDataRepository.HOUYI_AD_SCREEN_SAVER
                + "_" + Utils.getMD5(ad.materialUrl()) + ".jpg");
        TestSupport.await("screen saver ads prefetched", () -> prefetched.length() == 3);
        final ImageView code = activity.findViewById(R.id.code);
        TestSupport.await("manager code", () -> code.getDrawable() instanceof BitmapDrawable);
        assertTrue(TestSupport.received(server, "/api/managerCode?deviceId="));
        // The expected label depends on whether SHOW_TAG equals LARGE_WINDOW_ID: one text offers
        // to close the float and the other to open it.
        assertEquals(ControlService.SHOW_TAG == ControlService.LARGE_WINDOW_ID ? "关闭价签浮窗" : "开启价签浮窗",
                ((Button) activity.findViewById(R.id.showtag)).getText().toString());

        View setpwd = activity.findViewById(R.id.setpwd);
        View showtag = activity.findViewById(R.id.showtag);
        // The set-password button starts with focus, and shadow_layout1's isFocused flag follows
        // it. Moving focus to showtag moves the flag to shadow_layout2.
        assertTrue(setpwd.isFocused());
        assertTrue((Boolean) ReflectionHelpers.getField(activity.findViewById(R.id.shadow_layout1), "isFocused"));
        showtag.requestFocus();
        assertFalse((Boolean) ReflectionHelpers.getField(activity.findViewById(R.id.shadow_layout1), "isFocused"));
        assertTrue((Boolean) ReflectionHelpers.getField(activity.findViewById(R.id.shadow_layout2), "isFocused"));

        // Clicking the set-password button starts SetPwdActivity.
        setpwd.performClick();
        assertEquals(SetPwdActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void savedPasswordLocksTheMainScreenUntilItIsEntered() {
        // Marks the first start as done, turns the password on and saves 1234 before the activity
        // is built.
        ConfigHelper.saveFirstTime(app);
        ConfigHelper.savePwdStatus(app);
        ConfigHelper.savePwd(app, "1234");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        View lock = activity.findViewById(R.id.pwdlayout);
        // press searches from the overlay, which is the lock view's parent and holds the keypad
        // grid.
        View overlay = (View) lock.getParent();
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // While locked, the keypad grid has focus and the set-password button cannot take it.
        assertTrue(activity.findViewById(R.id.gridview).hasFocus() || activity.findViewById(R.id.gridview).isFocused());
        assertFalse(activity.findViewById(R.id.setpwd).isFocusable());

        // This press sequence differs from the saved PIN in its last key, so the overlay stays up
        // and isErrorInput is set.
        for (int key : new int[]{0, 1, 2, 4}) {
            press(overlay, key);
        }
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertTrue((Boolean) ReflectionHelpers.getField(lock, "isErrorInput"));

        // Position 11 deletes, so four presses clear the four wrong digits.
        for (int i = 0; i < 4; i++) {
            press(overlay, 11);
        }
        // Positions 0 to 3 enter the saved PIN, as the unlock below confirms.
        for (int key : new int[]{0, 1, 2, 3}) {
            press(overlay, key);
        }
        // The correct PIN hides the overlay and gives focus back to the set-password button.
        assertEquals(View.INVISIBLE, overlay.getVisibility());
        assertTrue(activity.findViewById(R.id.setpwd).isFocused());
        assertNotNull(activity.findViewById(R.id.showtag));
    }
}
