/*
 * A player abstraction covering the data source, asynchronous preparation, transport control,
 * position and size queries, listener registration and the output target. The render holders
 * attach output through setDisplay on the SurfaceView path or setSurface on the TextureView path,
 * so an implementation needs both. Events arrive through the nested single-method listeners, one
 * per event type. onError and onInfo return a boolean; the Amlogic view's info listener returns
 * true for every event it sees.
 */
package com.calrivio.bftv.libscreen.view;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;

public interface IVideoPlayer {
    void setScreenOnWhilePlaying(boolean screenOn);

    void setAudioStreamType(int streamtype);

    /**
     * Callers must handle the checked IOException, and may also receive the listed unchecked
     * exceptions, when setting a source.
     */
    void setDataSource(Context context, Uri uri)
            throws IOException, IllegalArgumentException, SecurityException, IllegalStateException;

    /**
     * Preparation is asynchronous: readiness is reported through OnPreparedListener rather than on
     * return.
     */
    void prepareAsync();

    void reset();

    void release();

    void start();

    void pause();

    void stop();

    void seekTo(int msec);

    int getDuration();

    boolean isPlaying();

    int getCurrentPosition();

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnBufferingUpdateListener(OnBufferingUpdateListener listener);

    void setOnSeekCompleteListener(OnSeekCompleteListener listener);

    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void setOnInfoListener(OnInfoListener listener);

    void setDisplay(SurfaceHolder holder);

    void setSurface(Surface surface);

    int getVideoWidth();

    int getVideoHeight();

    interface OnPreparedListener {
        void onPrepared(IVideoPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(IVideoPlayer mp);
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(IVideoPlayer mp, int percent);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete(IVideoPlayer mp);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(IVideoPlayer mp, int width, int height);
    }

    interface OnErrorListener {
        boolean onError(IVideoPlayer mp, int what, int extra);
    }

    /**
     * what and extra are player-defined codes; the Amlogic view treats what == 8001 as unsupported
     * video.
     */
    interface OnInfoListener {
        boolean onInfo(IVideoPlayer mp, int what, int extra);
    }
}
