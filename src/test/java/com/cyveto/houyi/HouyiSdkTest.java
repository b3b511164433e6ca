package com.cyveto.houyi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.calrivio.bftv.pricetag.TestSupport;
import com.calrivio.standin.AdServer;
import com.calrivio.standin.PriceTagBackend;
import com.calrivio.standin.StandInServer;
import com.cyveto.houyi.ad.HouyiAdLoader;
import com.cyveto.houyi.ad.entity.AdEntity;
import com.cyveto.houyi.constants.UrlConstant;
import com.cyveto.houyi.cookie.HttpUrlConnCookieManager;
import com.cyveto.houyi.interfaces.HouyiAdListener;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        assertTrue(CookieHandler.getDefault() instanceof HttpUrlConnCookieManager);
        TestSupport.await("active count", () -> TestSupport.received(server, "stats.example/logger.php?")
                && TestSupport.received(server, "ltype=sdkcount"));

        ads.config("http://web.adplatform.example/Consultation/alt.php", "http://web.adplatform.example/Predownload/alt.php", 0);
        HouyiSDK.init(context);
        TestSupport.await("config applied", () -> UrlConstant.IS_SWITCH == 0);
        assertEquals("http://web.adplatform.example/Consultation/alt.php", UrlConstant.BASE_AD_URL);
        assertEquals("http://web.adplatform.example/Predownload/alt.php", UrlConstant.PRE_DOWNLOAD_URL);
        List<String> results = new ArrayList<>();
        HouyiAdLoader.loadAd("pos-1", recorder(results));
        TestSupport.await("switched off", () -> results.size() == 1);
        assertEquals("failed 3001", results.get(0));

        String configUrl = null;
        for (String url : server.requests()) {
            if (url.contains("AndroidSDKConfig.php")) configUrl = url;
        }
        assertEquals("hyuid=" + ads.sessionId, server.cookieOf(configUrl));
    }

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
