/*
 * Robolectric test of the default screen saver: with two pictures and a video prefetched, it
 * checks the page order, the tip and ad-label toasts, and the count reports sent while they play.
 */
package com.calrivio.bftv.libscreen;

import static com.calrivio.bftv.libscreen.ScreenSaverStage.fragment;
import static com.calrivio.bftv.libscreen.ScreenSaverStage.play;
import static com.calrivio.bftv.libscreen.ScreenSaverStage.playUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calrivio.bftv.libscreen.view.SecAdToast;
import com.calrivio.bftv.libscreen.view.TipsToast;
import com.calrivio.bftv.pricetag.TestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreenActivityTest {
    @Rule
    public final ScreenSaverStage stage = new ScreenSaverStage();

    @Test
    public void showsThePrefetchedAdsInTurnWithTipsAndCounts() throws Exception {
        // Three ads at the screen-saver position are served and prefetched before the activity
        // exists.
        stage.ads.ads(ScreenSaverStage.POSITION, stage.first, stage.second, stage.video);
        stage.prefetch(stage.first, stage.second, stage.video);
        final MainScreenActivity activity = Robolectric.buildActivity(MainScreenActivity.class).setup().get();
        TestSupport.await("ads", () -> fragment(activity).getList().size() == 3);
        play(activity, 2);
        assertEquals(0, fragment(activity).getCurrentIndex());
        // Two seconds in, the first page shows both overlay toasts with their fixed texts.
        assertTrue(TipsToast.getToast().isShowing());
        assertEquals("按确认键查看详情", TipsToast.getToast().getText().toString());
        assertTrue(SecAdToast.getToast().isShowing());
        assertEquals("广告", SecAdToast.getToast().getText().toString());

        // Each picture stays 15 s, then the page turns; the video's end brings the first back.
        play(activity, 12);
        // At 14 s the first picture is still showing, one second before its 15 s run ends.
        assertEquals(0, fragment(activity).getCurrentIndex());
        playUntil(activity, 1, 4);
        // The tip toast is gone once the page has turned.
        assertFalse(TipsToast.getToast().isShowing());
        play(activity, 14);
        playUntil(activity, 2, 7);
        play(activity, 2);
        // Two seconds later the video is still on page 2.
        assertEquals(2, fragment(activity).getCurrentIndex());
        // Only the video's end, not a timer, brings page 0 back.
        playUntil(activity, 0, 8);

        // Three encoded count reports must reach the server before the test ends.
        TestSupport.await("counts", () -> TestSupport.received(stage.server, "adid%22%3A%2231%22%2C%22type%22%3A%223%22")
                && TestSupport.received(stage.server, "adid%22%3A%2232%22%2C%22type%22%3A%224%22%2C%22ecode%22%3A%224%22")
                && TestSupport.received(stage.server, "adid%22%3A%2233%22%2C%22type%22%3A%224%22%2C%22ecode%22%3A%224%22"));
    }
}
