package com.cyveto.houyi.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.calrivio.bftv.pricetag.TestSupport;
import com.calrivio.standin.AdServer;
import com.calrivio.standin.PriceTagBackend;
import com.calrivio.standin.StandInServer;
import com.cyveto.houyi.ad.entity.AdEntity;
import com.cyveto.houyi.ad.entity.PreLoadEntity;
import com.cyveto.houyi.interfaces.HouyiAdListener;
import com.cyveto.houyi.interfaces.HouyiPreLoadListener;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HouyiAdLoaderTest {
    private static StandInServer server;
    private static AdServer ads;

    @BeforeClass
    public static void startStandIns() throws Exception {
        File material = TestSupport.materialDir();
        // The two materials hold different bytes, so their md5 values differ and each comparison
        // with ads.md5 shows the digest belongs to the right file.
        Files.write(new File(material, "a.jpg").toPath(), new byte[]{1, 2, 3});
        Files.write(new File(material, "b.mp4").toPath(), new byte[]{4, 5, 6, 7});
        ads = new AdServer(material);
        // Started once for the class and stopped in stopStandIns; a position set in one test stays
        // set for the later ones, which is why each test uses its own ids.
        server = TestSupport.serve(ads, new PriceTagBackend());
    }

    @AfterClass
    public static void stopStandIns() {
        server.stop();
    }

    private final List<Object> results = new ArrayList<>();

    private HouyiAdListener listener() {
        return new HouyiAdListener() {
            @Override
            public void onAdSuccess(String adPositionId, List<AdEntity> list) {
                results.add(list);
            }

            @Override
            public void onAdFailed(String adPositionId, int errorCode, Exception e) {
                results.add(errorCode);
            }
        };
    }

    @Test
    public void loadAdDeliversTheServersAdsWithTheirFields() throws Exception {
        // The constructor takes the id, the material file name and mattype; stime, target, pv,
        // click and other are filled below so each parsed field has a value to compare.
        AdServer.Ad image = new AdServer.Ad("11", "a.jpg", 0);
        image.stime = 15;
        image.target = "http://landing.example/a";
        image.pv.add("http://track.example/pv/11");
        image.click.add("http://track.example/click/11");
        // Entries of other become attributes of the ad's other element in the XML answer and come
        // back through getCustomMap.
        image.other.put("showAd", "1");
        AdServer.Ad video = new AdServer.Ad("12", "b.mp4", 1);
        // type and mattype are separate fields, and the checks on the second ad compare both.
        video.type = 1;
        ads.ads("pos-1", image, video);
        LinkedHashMap<String, String> custom = new LinkedHashMap<>();
        custom.put("custom_platform", "MST_6A838");

        // The third argument carries extra request parameters; the last checks look for it in what
        // the server received, next to os=android, which the test never passes in.
        HouyiAdLoader.loadAd("pos-1", listener(), custom);
        TestSupport.await("ads", () -> results.size() == 1);

        @SuppressWarnings("unchecked")
        List<AdEntity> list = (List<AdEntity>) results.get(0);
        assertEquals(2, list.size());
        AdEntity first = list.get(0);
        assertEquals("11", first.getAdId());
        assertEquals("http://media.adplatform.example/m/a.jpg", first.getContentOrUrl());
        assertEquals(ads.md5("a.jpg"), first.getUrlMd5());
        assertEquals(15, first.getStime());
        assertEquals(0, first.getMattype());
        assertEquals("http://landing.example/a", first.getTargetUrl());
        assertEquals("http://track.example/pv/11", first.getPv().get(0).getPvUrl());
        assertEquals("http://track.example/click/11", first.getClick().get(0));
        assertEquals("1", first.getCustomMap().get("showAd"));
        assertEquals("12", list.get(1).getAdId());
        assertEquals(1, list.get(1).getMattype());
        assertEquals(1, list.get(1).getType());
        assertTrue(TestSupport.received(server, "custom_platform=MST_6A838"));
        assertTrue(TestSupport.received(server, "os=android"));
    }

    @Test
    public void loadAdReportsEachKindOfFailure() {
        // empty answers an ads element with no ad, broken answers status 200 with an unclosed ad
        // element, and error answers status 503 with a plain body.
        ads.ads("empty");
        ads.raw("broken", 200, "<ads><ad><adid>1</adid></ads>");
        ads.raw("error", 503, "busy");
        HouyiAdLoader.loadAd("empty", listener());
        // Waiting for each result before the next load keeps results in call order, so indexes 0
        // to 3 match empty, broken, error and offline.
        TestSupport.await("empty", () -> results.size() == 1);
        HouyiAdLoader.loadAd("broken", listener());
        TestSupport.await("broken", () -> results.size() == 2);
        HouyiAdLoader.loadAd("error", listener());
        TestSupport.await("error", () -> results.size() == 3);
        Context context = RuntimeEnvironment.getApplication();
        // Clearing the active network makes the loader see no connection; it comes last so the
        // three earlier loads run online, and reusing the empty position means only the missing
        // network can explain a different code.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        HouyiAdLoader.loadAd("empty", listener());
        TestSupport.await("offline", () -> results.size() == 4);

        // 4001 is expected for an empty list, 4000 for XML that fails to parse, the HTTP status
        // itself for the 503 answer, and 3002 with no network.
        assertEquals(4001, results.get(0));
        assertEquals(4000, results.get(1));
        assertEquals(503, results.get(2));
        assertEquals(3002, results.get(3));
    }

    @Test
    public void preDownloadListsTheFilesWithTheirMd5() throws Exception {
        // The preload answer lists each ad's material as a url element carrying its md5, in list
        // order, which the index checks below rely on.
        ads.ads("pos-2", new AdServer.Ad("21", "a.jpg", 0), new AdServer.Ad("22", "b.mp4", 1));
        final List<PreLoadEntity> files = new ArrayList<>();
        HouyiAdLoader.preDownload("pos-2", new HouyiPreLoadListener() {
            @Override
            public void onAdSuccess(String adId, List<PreLoadEntity> list) {
                files.addAll(list);
            }

            @Override
            public void onAdFailed(String adId, int errorCode, Exception e) {
            }
        });
        // The failure callback adds nothing, so only a successful list of two files ends this
        // wait.
        TestSupport.await("preload", () -> files.size() == 2);

        assertEquals("http://media.adplatform.example/m/a.jpg", files.get(0).getUrl());
        assertEquals(ads.md5("a.jpg"), files.get(0).getUrlMd5());
        assertEquals("http://media.adplatform.example/m/b.mp4", files.get(1).getUrl());
        assertEquals(ads.md5("b.mp4"), files.get(1).getUrlMd5());
    }
}
