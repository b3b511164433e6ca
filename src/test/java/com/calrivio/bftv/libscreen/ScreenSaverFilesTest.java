/*
 * Follows one screen saver run through its file cache and its closing broadcasts. A prefetch
 * caches the first picture and the video. The server's list then changes to the second picture and
 * the video, so the activity shows the video it has, fetches the new picture and deletes the old
 * one. The stop broadcast and both power broadcasts each finish an activity, and later activities
 * in the same process reuse the list they find.
 */
package com.calrivio.bftv.libscreen;

import static com.calrivio.bftv.libscreen.ScreenSaverStage.cached;
import static com.calrivio.bftv.libscreen.ScreenSaverStage.fragment;
import static com.calrivio.bftv.libscreen.ScreenSaverStage.play;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.calrivio.bftv.pricetag.TestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenSaverFilesTest {
    @Rule
    public final ScreenSaverStage stage = new ScreenSaverStage();

    @Test
    public void newFilesAreFetchedOldOnesDeletedAndStopBroadcastsClose() throws Exception {
        stage.ads.ads(ScreenSaverStage.POSITION, stage.first, stage.video);
        stage.prefetch(stage.first, stage.video);
        // After the prefetch the list changes, so the first picture is no longer current.
        stage.ads.ads(ScreenSaverStage.POSITION, stage.second, stage.video);
        final MainScreenActivity activity = Robolectric.buildActivity(MainScreenActivity.class).setup().get();
        // Only the cached video is shown. The second picture is not in the list yet.
        TestSupport.await("shown", () -> fragment(activity).getList().size() == 1);
        // The second picture is downloaded for the next round rather than added to the list on
        // screen.
        TestSupport.await("next round's file", () -> new File(cached(stage.second)).length() > 0);
        assertFalse(new File(cached(stage.first)).exists());
        assertEquals(cached(stage.video), fragment(activity).getList().get(0).getPath());
        stage.app.sendBroadcast(new Intent("obtetor.action.STOP_SCREEN_SAVER"));
        // The receiver runs on the main looper, so idling it delivers the broadcast before
        // isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());

        // A later screen saver in the same process shows the list it already has, once.
        for (String action : new String[]{"obtetor.action.POWER_SHORTPRESSED", "obtetor.action.POWER_LONGPRESSED"}) {
            // No new server data is awaited: the new activity is expected to hold the single-entry
            // list straight away.
            MainScreenActivity again = Robolectric.buildActivity(MainScreenActivity.class).setup().get();
            play(again, 1);
            assertEquals(1, fragment(again).getList().size());
            stage.app.sendBroadcast(new Intent(action));
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(again.isFinishing());
        }
    }
}
