/*
 * The contract for a view that video renders into. The view can be resized, and it reports surface
 * creation, change and destruction to a render callback. Each report carries an ISurfaceHolder
 * that exposes the surface in whatever form the view has and can attach it to a player.
 */
package com.calrivio.bftv.libscreen.view;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;

public interface IRenderView {
    void setViewSize(int width, int height);

    void addRenderCallback(IRenderCallback callback);

    void removeRenderCallback(IRenderCallback callback);

    interface IRenderCallback {
        void onSurfaceCreated(ISurfaceHolder holder, int width, int height);

        void onSurfaceChanged(ISurfaceHolder holder, int format, int width, int height);

        void onSurfaceDestroyed(ISurfaceHolder holder);
    }

    interface ISurfaceHolder {
        IRenderView getRenderView();

        SurfaceHolder getSurfaceHolder();

        Surface getSurface();

        SurfaceTexture getSurfaceTexture();

        void bindToMediaPlayer(IVideoPlayer mp);
    }
}
