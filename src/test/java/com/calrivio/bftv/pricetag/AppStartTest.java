/*
 * Checks the application's start. Robolectric creates the application, and with it runs onCreate,
 * before each test. The first test checks the three copied default pictures, the platform value,
 * the first tag, a config fetch and a refresh request. It then runs onCreate again and expects a
 * second config fetch but still only one refresh. The second test replaces the pictures folder
 * with a file and checks that the start still reaches its last step.
 */
package com.calrivio.bftv.pricetag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.calrivio.bftv.libscreen.ScreenApplication;
import com.calrivio.bftv.pricetag.utils.ConfigHelper;
import com.calrivio.standin.AdServer;
import com.calrivio.standin.PriceTagBackend;
import com.calrivio.standin.StandInServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * The server is static, so it is started once for the class and shared by both tests.
     */
    private static StandInServer server;

    @BeforeClass
    public static void startStandIns() throws Exception {
        // No ads are published, so the server holds only the material folder and the backend.
        server = TestSupport.serve(new AdServer(TestSupport.materialDir()), new PriceTagBackend());
    }

    @AfterClass
    public static void stopStandIns() {
        server.stop();
    }

    @Test
    public void firstStartCopiesPicturesStartsSdkAndSendsRefreshOnce() {
        final App app = (App) RuntimeEnvironment.getApplication();

        String[] pictures = new File(app.getFilesDir(), ScreenApplication.DEFAULT_PIC_PATH).list();
        // Three is the number of default pictures the start copies out.
        assertEquals(3, pictures.length);
        assertEquals("MST_6A838", ScreenApplication.PLATFORM);
        assertNotNull(ConfigHelper.getFirstTag(app));
        TestSupport.await("config fetch", () -> TestSupport.received(server, "web.adsdk.example/config/AndroidSDKConfig.php"));
        TestSupport.await("refresh request", () -> TestSupport.received(server, "/api/refresh?deviceId="));

        // A second onCreate runs in the same process after the first start.
        app.onCreate();
        TestSupport.await("second config fetch", () -> TestSupport.count(server, "AndroidSDKConfig.php") == 2);
        // The refresh request still counts one after two onCreate calls.
        assertEquals(1, TestSupport.count(server, "/api/refresh"));
        assertTrue(new File(ScreenApplication.HOUYI_AD_PIC_PATH).isDirectory());
    }

    @Test
    public void startGoesOnWhenThePicturesPathCannotBeListed() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        File pictures = new File(app.getFilesDir(), ScreenApplication.DEFAULT_PIC_PATH);
        for (File picture : pictures.listFiles()) {
            picture.delete();
        }
        // The folder is replaced by a one-byte file of the same name, so File.list on that path
        // returns null.
        pictures.delete();
        Files.write(pictures.toPath(), new byte[]{1});
        File adFiles = new File(ScreenApplication.HOUYI_AD_PIC_PATH);
        // The ad folder is deleted first, so finding it again proves the start ran past the
        // pictures step.
        adFiles.delete();
        app.onCreate();
        // The start's last step, after the pictures, makes the ad files' folder.
        assertTrue(adFiles.isDirectory());
    }
}
