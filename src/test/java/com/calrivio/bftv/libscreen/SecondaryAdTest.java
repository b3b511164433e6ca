/*
 * Checks the secondary ad the screen saver switches to after half an hour. setUp publishes and
 * prefetches two pictures for the main position. pastTheInterval builds the activity, sets its
 * lastTime field back 30 minutes and plays until the main fragment becomes a SecondaryAdFragment.
 * One test first downloads a secondary video through ApkAdvService and expects it to play under a
 * countdown toast and then close. The other publishes an empty secondary list and expects the
 * screen saver to close.
 */
package com.calrivio.bftv.libscreen;

import static com.calrivio.bftv.libscreen.ScreenSaverStage.fragment;
import static com.calrivio.bftv.libscreen.ScreenSaverStage.play;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.calrivio.bftv.libscreen.fragment.MainMixFragment;
import com.calrivio.bftv.libscreen.fragment.SecondaryAdFragment;
import com.calrivio.bftv.libscreen.houyi.HouyiDataRepository;
import com.calrivio.bftv.libscreen.view.SecAdToast;
import com.calrivio.bftv.pricetag.TestSupport;
import com.calrivio.standin.AdServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SecondaryAdTest {
    private static final String SECONDARY = HouyiDataRepository.HOUYI_AD_SCREEN_SAVER_SECONDARY;
    @Rule
    public final ScreenSaverStage stage = new ScreenSaverStage();
    private AdServer.Ad secondaryVideo;

    @Before
    public void setUp() throws Exception {
        // This uses the same material file as the stage's video, but with id 41, and it is
        // published under the secondary position.
        secondaryVideo = new AdServer.Ad("41", "c.mp4", 1);
        stage.ads.ads(ScreenSaverStage.POSITION, stage.first, stage.second);
        stage.prefetch(stage.first, stage.second);
    }

    /** Runs the main screen saver past the half-hour pop-up interval, to its next ad. */
    private MainScreenActivity pastTheInterval() throws Exception {
        // Clearing the singleton gives the activity a new repository, as after a new process
        // start, instead of the one the prefetch and download used.
        ReflectionHelpers.setStaticField(HouyiDataRepository.class, "sInstance", null);
        final MainScreenActivity activity = Robolectric.buildActivity(MainScreenActivity.class).setup().get();
        TestSupport.await("ads", () -> fragment(activity).getList().size() == 2);
        assertTrue(activity.getMainFragment() instanceof MainMixFragment);
        // Half an hour of the screen saver (its start time, set back, as the wall clock would have it).
        ReflectionHelpers.setField(activity, "lastTime", System.currentTimeMillis() - Duration.ofMinutes(30).toMillis());
        // Up to 25 s of play is allowed for the switch, which comes at the next ad change once the
        // interval has passed.
        for (int i = 0; i < 25 && !(activity.getMainFragment() instanceof SecondaryAdFragment); i++) {
            play(activity, 1);
        }
        assertTrue(activity.getMainFragment() instanceof SecondaryAdFragment);
        return activity;
    }

    @Test
    public void secondaryAdPlaysWithItsCountdownThenCloses() throws Exception {
        // An earlier round fetched the secondary ad's file.
        stage.ads.ads(SECONDARY, secondaryVideo);
        // The repository asks for the download by starting a service. Robolectric only records
        // that start, so the test takes the intent and runs ApkAdvService with it.
        HouyiDataRepository.instance(stage.app).requestSecondHouyiAdData();
        TestSupport.await("download request", () -> shadowOf(stage.app).peekNextStartedService() != null);
        Intent download = shadowOf(stage.app).getNextStartedService();
        Robolectric.buildService(ApkAdvService.class, download).create().startCommand(0, 1);
        final File file = new File(download.getStringExtra("file_path"));
        // Four bytes is the length of c.mp4 as before() writes it.
        TestSupport.await("secondary file", () -> file.length() == 4);
        // Registers a 4 s media description for the downloaded path, so the shadow player can play
        // it.
        ScreenSaverStage.describeVideo(file.getPath());

        final MainScreenActivity activity = pastTheInterval();
        TestSupport.await("secondary list", () -> fragment(activity).getList().size() == 1);
        play(activity, 2);
        // Two seconds in, the countdown toast is up. Its text is a word, an optional space, a
        // number and "s".
        assertTrue(SecAdToast.getToast().isShowing());
        assertTrue(SecAdToast.getToast().getText().toString().matches("广告 ?\\d+s"));
        assertFalse(activity.isFinishing());
        // The video lasts 4 s, so up to 8 more seconds is allowed for it to end and the activity
        // to finish.
        for (int i = 0; i < 8 && !activity.isFinishing(); i++) {
            play(activity, 1);
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anEmptySecondaryListCloses() throws Exception {
        // An empty list is published for the secondary position before the switch.
        stage.ads.ads(SECONDARY);
        final MainScreenActivity activity = pastTheInterval();
        TestSupport.await("closed", activity::isFinishing);
    }
}
