package com.calrivio.bftv.libscreen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;

import com.calrivio.bftv.libscreen.fragment.MainBaseFragment;
import com.calrivio.bftv.libscreen.houyi.HouyiDataRepository;
import com.calrivio.bftv.libscreen.utils.Utils;
import com.calrivio.bftv.pricetag.TestSupport;
import com.calrivio.standin.AdServer;
import com.calrivio.standin.PriceTagBackend;
import com.calrivio.standin.StandInServer;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/**
 * The screen saver's surroundings: the ad stand-in with two pictures and a video, and the host's
 * part (the player's view of the video file, frames drawn while time passes).
 */
public class ScreenSaverStage extends ExternalResource {
    public static final String POSITION = HouyiDataRepository.HOUYI_AD_SCREEN_SAVER;
    public Application app;
    public StandInServer server;
    public AdServer ads;
    public final AdServer.Ad first = new AdServer.Ad("31", "a.png", 0);
    public final AdServer.Ad second = new AdServer.Ad("32", "b.png", 0);
    public final AdServer.Ad video = new AdServer.Ad("33", "c.mp4", 1);

    @Override
    protected void before() throws Exception {
        // Each test is a new start of the app's process.
        ReflectionHelpers.setStaticField(HouyiDataRepository.class, "sInstance", null);
        app = RuntimeEnvironment.getApplication();
        File material = TestSupport.materialDir();
        File pictures = new File(app.getFilesDir(), ScreenApplication.DEFAULT_PIC_PATH);
        Files.copy(new File(pictures, "default_1.png").toPath(), new File(material, "a.png").toPath());
        Files.copy(new File(pictures, "default_2.png").toPath(), new File(material, "b.png").toPath());
        Files.write(new File(material, "c.mp4").toPath(), new byte[]{0, 0, 0, 24});
        ads = new AdServer(material);
        server = TestSupport.serve(ads, new PriceTagBackend());
        first.target = "http://landing.example/31";
        first.other.put("is_ad", "1");
        describeVideo(cached(video));
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** Where the screen saver keeps an ad's file. */
    public static String cached(AdServer.Ad ad) {
        return ScreenApplication.HOUYI_AD_PIC_PATH + POSITION + "_" + Utils.getMD5(ad.materialUrl())
                + Utils.getPostfix(ad.materialUrl());
    }

    /** The host's part: the video file as the device's player would find it, 4 s long. */
    public static void describeVideo(String path) {
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(4000, 10);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), info);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.fromFile(new File(path))), info);
    }

    /** The main screen's prefetch of the current ads' files. */
    public void prefetch(final AdServer.Ad... current) {
        HouyiDataRepository.instance(app).requestHouyiFirstAdData();
        TestSupport.await("prefetch", () -> {
            for (AdServer.Ad ad : current) {
                if (new File(cached(ad)).length() != new File(ads.materialDir(), ad.material).length()) return false;
            }
            return true;
        });
    }

    /** Whether the screen saver has the files of these ads (as the main screen's prefetch leaves them). */
    public static class CachedAds {
        private final java.util.List<AdServer.Ad> ads;

        public CachedAds(java.util.List<AdServer.Ad> ads) {
            this.ads = ads;
        }

        public boolean present() {
            for (AdServer.Ad ad : ads) {
                if (!new File(cached(ad)).exists()) return false;
            }
            return true;
        }
    }

    /** The host's part: runs the screen for the given time, drawing a frame every 100 ms. */
    public static void play(Activity activity, int seconds) throws InterruptedException {
        Bitmap frame = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            activity.getWindow().getDecorView().draw(new Canvas(frame));
            if (i % 10 == 0) {
                Thread.sleep(20);
            }
        }
    }

    /** Plays until the screen shows the entry at index (at most maxSeconds). */
    public static void playUntil(BaseActivity activity, int index, int maxSeconds) throws InterruptedException {
        for (int i = 0; i < maxSeconds && fragment(activity).getCurrentIndex() != index; i++) {
            play(activity, 1);
        }
        assertEquals(index, fragment(activity).getCurrentIndex());
    }

    public static MainBaseFragment fragment(BaseActivity activity) {
        return (MainBaseFragment) activity.getMainFragment();
    }
}
