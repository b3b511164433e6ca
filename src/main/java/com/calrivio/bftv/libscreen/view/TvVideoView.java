/*
 * Keeps one render view and at most one player joined: the render callback stores the surface
 * holder and binds it to the player if one exists, while openVideo binds the holder if the surface
 * already exists, so either may come first. Each setVideoPath releases the old player and builds a
 * fresh AndroidVideoPlayer whose prepared callback starts playback before telling the outside
 * listener. The public setters only store listeners, which forwarding listeners read when a
 * callback fires, so they may be set before or after setVideoPath.
 */
package com.calrivio.bftv.libscreen.view;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.calrivio.bftv.libscreen.utils.Trace;

import java.io.File;

/**
 * Video view of the screen saver: a render view (a BFTVSurfaceView) and an IVideoPlayer that
 * plays into it. setVideoPath opens the video at once and starts it when it is prepared; the
 * surface is bound to the player whenever it exists.
 */
public class TvVideoView extends FrameLayout {

    /**
     * The child view that owns the surface; replaced only through setRenderView.
     */
    private IRenderView mRenderView;
    /**
     * Null while no surface exists; set on creation and change, cleared on destruction.
     */
    private IRenderView.ISurfaceHolder mSurfaceHolder;
    /**
     * Null before the first open and after release; a new one is made on every open.
     */
    private IVideoPlayer mPlayer;
    private Uri mUri;

    protected IVideoPlayer.OnCompletionListener mOnCompletionListener;
    protected IVideoPlayer.OnErrorListener mOnErrorListener;
    protected IVideoPlayer.OnInfoListener mOnInfoListener;
    protected IVideoPlayer.OnPreparedListener mOnPreparedListener;
    /** The info listener given to the player; a subclass may put its own in its place. */
    protected IVideoPlayer.OnInfoListener mInfoListener = new IVideoPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IVideoPlayer mp, int what, int extra) {
            // Returns false when no outside listener is set, so the info counts as not handled.
            return mOnInfoListener != null && mOnInfoListener.onInfo(mp, what, extra);
        }
    };

    public TvVideoView(Context context) {
        super(context);
        init(context);
    }

    public TvVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TvVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public TvVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        // Runs from every constructor, so a render view exists once construction ends.
        setRenderView(new BFTVSurfaceView(context));
    }

    protected void setRenderView(IRenderView renderView) {
        if (mRenderView != null) {
            // The old view's callback is removed before the view goes, so its surface events can
            // no longer overwrite mSurfaceHolder.
            mRenderView.removeRenderCallback(mRenderCallback);
            removeView((View) mRenderView);
        }
        mRenderView = renderView;
        addView((View) renderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        renderView.addRenderCallback(mRenderCallback);
    }

    private final IRenderView.IRenderCallback mRenderCallback = new IRenderView.IRenderCallback() {
        @Override
        public void onSurfaceCreated(IRenderView.ISurfaceHolder holder, int width, int height) {
            mSurfaceHolder = holder;
            // Covers the case where setVideoPath ran before the surface existed.
            if (mPlayer != null) holder.bindToMediaPlayer(mPlayer);
        }

        @Override
        public void onSurfaceChanged(IRenderView.ISurfaceHolder holder, int format, int width, int height) {
            // The player stays bound; only the stored holder is refreshed.
            mSurfaceHolder = holder;
        }

        @Override
        public void onSurfaceDestroyed(IRenderView.ISurfaceHolder holder) {
            mSurfaceHolder = null;
            // The player must stop drawing into a surface that is going away; the next
            // onSurfaceCreated binds it again.
            if (mPlayer != null) mPlayer.setDisplay(null);
        }
    };

    /**
     * Plays a bare file path or a URI such as file:///a/b.mp4.
     */
    public void setVideoPath(String path) {
        mUri = path.startsWith("/") ? Uri.fromFile(new File(path)) : Uri.parse(path);
        openVideo();
    }

    private void openVideo() {
        // The previous player is freed first, so at most one plays and the new one gets fresh
        // listeners.
        release(false);
        mPlayer = new AndroidVideoPlayer();
        mPlayer.setOnPreparedListener(new IVideoPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IVideoPlayer mp) {
                // Playback starts before the outside listener runs, so that listener sees a
                // playing player.
                mp.start();
                if (mOnPreparedListener != null) mOnPreparedListener.onPrepared(mp);
            }
        });
        mPlayer.setOnCompletionListener(new IVideoPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IVideoPlayer mp) {
                if (mOnCompletionListener != null) mOnCompletionListener.onCompletion(mp);
            }
        });
        mPlayer.setOnErrorListener(new IVideoPlayer.OnErrorListener() {
            @Override
            public boolean onError(IVideoPlayer mp, int what, int extra) {
                // With no outside listener this returns true, so MediaPlayer treats the error as
                // handled and skips the completion callback; otherwise the listener's answer
                // decides.
                return mOnErrorListener == null || mOnErrorListener.onError(mp, what, extra);
            }
        });
        mPlayer.setOnInfoListener(mInfoListener);
        try {
            mPlayer.setDataSource(getContext(), mUri);
            // Binding before prepareAsync lets frames show once prepared; if the surface does not
            // exist yet, onSurfaceCreated binds later.
            if (mSurfaceHolder != null) mSurfaceHolder.bindToMediaPlayer(mPlayer);
            mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mPlayer.setScreenOnWhilePlaying(true);
            mPlayer.prepareAsync();
        } catch (Exception e) {
            Trace.Warn("Unable to open " + mUri + ": " + e);
            // An open failure reaches the outside error listener with what 1 and extra 0; without
            // a listener it is only logged.
            if (mOnErrorListener != null) mOnErrorListener.onError(mPlayer, 1, 0);
        }
    }

    /**
     * Stops and frees the player; clearTargetState is kept for callers of the platform views.
     */
    public void release(boolean clearTargetState) {
        if (mPlayer != null) {
            mPlayer.reset();
            mPlayer.release();
            mPlayer = null;
        }
    }

    public boolean isPlaying() {
        // False when there is no player.
        return mPlayer != null && mPlayer.isPlaying();
    }

    public void setOnCompletionListener(IVideoPlayer.OnCompletionListener l) {
        mOnCompletionListener = l;
    }

    public void setOnErrorListener(IVideoPlayer.OnErrorListener l) {
        mOnErrorListener = l;
    }

    public void setOnInfoListener(IVideoPlayer.OnInfoListener l) {
        mOnInfoListener = l;
    }

    public void setOnPreparedListener(IVideoPlayer.OnPreparedListener l) {
        mOnPreparedListener = l;
    }
}
