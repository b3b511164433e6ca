/*
 * Robolectric tests of what the OK key does on a screen-saver ad. A web ad opens WebViewActivity
 * and sends click counts; an app ad is downloaded by ApkAdvService, checked against its md5 and
 * installed through a broadcast; an installed app or an intent target is launched, or is rejected
 * with a toast. Each case builds a fresh MainScreenActivity showing one picture ad through
 * showing(), which rewrites the first ad's type and target; the ScreenSaverStage rule supplies the
 * ad server and that ad.
 */
package com.calrivio.bftv.libscreen;

import static com.calrivio.bftv.libscreen.ScreenSaverStage.fragment;
import static com.calrivio.bftv.libscreen.ScreenSaverStage.play;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.calrivio.bftv.libscreen.houyi.HouyiDataRepository;
import com.calrivio.bftv.libscreen.utils.Utils;
import com.calrivio.bftv.libscreen.view.LoadingToast;
import com.calrivio.bftv.pricetag.MainActivity;
import com.calrivio.bftv.pricetag.TestSupport;
import com.calrivio.standin.AdServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdClickTest {
    /**
     * Fixed download folder; setUp creates it, and both setUp and tearDown remove game.apk so that
     * one test's file never leaks into another.
     */
    private static final File DOWNLOADS = new File("/data/misc/obtetor");
    @Rule
    public final ScreenSaverStage stage = new ScreenSaverStage();

    @Before
    public void setUp() throws Exception {
        // The TV's download folder, as the device has it.
        DOWNLOADS.mkdirs();
        new File(DOWNLOADS, "game.apk").delete();
        // The apk the ad server hands out is 20000 zero bytes, and stage.ads.md5 of it is the
        // checksum that matches.
        Files.write(new File(stage.ads.materialDir(), "game.apk").toPath(), new byte[20000]);
        stage.ads.ads(ScreenSaverStage.POSITION, stage.first);
        stage.prefetch(stage.first);
    }

    @After
    public void tearDown() {
        new File(DOWNLOADS, "game.apk").delete();
    }

    /** A new screen saver (a new process's data) showing one picture ad with this target. */
    private MainScreenActivity showing(int type, String target) throws Exception {
        // Clearing the repository singleton makes the next activity fetch the list anew, as a new
        // process would, so it sees the rewritten type and target.
        ReflectionHelpers.setStaticField(HouyiDataRepository.class, "sInstance", null);
        stage.first.type = type;
        stage.first.target = target;
        stage.ads.ads(ScreenSaverStage.POSITION, stage.first);
        final MainScreenActivity activity = Robolectric.buildActivity(MainScreenActivity.class).setup().get();
        // The activity loads its list asynchronously, so the test waits for exactly the one ad
        // before playing a second.
        TestSupport.await("ad", () -> fragment(activity).getList().size() == 1);
        play(activity, 1);
        return activity;
    }

    private static void pressOk(MainScreenActivity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
    }

    /**
     * Builds the app-ad target JSON; only the md5 varies, so a test can pass a matching or a wrong
     * checksum.
     */
    private String appAd(String md5) throws Exception {
        return new JSONObject().put("apkUrl", "http://media.adplatform.example/m/game.apk").put("md5", md5)
                .put("packageName", "com.example.game").put("name", "Game").toString();
    }

    @Test
    public void webAdOpensThePageWithDeviceDataAndCountsTheClick() throws Exception {
        stage.first.click.add("http://track.example/click/31");
        MainScreenActivity activity = showing(0, "http://landing.example/31?from=tv");
        // Without a network, OK only says so.
        ConnectivityManager connectivity = (ConnectivityManager) stage.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = connectivity.getActiveNetworkInfo();
        // Clearing the active network makes the click path see no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        pressOk(activity);
        assertEquals(stage.app.getString(R.string.not_skip_for_disconnect_network), ShadowToast.getTextOfLatestToast());
        // No page opens and the screen saver keeps running.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        shadowOf(connectivity).setActiveNetworkInfo(connected);
        pressOk(activity);
        // With the network restored, OK opens WebViewActivity and finishes the screen saver.
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // Both the ad's own click URL and the encoded click report must reach the test server.
        TestSupport.await("click counts", () -> TestSupport.received(stage.server, "track.example/click/31")
                && TestSupport.received(stage.server, "adid%22%3A%2231%22%2C%22type%22%3A%225%22"));

        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        WebView webView = web.findViewById(R.id.webview);
        // The target already carries a query, so the device data is appended after from=tv with &:
        // uuid, platform, sysver and softid.
        assertEquals("http://landing.example/31?from=tv&uuid=" + Utils.getSerialNumber(web) + "&platform=MST_6A838&sysver="
                + Utils.getSystemVersion(web) + "&softid=" + Utils.getSoftId(web), shadowOf(webView).getLastLoadedUrl());
        // While the page can go back, the back key steps back inside the WebView instead of
        // closing the activity.
        shadowOf(webView).setCanGoBack(true);
        web.onBackPressed();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(web.isFinishing());

        // An intent without a URL closes WebViewActivity at once and shows the empty-URL toast.
        WebViewActivity empty = Robolectric.buildActivity(WebViewActivity.class, new Intent()).setup().get();
        assertTrue(empty.isFinishing());
        assertEquals("屏保加载的Url为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void appAdIsDownloadedCheckedAndInstalledOnce() throws Exception {
        // An earlier download was cut off part way.
        Files.write(new File(DOWNLOADS, "game.apk").toPath(), new byte[1000]);
        MainScreenActivity activity = showing(1, appAd(stage.ads.md5("game.apk")));
        pressOk(activity);
        // For an app ad, OK starts ApkAdvService and leaves the screen saver open.
        Intent download = shadowOf(stage.app).getNextStartedService();
        assertEquals(ApkAdvService.class.getName(), download.getComponent().getClassName());
        assertFalse(activity.isFinishing());

        ApkAdvService service = Robolectric.buildService(ApkAdvService.class, download).create().startCommand(0, 1).get();
        // A second start with the same intent must not cause a second download, which the count
        // below checks.
        service.onStartCommand(download, 0, 2);
        // A sticky restart, and a start that names no download, do nothing.
        service.onStartCommand(null, 0, 3);
        service.onStartCommand(new Intent(), 0, 4);
        final File apk = new File(DOWNLOADS, "game.apk");
        // Polls the sent broadcasts for the silent-install request, advancing the main looper 200
        // ms per try so the service's work can run.
        TestSupport.await("install request", () -> {
            for (Intent sent : shadowOf(stage.app).getBroadcastIntents()) {
                if ("com.obtetor.ACTION.SILENT_INSTALL".equals(sent.getAction())) return apk.getPath().equals(sent.getStringExtra("FILE_NAME"));
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            return false;
        });
        // Exactly one request for the apk, despite two starts and the partial file.
        assertEquals(1, TestSupport.count(stage.server, "m/game.apk"));
        LoadingToast toast = ReflectionHelpers.getField(service, "mToast");
        assertEquals("Game 下载完成 准备安装", toast.getText().toString());
        assertTrue(apk.exists());
        // Result 1 in the completion broadcast is handled as success: the toast text changes and
        // the downloaded apk is deleted.
        stage.app.sendBroadcast(new Intent("com.obtetor.ACTION.SILENT_INSTALL_COMPLETE").putExtra("SILENT_INSTALL_RESULT", 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Game安装成功", toast.getText().toString());
        assertFalse(apk.exists());
        // Two more encoded count reports must arrive after the install.
        TestSupport.await("download counts", () -> TestSupport.received(stage.server, "%22type%22%3A%228%22")
                && TestSupport.received(stage.server, "%22type%22%3A%229%22"));
    }

    @Test
    public void appAdWithAWrongMd5FailsAndLeavesNoFile() throws Exception {
        // An md5 that differs from the served file's makes the download fail.
        MainScreenActivity activity = showing(1, appAd("0123456789abcdef0123456789abcdef"));
        pressOk(activity);
        ApkAdvService service = Robolectric.buildService(ApkAdvService.class, shadowOf(stage.app).getNextStartedService())
                .create().startCommand(0, 1).get();
        TestSupport.await("failure", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            LoadingToast toast = ReflectionHelpers.getField(service, "mToast");
            return toast != null && "Game 下载失败".equals(toast.getText().toString());
        });
        // A download that fails its check leaves no apk behind.
        assertFalse(new File(DOWNLOADS, "game.apk").exists());
    }

    @Test
    public void installedAppIsOpenedAndOtherTargetsLaunchOrFail() throws Exception {
        // Registers com.example.game at versionCode 5 with a launcher activity, so the package
        // manager can resolve and start it.
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.game";
        game.versionCode = 5;
        shadowOf(stage.app.getPackageManager()).installPackage(game);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = "com.example.game";
        launcher.activityInfo.name = "com.example.game.Main";
        shadowOf(stage.app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.game"), launcher);
        // An intent URI naming MainActivity, used both as installed_jump and as a type-0 target.
        String jump = new Intent().setComponent(new ComponentName(stage.app, MainActivity.class)).toUri(Intent.URI_INTENT_SCHEME);

        int toasts;
        // The installed version 5 equals the ad's, and with installed_jump set, OK starts that
        // intent and finishes.
        MainScreenActivity activity = showing(1, new JSONObject(appAd("x")).put("versionCode", 5).put("installed_jump", jump).toString());
        pressOk(activity);
        assertEquals(MainActivity.class.getName(), shadowOf(stage.app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // With ad versionCode 4 and no installed_jump, OK opens the installed app's launcher
        // activity.
        activity = showing(1, new JSONObject(appAd("x")).put("versionCode", 4).toString());
        pressOk(activity);
        assertEquals("com.example.game", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());

        // A target with only apkUrl gets one skip_error toast and starts no download.
        activity = showing(1, "{\"apkUrl\":\"http://media.adplatform.example/m/game.apk\"}");
        toasts = ShadowToast.shownToastCount();
        pressOk(activity);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals(stage.app.getString(R.string.skip_error), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(stage.app).getNextStartedService());

        // A type-0 target that is an intent URI is launched as an intent rather than loaded as a
        // page.
        activity = showing(0, jump);
        pressOk(activity);
        assertEquals(MainActivity.class.getName(), shadowOf(stage.app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // An intent that no activity handles gives skip_error and leaves the screen saver running.
        activity = showing(0, "intent:#Intent;action=com.example.action.NOBODY;end");
        toasts = ShadowToast.shownToastCount();
        pressOk(activity);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertNull(shadowOf(stage.app).getNextStartedActivity());
        assertEquals(stage.app.getString(R.string.skip_error), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
