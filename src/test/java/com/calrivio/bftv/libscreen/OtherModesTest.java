/*
 * Robolectric tests of the screen saver through ModeActivity, whose static mode picks image mode
 * or one of two video modes before each activity is built. They check which fragment each mode
 * uses, that pictures keep paging, that a second activity in the same process reuses the list
 * already held, and that both video modes play two videos in turn. The last part switches
 * ScreenApplication.PLATFORM to reach the platform-specific video view, then restores it.
 */
package com.calrivio.bftv.libscreen;

import static com.calrivio.bftv.libscreen.ScreenSaverStage.fragment;
import static com.calrivio.bftv.libscreen.ScreenSaverStage.play;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import android.support.v4.view.ViewPager;

import com.calrivio.bftv.libscreen.fragment.MainImageHouYiFragment;
import com.calrivio.bftv.libscreen.fragment.MainNotBlackVideoFragment;
import com.calrivio.bftv.libscreen.houyi.HouyiDataRepository;
import com.calrivio.bftv.libscreen.view.AmlogicTvVideoView;
import com.calrivio.bftv.pricetag.TestSupport;
import com.calrivio.standin.AdServer;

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
public class OtherModesTest {
    @Rule
    public final ScreenSaverStage stage = new ScreenSaverStage();

    @Test
    public void imageModeShowsThePicturesInTurn() throws Exception {
        stage.ads.ads(ScreenSaverStage.POSITION, stage.first, stage.second);
        stage.prefetch(stage.first, stage.second);
        // The static mode is read when the activity builds its configuration, so it must be set
        // before buildActivity.
        ModeActivity.mode = Configuration.SCREEN_SAVER_IMAGE_MODE;
        final ModeActivity activity = Robolectric.buildActivity(ModeActivity.class).setup().get();
        assertTrue(activity.getMainFragment() instanceof MainImageHouYiFragment);
        TestSupport.await("pictures", () -> fragment(activity).getList().size() == 2);
        ViewPager pager = activity.findViewById(R.id.main_view_pager);
        // ModeActivity turns pages every 5 s; within at most 40 one-second steps the pager must
        // reach item 3 or beyond, which is past the two pictures, so paging continues beyond the
        // end of the list.
        for (int i = 0; i < 40 && pager.getCurrentItem() < 3; i++) {
            play(activity, 1);
        }
        assertTrue(pager.getCurrentItem() >= 3);
        assertFalse(activity.isFinishing());

        // A later image screen saver in the same process shows the list already held, once.
        activity.finish();
        ModeActivity again = Robolectric.buildActivity(ModeActivity.class).setup().get();
        play(again, 1);
        // Two entries, not four, so the held list was not added a second time.
        assertEquals(2, fragment(again).getList().size());
    }

    @Test
    public void videoModesPlayTheVideosWithTheirStills() throws Exception {
        // A four-byte file is served as the second video, d.mp4, and describeVideo is applied to
        // its cached copy before prefetching.
        Files.write(new File(stage.ads.materialDir(), "d.mp4").toPath(), new byte[]{1, 0, 0, 24});
        AdServer.Ad other = new AdServer.Ad("34", "d.mp4", 1);
        ScreenSaverStage.describeVideo(ScreenSaverStage.cached(other));
        stage.ads.ads(ScreenSaverStage.POSITION, stage.video, other);
        stage.prefetch(stage.video, other);
        // The first mode starts as a new process does, with no list held: it asks for the ads.
        assertNull(HouyiDataRepository.instance(stage.app).getHouyiAdData().getValue());

        // Both video modes use the same fragment and run against the same two videos.
        for (int mode : new int[]{Configuration.SCREEN_SAVER_VIDEO_SURFACE_MODE, Configuration.SCREEN_SAVER_VIDEO_TEXTURE_MODE}) {
            ModeActivity.mode = mode;
            final ModeActivity activity = Robolectric.buildActivity(ModeActivity.class).setup().get();
            assertTrue(activity.getMainFragment() instanceof MainNotBlackVideoFragment);
            TestSupport.await("ad list", () -> fragment(activity).getList().size() == 2);
            // Page 0, then page 1, then page 0 again: the two videos play in turn and loop.
            ScreenSaverStage.playUntil(activity, 0, 1);
            play(activity, 3);
            ScreenSaverStage.playUntil(activity, 1, 8);
            ScreenSaverStage.playUntil(activity, 0, 8);
            // Finishing before the next mode keeps only one screen saver alive at a time.
            activity.finish();
        }

        // On an Amlogic TV, the player's word that it cannot play a video is shown.
        ScreenApplication.PLATFORM = "AML_T962";
        ModeActivity.mode = Configuration.SCREEN_SAVER_VIDEO_SURFACE_MODE;
        ModeActivity amlogic = Robolectric.buildActivity(ModeActivity.class).setup().get();
        ScreenSaverStage.playUntil(amlogic, 0, 1);
        // With PLATFORM switched, surface mode's mVideoView is the platform-specific view type
        // checked here.
        Object videoView = ReflectionHelpers.getField(amlogic.getMainFragment(), "mVideoView");
        assertTrue(videoView instanceof AmlogicTvVideoView);
        // Two reflective steps reach the MediaPlayer wrapped inside the view.
        MediaPlayer player = ReflectionHelpers.getField(ReflectionHelpers.getField(videoView, "mPlayer"), "mPlayer");
        // Firing the unsupported-video info code must make the view show its toast.
        shadowOf(player).invokeInfoListener(AmlogicTvVideoView.MEDIA_INFO_VIDEO_UNSUPPORT, 0);
        assertEquals("不支持该视频播放", ShadowToast.getTextOfLatestToast());
        // PLATFORM is static, so it is set back for the tests that follow.
        ScreenApplication.PLATFORM = "MST_6A838";
    }
}
