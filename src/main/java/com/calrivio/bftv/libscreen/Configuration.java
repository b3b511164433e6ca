package com.calrivio.bftv.libscreen;

import android.content.Context;

/**
 * 系统初始化配置
 * <p/>
 */
public class Configuration {
    /**
     * screen mode SurfaceView
     */
    public static final int SCREEN_SAVER_VIDEO_SURFACE_MODE = 0;
    /**
     * screen mode TextureView
     */
    public static final int SCREEN_SAVER_VIDEO_TEXTURE_MODE = 1;
    /**
     * screen mode Image
     */
    public static final int SCREEN_SAVER_IMAGE_MODE = 2;
    /**
     * screen mode mix
     */
    public static final int SCREEN_SAVER_MIX_MODE = 3;

    public static final int INVALID_VALUE = -1;
    public static boolean isJDChannel = false;

    /**
     * init parameter
     */
    public final int mScreenMode;
    public final int mChangeTime;
    public final String mPlatformString;

    private Configuration(Builder builder) {
        mScreenMode = builder.screenMode;
        mChangeTime = builder.changeTime;
        mPlatformString = builder.platformString;
        isJDChannel = builder.isJDChannel;
    }


    public static class Builder {
        private int screenMode = INVALID_VALUE;
        private int changeTime = INVALID_VALUE;
        private String platformString = null;
        private boolean isJDChannel = false;

        private Context mContext;

        public Builder(Context context) {
            mContext = context.getApplicationContext();
        }

        public Builder initScreenMode(int screenMode) {
            this.screenMode = screenMode;
            return this;
        }

        public Builder initChangeTime(int changeTime) {
            this.changeTime = changeTime;
            return this;
        }

        public Builder initPlatformString() {
            this.platformString = ScreenApplication.PLATFORM;
            return this;
        }

        public Builder initJDChannel(boolean isJDChannel) {
            this.isJDChannel = isJDChannel;
            return this;
        }

        private void initEmptyFieldsWithDefaultValues() {
            if (screenMode == INVALID_VALUE) screenMode = SCREEN_SAVER_VIDEO_SURFACE_MODE;
            if (changeTime == INVALID_VALUE) changeTime = 5 * 1000;
        }

        public Configuration build() {
            initEmptyFieldsWithDefaultValues();
            return new Configuration(this);
        }
    }


}
