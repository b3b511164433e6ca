/*
 * Stand-in for the TV maker's middleware (com.obtetor.middleware), which lives on the device and
 * is not rebuilt here. The platform name comes from the system property "bftv.platform",
 * defaulting to the "MST_6A838" that ScreenApplication assumes; the volume calls hand on to
 * AudioManager's music stream.
 */
package com.obtetor.middleware.tv;

import android.content.Context;
import android.media.AudioManager;

public class BFTVCommonManager {

    public enum EN_BFTV_CAPTURE_MODE {
        E_CAPTURE_VIDEO_ONLY, E_CAPTURE_VIDEO_AND_OSD
    }

    private static BFTVCommonManager instance;
    private final AudioManager audioManager;

    private BFTVCommonManager(Context context) {
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public static synchronized BFTVCommonManager getInstance(Context context) {
        if (instance == null) {
            instance = new BFTVCommonManager(context);
        }
        return instance;
    }

    public String getPlatform() {
        return System.getProperty("bftv.platform", "MST_6A838");
    }

    public int getSaveAudioMasterVolume() {
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public void setAudioMasterVolume(int volume) {
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
    }
}
