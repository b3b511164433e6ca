/*
 * Declares an image player API shaped like android.media.MediaPlayer, with data sources, prepare,
 * start, stop and MediaPlayer listener types. It adds surface size, rotation, scale, crop and
 * prepareNext/showNext calls. Most operations return an int, and both constructors and every
 * method throw RuntimeException.
 */
package com.obtetor.middleware.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceHolder;

import java.io.FileDescriptor;
import java.io.IOException;

public class BFTVImagePlayer {
    public static final int REMOTE_EXCEPTION = -65535;

    /**
     * Bundles scale factors, a crop rectangle and a rotation in degrees into one mutable object,
     * which the longer setSampleSurfaceSize and prepareNext overloads accept.
     */
    public static class InitParameter {
        public float scaleX;
        public float scaleY;
        public int cropX;
        public int cropY;
        public int cropWidth;
        public int cropHeight;
        public float degrees;

        public InitParameter() {
            throw new RuntimeException("stub");
        }
    }

    public BFTVImagePlayer() {
        throw new RuntimeException("stub");
    }

    /**
     * Static access by Context, paired with the static releaseInstance below; the instance method
     * release is a separate call.
     */
    public static BFTVImagePlayer getInstance(Context context) {
        throw new RuntimeException("stub");
    }

    public static void releaseInstance() {
        throw new RuntimeException("stub");
    }

    public int release() {
        throw new RuntimeException("stub");
    }

    /**
     * Declares the checked IOException, so callers must catch or rethrow it; the Context and Uri
     * overload below declares the same exceptions.
     */
    public int setDataSource(String path) throws IOException,
            IllegalArgumentException, SecurityException, IllegalStateException {
        throw new RuntimeException("stub");
    }

    public int setDataSource(Context context, Uri uri)
            throws IOException, IllegalArgumentException, SecurityException,
            IllegalStateException {
        throw new RuntimeException("stub");
    }

    public int prepare() throws IOException, IllegalStateException {
        throw new RuntimeException("stub");
    }

    /**
     * Unlike prepare, this declares no IOException, so callers need no catch for it.
     */
    public int prepareAsync() throws IllegalStateException {
        throw new RuntimeException("stub");
    }

    public int reset() {
        throw new RuntimeException("stub");
    }

    public int start() throws IllegalStateException {
        throw new RuntimeException("stub");
    }

    public int stop() {
        throw new RuntimeException("stub");
    }

    /**
     * These listener types are android.media.MediaPlayer interfaces, so their callbacks have
     * MediaPlayer parameters.
     */
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        throw new RuntimeException("stub");
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
        throw new RuntimeException("stub");
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        throw new RuntimeException("stub");
    }

    public int setSampleSurfaceSize(int width, int height, int displayMode) {
        throw new RuntimeException("stub");
    }

    /**
     * Adds an InitParameter to the width, height and displayMode of the overload above.
     */
    public int setSampleSurfaceSize(int width, int height, int displayMode,
            InitParameter parameter) {
        throw new RuntimeException("stub");
    }

    public int setRotate(float degrees, int displayZone) {
        throw new RuntimeException("stub");
    }

    /**
     * Takes the rotation and the scale pair in one call, with the same displayZone argument as
     * setRotate and setScale.
     */
    public int setRotateScale(float degrees, float x, float y, int displayZone) {
        throw new RuntimeException("stub");
    }

    public int setScale(float x, float y, int displayZone) {
        throw new RuntimeException("stub");
    }

    public void setDisplay(SurfaceHolder sh) {
        throw new RuntimeException("stub");
    }

    public int setCropRect(int x, int y, int width, int height) {
        throw new RuntimeException("stub");
    }

    /**
     * The five prepareNext overloads take a FileDescriptor or a file path, with or without
     * displayZone; the one-argument form takes only a path.
     */
    public int prepareNext(FileDescriptor fd, int displayMode, int sampleWidth,
            int sampleHeight, InitParameter parameter) {
        throw new RuntimeException("stub");
    }

    public int prepareNext(FileDescriptor fd, int displayMode, int sampleWidth,
            int sampleHeight, InitParameter parameter, int displayZone) {
        throw new RuntimeException("stub");
    }

    public int prepareNext(String filePath, int displayMode, int sampleWidth,
            int sampleHeight, InitParameter parameter) {
        throw new RuntimeException("stub");
    }

    public int prepareNext(String filePath, int displayMode, int sampleWidth,
            int sampleHeight, InitParameter parameter, int displayZone) {
        throw new RuntimeException("stub");
    }

    public int prepareNext(String filePath) {
        throw new RuntimeException("stub");
    }

    /**
     * showNext comes with and without a frequency argument, and show takes no arguments.
     */
    public int showNext(int frequency) {
        throw new RuntimeException("stub");
    }

    public int showNext() {
        throw new RuntimeException("stub");
    }

    public int show() {
        throw new RuntimeException("stub");
    }
}
