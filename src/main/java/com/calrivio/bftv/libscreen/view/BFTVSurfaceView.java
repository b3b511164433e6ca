/*
 * Renders video through a SurfaceView and passes its surface lifecycle to a single
 * IRenderCallback. init, run from every constructor, registers a SurfaceCallback on the view's
 * SurfaceHolder. That callback records the latest holder, format and size, forwards each created,
 * changed or destroyed event to the current render callback, and replays the recorded state to a
 * callback added later. Every event carries an InternalSurfaceHolder that wraps the SurfaceHolder
 * and attaches it to a player through setDisplay.
 */
package com.calrivio.bftv.libscreen.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.calrivio.bftv.libscreen.utils.Trace;

import java.lang.ref.WeakReference;

/**
 * SurfaceView based render view
 */
public class BFTVSurfaceView extends SurfaceView implements IRenderView {
    /**
     * Created once in init and kept registered on the holder for the view's lifetime.
     */
    private SurfaceCallback mSurfaceCallback;

    public BFTVSurfaceView(Context context) {
        super(context);
        init();
    }

    public BFTVSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BFTVSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(21)
    public BFTVSurfaceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // initialize callback
        mSurfaceCallback = new SurfaceCallback(this);
        getHolder().addCallback(mSurfaceCallback);
    }

    @Override
    public void setViewSize(int width, int height) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // Before the view has layout params this does nothing, so the size is not applied.
        if (layoutParams != null) {
            layoutParams.width =  width;
            layoutParams.height = height;
            setLayoutParams(layoutParams);
        }
    }

    @Override
    public void addRenderCallback(IRenderCallback callback) {
        mSurfaceCallback.addRenderCallback(callback);
    }

    @Override
    public void removeRenderCallback(IRenderCallback callback) {
        // The argument is not consulted; whatever callback is currently held is cleared.
        mSurfaceCallback.removeRenderCallback();
    }

    /**
     * Keeps the last surface state so that a callback attached after the surface exists still
     * learns of it. It holds the view only through a WeakReference, so getRenderView on a holder
     * may return null once the view has been collected.
     */
    private static final class SurfaceCallback implements SurfaceHolder.Callback {
        private SurfaceHolder mSurfaceHolder;
        /**
         * True only after surfaceChanged, until the next surfaceCreated or surfaceDestroyed.
         */
        private boolean mIsFormatChanged;
        private int mFormat;
        private int mWidth;
        private int mHeight;
        private IRenderCallback mRenderCallback;
        private WeakReference<BFTVSurfaceView> mWeakSurfaceView;

        public SurfaceCallback(BFTVSurfaceView surfaceView) {
            mWeakSurfaceView = new WeakReference<BFTVSurfaceView>(surfaceView);
        }

        public void addRenderCallback(IRenderCallback callback) {
            if (callback == null)
                return;

            // Only one callback is held, so adding a second one replaces the first.
            mRenderCallback = callback;

            InternalSurfaceHolder surfaceHolder = null;
            // Replays past events in order. For example, after surfaceCreated and then
            // surfaceChanged(format, 1920, 1080), a new callback receives onSurfaceCreated with
            // 1920×1080, then onSurfaceChanged with the same format and size. With no surface and
            // no change seen, it receives nothing.
            if (mSurfaceHolder != null) {
                surfaceHolder = new InternalSurfaceHolder(mWeakSurfaceView.get(), mSurfaceHolder);
                callback.onSurfaceCreated(surfaceHolder, mWidth, mHeight);
            }

            if (mIsFormatChanged) {
                if (surfaceHolder == null) {
                    surfaceHolder = new InternalSurfaceHolder(mWeakSurfaceView.get(), mSurfaceHolder);
                }
                callback.onSurfaceChanged(surfaceHolder, mFormat, mWidth, mHeight);
            }
        }

        public void removeRenderCallback() {
            mRenderCallback = null;
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            Trace.Info("surfaceCreated");
            mSurfaceHolder = holder;
            // The size is reset and reported as 0×0 here; the real format and size arrive in
            // surfaceChanged.
            mIsFormatChanged = false;
            mFormat = 0;
            mWidth = 0;
            mHeight = 0;

            InternalSurfaceHolder surfaceHolder = new InternalSurfaceHolder(mWeakSurfaceView.get(), mSurfaceHolder);
            if (mRenderCallback != null) {
                mRenderCallback.onSurfaceCreated(surfaceHolder, 0, 0);
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            Trace.Info("onSurfaceDestroyed");
            // Clearing the holder stops a callback added later from being told of a surface that
            // is gone.
            mSurfaceHolder = null;
            mIsFormatChanged = false;
            mFormat = 0;
            mWidth = 0;
            mHeight = 0;

            // The wrapper passed to onSurfaceDestroyed holds a null SurfaceHolder, so its
            // getSurface returns null.
            InternalSurfaceHolder surfaceHolder = new InternalSurfaceHolder(mWeakSurfaceView.get(), mSurfaceHolder);
            if (mRenderCallback != null) {
                mRenderCallback.onSurfaceDestroyed(surfaceHolder);
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            Trace.Info("surfaceChanged");
            mSurfaceHolder = holder;
            mIsFormatChanged = true;
            mFormat = format;
            mWidth = width;
            mHeight = height;

            InternalSurfaceHolder surfaceHolder = new InternalSurfaceHolder(mWeakSurfaceView.get(), mSurfaceHolder);
            if (mRenderCallback != null) {
                mRenderCallback.onSurfaceChanged(surfaceHolder, format, width, height);
            }
        }
    }

    /**
     * Adapts a SurfaceHolder to ISurfaceHolder. getSurfaceTexture is always null, and getSurface
     * reads the surface from the held SurfaceHolder.
     */
    private static final class InternalSurfaceHolder implements ISurfaceHolder {
        private BFTVSurfaceView mSurfaceView;
        private SurfaceHolder mSurfaceHolder;

        public InternalSurfaceHolder(BFTVSurfaceView surfaceView, SurfaceHolder surfaceHolder) {
            mSurfaceView = surfaceView;
            mSurfaceHolder = surfaceHolder;
        }

        @Override
        public void bindToMediaPlayer(IVideoPlayer mp) {
            if (mp == null)
                return;

            // The SurfaceView path attaches output with setDisplay; the TextureView path uses
            // setSurface.
            mp.setDisplay(mSurfaceHolder);
        }

        @Override
        public IRenderView getRenderView() {
            return mSurfaceView;
        }

        @Override
        public SurfaceHolder getSurfaceHolder() {
            return mSurfaceHolder;
        }

        @Override
        public SurfaceTexture getSurfaceTexture() {
            return null;
        }

        @Override
        public Surface getSurface() {
            return mSurfaceHolder == null ? null : mSurfaceHolder.getSurface();
        }
    }
}
