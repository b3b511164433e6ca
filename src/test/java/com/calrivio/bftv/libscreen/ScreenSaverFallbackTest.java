/*
 * Checks how the screen saver falls back when fresh ad data is missing. In the first case an empty
 * ad list leaves it playing the files a prefetch already cached. In the second a stopped server
 * leaves it showing the three default pictures. In the third, with both folders gone, it finishes
 * without any RxJava error. Each test gets reset process state and a running server from the
 * ScreenSaverStage rule, then builds MainScreenActivity and waits on its main fragment's list.
 */
package com.calrivio.bftv.libscreen;

import static com.calrivio.bftv.libscreen.ScreenSaverStage.fragment;
import static com.calrivio.bftv.libscreen.ScreenSaverStage.playUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calrivio.bftv.libscreen.model.DataEntity;
import com.calrivio.bftv.pricetag.TestSupport;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenSaverFallbackTest {
    /**
     * before() runs ahead of each test: it clears the repository singleton, writes the material
     * files and starts the server. after() stops the server.
     */
    @Rule
    public final ScreenSaverStage stage = new ScreenSaverStage();

    @Test
    public void withoutAdsTheCachedFilesPlayThroughTheirVideo() throws Exception {
        // The picture and the video are published and prefetched so their files are cached. Then
        // the list is replaced by an empty one, so the activity's own request finds no ads.
        stage.ads.ads(ScreenSaverStage.POSITION, stage.first, stage.video);
        stage.prefetch(stage.first, stage.video);
        stage.ads.ads(ScreenSaverStage.POSITION);
        ScreenSaverStage.describeVideo("file://" + ScreenSaverStage.cached(stage.video));
        final MainScreenActivity activity = Robolectric.buildActivity(MainScreenActivity.class).setup().get();
        TestSupport.await("cache", () -> fragment(activity).getList().size() == 2);
        // The order of the two cached entries isn't fixed, so the video's index is taken from the
        // first entry's type. The picture is at 1 - videoIndex.
        int videoIndex = fragment(activity).getList().get(0).getDataType() == DataEntity.DataType.VIDEO ? 0 : 1;
        // The video is described as 4 s long. Up to 25 s is allowed to reach it, then 10 s to
        // reach the picture after it.
        playUntil(activity, videoIndex, 25);
        playUntil(activity, 1 - videoIndex, 10);
    }

    @Test
    public void withTheServerDownTheDefaultPicturesPlay() {
        // The server is stopped before the activity is built, so every request the activity makes
        // fails.
        stage.server.stop();
        final MainScreenActivity activity = Robolectric.buildActivity(MainScreenActivity.class).setup().get();
        // Three is the count of default pictures the app's start copies into its files dir.
        TestSupport.await("defaults", () -> fragment(activity).getList().size() == 3);
        for (DataEntity entity : fragment(activity).getList()) {
            assertTrue(entity.getPath().startsWith("file://" + stage.app.getFilesDir() + "/default_pic/"));
            assertEquals(DataEntity.DataType.IMAGE, entity.getDataType());
        }
    }

    @Test
    public void withNoFoldersForAdsOrPicturesTheScreenSaverCloses() throws Exception {
        final List<Throwable> errors = new ArrayList<>();
        // Errors RxJava cannot deliver go to this handler, so the test can assert that none arose
        // while the screen saver closed.
        RxJavaPlugins.setErrorHandler(errors::add);
        stage.ads.ads(ScreenSaverStage.POSITION, stage.first);
        // File.delete does not remove a non-empty directory, so each folder's files are deleted
        // before the folder.
        for (File folder : new File[]{new File(ScreenApplication.HOUYI_AD_PIC_PATH),
                new File(stage.app.getFilesDir(), ScreenApplication.DEFAULT_PIC_PATH)}) {
            for (File file : folder.listFiles()) {
                file.delete();
            }
            folder.delete();
        }
        final MainScreenActivity activity = Robolectric.buildActivity(MainScreenActivity.class).setup().get();
        TestSupport.await("closed", activity::isFinishing);
        // The handler is reset before the assertion, so it is gone even if the assertion fails.
        RxJavaPlugins.reset();
        assertEquals(Collections.emptyList(), errors);
    }
}
