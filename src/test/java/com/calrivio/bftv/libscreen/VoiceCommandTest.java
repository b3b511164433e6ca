/*
 * Checks voice control of the screen saver. Once two prefetched ads are showing, the activity
 * broadcasts a tell intent carrying its package, tell type 4 and a map from spoken words to tags.
 * The test then binds VoiceInterceptionService and feeds it interception data the way an assistant
 * would. clickTag opens WebViewActivity and finishes the screen saver. On a second screen saver,
 * an unknown tag changes nothing and backTag closes it.
 */
package com.calrivio.bftv.libscreen;

import static com.calrivio.bftv.libscreen.ScreenSaverStage.fragment;
import static com.calrivio.bftv.libscreen.ScreenSaverStage.play;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.calrivio.bftv.pricetag.TestSupport;
import com.mineza.fui.tell.TellManager;
import com.mineza.fui.thirdparty.IUserStatusNotice;
import com.mineza.fui.thirdparty.InterceptionData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VoiceCommandTest {
    @Rule
    public final ScreenSaverStage stage = new ScreenSaverStage();

    /**
     * Builds what the assistant delivers: tell type 4, matching the registration broadcast, with
     * the chosen tag in needValue.
     */
    private static InterceptionData command(String value) {
        InterceptionData data = new InterceptionData();
        data.tellType = 4;
        data.needValue = value;
        return data;
    }

    @Test
    public void spokenCommandsClickTheAdOrClose() throws Exception {
        // The first ad needs a landing target for a click to open a page.
        stage.first.target = "http://landing.example/31";
        stage.ads.ads(ScreenSaverStage.POSITION, stage.first, stage.second);
        stage.prefetch(stage.first, stage.second);
        final MainScreenActivity activity = Robolectric.buildActivity(MainScreenActivity.class).setup().get();
        TestSupport.await("ads", () -> fragment(activity).getList().size() == 2);
        // One second of play comes before the sent broadcasts are searched.
        play(activity, 1);

        Intent tell = null;
        // Only the last tell broadcast is kept if several were sent.
        for (Intent sent : shadowOf(stage.app).getBroadcastIntents()) {
            if (TellManager.ACTION_TELL.equals(sent.getAction())) tell = sent;
        }
        assertEquals(stage.app.getPackageName(), tell.getStringExtra("pck"));
        assertEquals(4, tell.getIntExtra("tellType", 0));
        Map<?, ?> words = (Map<?, ?>) tell.getSerializableExtra("commands");
        // The two spoken words map to the same tags the service receives below.
        assertEquals("clickTag", words.get("确定"));
        assertEquals("backTag", words.get("返回"));

        // The binder returned by onBind is wrapped as the AIDL interface, the way a client in
        // another process would call the service.
        IUserStatusNotice assistant = IUserStatusNotice.Stub.asInterface(
                Robolectric.buildService(VoiceInterceptionService.class).create().get().onBind(new Intent()));
        assistant.onInterception(command("clickTag"));
        // Idling the main looper runs any work the command posted there before the result is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(WebViewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // A new screen saver needs the one second of play before the same bound service instance
        // can act on it.
        final MainScreenActivity again = Robolectric.buildActivity(MainScreenActivity.class).setup().get();
        play(again, 1);
        assistant.onInterception(command("otherTag"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(again.isFinishing());
        assistant.onInterception(command("backTag"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(again.isFinishing());
    }
}
