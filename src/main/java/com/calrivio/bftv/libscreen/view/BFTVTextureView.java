/*
 * The TextureView counterpart of the SurfaceView render view. init, run from every constructor,
 * installs a SurfaceCallback as the texture listener. That listener tracks the current
 * SurfaceTexture and size, forwards available, size-changed and destroyed events to one
 * IRenderCallback, and replays them to a callback added late. The InternalSurfaceHolder it hands
 * out wraps the texture in a new Surface and attaches a player through setSurface. The format
 * reported is always 0.
 */
package com.calrivio.bftv.libscreen.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;
import android.view.ViewGroup;

import com.calrivio.bftv.libscreen.utils.Trace;

import java.lang.ref.WeakReference;

public class BFTVTextureView extends TextureView implements IRenderView {
    /**
     * Serves both as the texture listener and as the source of the current texture for
     * getSurfaceHolder.
     */
    private SurfaceCallback mSurfaceCallback;

    public BFTVTextureView(Context context) {
        super(context);
        init();
    }

    public BFTVTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BFTVTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(21)
    public BFTVTextureView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        mSurfaceCallback = new SurfaceCallback(this);
        setSurfaceTextureListener(mSurfaceCallback);
    }

    @Override
    public void setViewSize(int width, int height) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = width;
            layoutParams.height = height;
            setLayoutParams(layoutParams);
        }
    }

    public ISurfaceHolder getSurfaceHolder() {
        // Wraps whatever texture is current. Before the texture is available, or after it is
        // destroyed, that texture is null and the holder's getSurface returns null.
        return new InternalSurfaceHolder(this, mSurfaceCallback.mSurfaceTexture, mSurfaceCallback);
    }

    @Override
    public void addRenderCallback(IRenderCallback callback) {
        mSurfaceCallback.addRenderCallback(callback);
    }

    @Override
    public void removeRenderCallback(IRenderCallback callback) {
        // The argument is ignored; the single held callback is cleared.
        mSurfaceCallback.removeRenderCallback();
    }

    /**
     * Records the texture and size from the texture listener events, and relays them to at most
     * one IRenderCallback.
     */
    private static final class SurfaceCallback implements SurfaceTextureListener {
        private SurfaceTexture mSurfaceTexture;
        private boolean mIsFormatChanged;
        private int mWidth;
        private int mHeight;
        private WeakReference<BFTVTextureView> mWeakRenderView;
        private IRenderCallback mRenderCallback;

        public SurfaceCallback(BFTVTextureView textureView) {
            mWeakRenderView = new WeakReference<BFTVTextureView>(textureView);
        }

        public void addRenderCallback(IRenderCallback callback) {
            if (callback == null)
                return;

            mRenderCallback = callback;

            InternalSurfaceHolder surfaceHolder = null;
            // Replays the recorded state to a late callback. For example, after the texture became
            // available and was resized to 1280×720, the callback gets onSurfaceCreated(1280,
            // 720), then onSurfaceChanged(0, 1280, 720). If only availability was seen, it gets
            // onSurfaceCreated(0, 0) alone.
            if (mSurfaceTexture != null) {
                surfaceHolder = new InternalSurfaceHolder(mWeakRenderView.get(), mSurfaceTexture, this);
                callback.onSurfaceCreated(surfaceHolder, mWidth, mHeight);
            }

            if (mIsFormatChanged) {
                if (surfaceHolder == null) {
                    surfaceHolder = new InternalSurfaceHolder(mWeakRenderView.get(), mSurfaceTexture, this);
                }
                // A texture listener has no pixel format, so 0 is passed.
                callback.onSurfaceChanged(surfaceHolder, 0, mWidth, mHeight);
            }
        }

        public void removeRenderCallback() {
            mRenderCallback = null;
        }

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            Trace.Info("####onSurfaceTextureAvailable");
            mSurfaceTexture = surface;
            mIsFormatChanged = false;
            // The width and height given on availability are not kept; the callback is told 0×0,
            // and a real size is recorded only in onSurfaceTextureSizeChanged.
            mWidth = 0;
            mHeight = 0;
            InternalSurfaceHolder surfaceHolder = new InternalSurfaceHolder(mWeakRenderView.get(), mSurfaceTexture, this);
            if (mRenderCallback != null) {
                mRenderCallback.onSurfaceCreated(surfaceHolder, 0, 0);
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            Trace.Info("####onSurfaceTextureSizeChanged");
            mSurfaceTexture = surface;
            mIsFormatChanged = true;
            mWidth = width;
            mHeight = height;
            InternalSurfaceHolder surfaceHolder = new InternalSurfaceHolder(mWeakRenderView.get(), mSurfaceTexture, this);
            if (mRenderCallback != null)
                mRenderCallback.onSurfaceChanged(surfaceHolder, 0, width, height);
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            Trace.Info("####onSurfaceTextureDestroyed");
            // The callback is told with the texture; afterwards it is dropped, as in the SurfaceView
            // variant, so a callback added later is not replayed "created" with a released texture.
            mSurfaceTexture = surface;
            mIsFormatChanged = false;
            mWidth = 0;
            mHeight = 0;
            InternalSurfaceHolder surfaceHolder = new InternalSurfaceHolder(mWeakRenderView.get(), mSurfaceTexture, this);
            if (mRenderCallback != null) {
                mRenderCallback.onSurfaceDestroyed(surfaceHolder);
            }
            mSurfaceTexture = null;
            // Returning true tells TextureView to release the SurfaceTexture once this method
            // returns, so callbacks must stop using it by then.
            return true;
        }

        /**
         * Per-frame updates need no handling here.
         */
        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {

        }
    }

    /**
     * Adapts a SurfaceTexture to ISurfaceHolder. getSurfaceHolder is always null, and the surface
     * is built on demand from the texture.
     */
    private static final class InternalSurfaceHolder implements ISurfaceHolder {
        private BFTVTextureView mTextureView;
        private SurfaceTexture mSurfaceTexture;
        private SurfaceCallback mRenderCallback;

        public InternalSurfaceHolder(BFTVTextureView textureView, SurfaceTexture surfaceTexture, SurfaceCallback callback) {
            mTextureView = textureView;
            mSurfaceTexture = surfaceTexture;
            mRenderCallback = callback;
        }

        @TargetApi(16)
        @Override
        public void bindToMediaPlayer(IVideoPlayer mp) {
            if (mp == null)
                return;

            // Each bind goes through getSurface, which creates a new Surface around the texture.
            mp.setSurface(getSurface());
        }

        @Override
        public IRenderView getRenderView() {
            return mTextureView;
        }

        @Override
        public SurfaceHolder getSurfaceHolder() {
            return null;
        }

        @Override
        public SurfaceTexture getSurfaceTexture() {
            return mSurfaceTexture;
        }

        @Override
        public Surface getSurface() {
            // Each call constructs a new Surface around the same texture, so two calls return two
            // different objects.
            return mSurfaceTexture == null ? null : new Surface(mSurfaceTexture);
        }
    }
}
