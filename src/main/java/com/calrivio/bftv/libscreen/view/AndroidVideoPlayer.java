/*
 * Adapts android.media.MediaPlayer to IVideoPlayer by passing each call straight to one
 * MediaPlayer made with the adapter. Each listener setter wraps the IVideoPlayer listener in the
 * matching MediaPlayer listener, so callbacks hand back this adapter instead of the raw
 * MediaPlayer, and passing null clears the MediaPlayer's listener. The MediaPlayer state rules
 * hold unchanged: data source first, then prepareAsync, then start after the prepared callback,
 * and nothing after release.
 */
package com.calrivio.bftv.libscreen.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * IVideoPlayer over the platform's android.media.MediaPlayer.
 */
public class AndroidVideoPlayer implements IVideoPlayer {

    /**
     * Made once and never replaced, so after release() the adapter cannot be reused;
     * TvVideoView.openVideo builds a new one for each video.
     */
    private final MediaPlayer mPlayer = new MediaPlayer();

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        mPlayer.setScreenOnWhilePlaying(screenOn);
    }

    @Override
    public void setAudioStreamType(int streamtype) {
        mPlayer.setAudioStreamType(streamtype);
    }

    @Override
    public void setDataSource(Context context, Uri uri) throws IOException {
        mPlayer.setDataSource(context, uri);
    }

    @Override
    public void prepareAsync() {
        mPlayer.prepareAsync();
    }

    @Override
    public void reset() {
        // Returns the player to its idle state and drops the data source, so setDataSource must be
        // called again before another prepare.
        mPlayer.reset();
    }

    @Override
    public void release() {
        // Frees the native player; any later call on this adapter is invalid.
        mPlayer.release();
    }

    @Override
    public void start() {
        // MediaPlayer accepts this only once preparation has finished; TvVideoView calls it from
        // the prepared callback.
        mPlayer.start();
    }

    @Override
    public void pause() {
        mPlayer.pause();
    }

    @Override
    public void stop() {
        mPlayer.stop();
    }

    @Override
    public void seekTo(int msec) {
        // The seek runs asynchronously; its end is reported through the seek-complete listener.
        mPlayer.seekTo(msec);
    }

    @Override
    public int getDuration() {
        return mPlayer.getDuration();
    }

    @Override
    public boolean isPlaying() {
        return mPlayer.isPlaying();
    }

    @Override
    public int getCurrentPosition() {
        return mPlayer.getCurrentPosition();
    }

    @Override
    public void setOnPreparedListener(final OnPreparedListener listener) {
        // Wrapping gives the listener this adapter as its argument, so it can call back through
        // IVideoPlayer without touching MediaPlayer.
        mPlayer.setOnPreparedListener(listener == null ? null : new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                listener.onPrepared(AndroidVideoPlayer.this);
            }
        });
    }

    @Override
    public void setOnCompletionListener(final OnCompletionListener listener) {
        mPlayer.setOnCompletionListener(listener == null ? null : new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                listener.onCompletion(AndroidVideoPlayer.this);
            }
        });
    }

    @Override
    public void setOnBufferingUpdateListener(final OnBufferingUpdateListener listener) {
        mPlayer.setOnBufferingUpdateListener(listener == null ? null : new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                // percent is the buffered share of the media, from 0 to 100.
                listener.onBufferingUpdate(AndroidVideoPlayer.this, percent);
            }
        });
    }

    @Override
    public void setOnSeekCompleteListener(final OnSeekCompleteListener listener) {
        mPlayer.setOnSeekCompleteListener(listener == null ? null : new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                listener.onSeekComplete(AndroidVideoPlayer.this);
            }
        });
    }

    @Override
    public void setOnVideoSizeChangedListener(final OnVideoSizeChangedListener listener) {
        mPlayer.setOnVideoSizeChangedListener(listener == null ? null : new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                listener.onVideoSizeChanged(AndroidVideoPlayer.this, width, height);
            }
        });
    }

    @Override
    public void setOnErrorListener(final OnErrorListener listener) {
        mPlayer.setOnErrorListener(listener == null ? null : new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning true marks the error handled; false makes MediaPlayer also call the
                // completion listener.
                return listener.onError(AndroidVideoPlayer.this, what, extra);
            }
        });
    }

    @Override
    public void setOnInfoListener(final OnInfoListener listener) {
        mPlayer.setOnInfoListener(listener == null ? null : new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // The listener's return value tells MediaPlayer whether the info was handled.
                return listener.onInfo(AndroidVideoPlayer.this, what, extra);
            }
        });
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        // A null holder detaches the output; TvVideoView does this when its surface is destroyed.
        mPlayer.setDisplay(holder);
    }

    @Override
    public void setSurface(Surface surface) {
        // An alternative to setDisplay; the latest call decides where frames are drawn.
        mPlayer.setSurface(surface);
    }

    @Override
    public int getVideoWidth() {
        // Both sizes read 0 until the video size is known.
        return mPlayer.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return mPlayer.getVideoHeight();
    }
}
