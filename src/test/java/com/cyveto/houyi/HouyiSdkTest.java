/*
 * Tests the ad SDK against a local server shared by the whole class. The app's start must already
 * have installed the SDK's cookie handler and logged an active count. A config served by the
 * server changes UrlConstant after init, and with the switch at 0, loadAd fails with 3001. Further
 * checks cover the cookie sent with the config request, the encrypt setting for a host package
 * without metadata, and cookie deletion for a domain given without a scheme.
 */
package com.cyveto.houyi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.webkit.CookieManager;

import com.calrivio.bftv.pricetag.TestSupport;
import com.calrivio.standin.AdServer;
import com.calrivio.standin.PriceTagBackend;
import com.calrivio.standin.StandInServer;
import com.cyveto.houyi.ad.HouyiAdLoader;
import com.cyveto.houyi.ad.entity.AdEntity;
import com.cyveto.houyi.constants.UrlConstant;
import com.cyveto.houyi.cookie.CookieUtil;
import com.cyveto.houyi.cookie.HttpUrlConnCookieManager;
import com.cyveto.houyi.interfaces.HouyiAdListener;
import com.cyveto.houyi.utils.HostAppInfoUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.CookieHandler;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HouyiSdkTest {
    private static StandInServer server;
    private static AdServer ads;

    @BeforeClass
    public static void startStandIns() throws Exception {
        File material = TestSupport.materialDir();
        // A three-byte a.jpg gives the material folder one file to serve.
        Files.write(new File(material, "a.jpg").toPath(), new byte[]{1, 2, 3});
        ads = new AdServer(material);
        server = TestSupport.serve(ads, new PriceTagBackend());
    }

    @AfterClass
    public static void stopStandIns() {
        server.stop();
    }

    @Test
    public void initInstallsCookiesCountsActiveAndAppliesConfig() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Checked before this test calls init, so the handler was installed when Robolectric
        // created the app.
        assertTrue(CookieHandler.getDefault() instanceof HttpUrlConnCookieManager);
        // The two substrings may match different requests, since received checks each one
        // separately.
        TestSupport.await("active count", () -> TestSupport.received(server, "stats.example/logger.php?")
                && TestSupport.received(server, "ltype=sdkcount"));

        // From now on the server answers config requests with these two URLs and a switch value of
        // 0.
        ads.config("http://web.adplatform.example/Consultation/alt.php", "http://web.adplatform.example/Predownload/alt.php", 0);
        HouyiSDK.init(context);
        // The config is applied after an asynchronous request, so the test waits for the switch
        // value to change.
        TestSupport.await("config applied", () -> UrlConstant.IS_SWITCH == 0);
        assertEquals("http://web.adplatform.example/Consultation/alt.php", UrlConstant.BASE_AD_URL);
        assertEquals("http://web.adplatform.example/Predownload/alt.php", UrlConstant.PRE_DOWNLOAD_URL);
        List<String> results = new ArrayList<>();
        // With the switch at 0, loading an ad must fail with error code 3001.
        HouyiAdLoader.loadAd("pos-1", recorder(results));
        TestSupport.await("switched off", () -> results.size() == 1);
        assertEquals("failed 3001", results.get(0));

        String configUrl = null;
        // The loop keeps the last config request, the one made by the explicit init rather than by
        // the app's start.
        for (String url : server.requests()) {
            if (url.contains("AndroidSDKConfig.php")) configUrl = url;
        }
        // That request must carry the hyuid cookie with the session id held by the ad server, sent
        // back through the installed cookie handler.
        assertEquals("hyuid=" + ads.sessionId, server.cookieOf(configUrl));
    }

    @Test
    public void hostAppWithoutMetaDataCountsEncrypted() {
        // The app's start has counted (with its own manifest's setting) before the setting is read anew.
        TestSupport.await("active count", () -> TestSupport.received(server, "ltype=sdkcount"));
        // The installed package has no metadata, so getEncrypt cannot read a setting from it.
        PackageInfo bare = new PackageInfo();
        bare.packageName = "com.example.bare";
        bare.applicationInfo = new ApplicationInfo();
        bare.applicationInfo.packageName = bare.packageName;
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(context.getPackageManager()).installPackage(bare);
        // Resetting the cached value to -1 forces getEncrypt to read the setting again, and the
        // reset after the assertion keeps the value 1 from leaking into other tests.
        ReflectionHelpers.setStaticField(HostAppInfoUtil.class, "encrypt", -1);
        // The wrapper reports the bare package's name, so the lookup targets that package and
        // yields 1.
        assertEquals(1, HostAppInfoUtil.getEncrypt(new ContextWrapper(context) {
            @Override
            public String getPackageName() {
                return "com.example.bare";
            }
        }));
        ReflectionHelpers.setStaticField(HostAppInfoUtil.class, "encrypt", -1);
    }

    @Test
    public void cookiesOfAPlainDomainCanBeDeleted() {
        // The host's cookie store keeps no expiry, so this shows only that a domain without a scheme is taken.
        CookieManager.getInstance().setCookie("http://m.example.com/", "hyuid=7");
        CookieUtil.deleteCookiesForDomain("m.example.com");
    }

    /**
     * Each callback becomes one string, "success <count>" or "failed <code>", so tests can compare
     * answers by index.
     */
    static HouyiAdListener recorder(final List<String> results) {
        return new HouyiAdListener() {
            @Override
            public void onAdSuccess(String adPositionId, List<AdEntity> list) {
                results.add("success " + list.size());
            }

            @Override
            public void onAdFailed(String adPositionId, int errorCode, Exception e) {
                results.add("failed " + errorCode);
            }
        };
    }
}
