package com.calrivio.bftv.libscreen;

/** A screen saver of another screen mode, set up as a caller of BaseActivity would. */
public class ModeActivity extends BaseActivity {
    static int mode;

    @Override
    protected void initConfiguration() {
        mConfiguration = new Configuration.Builder(this).initScreenMode(mode).initChangeTime(5000).initPlatformString().build();
    }

    @Override
    public void onShowSkipToast(int keycode) {
    }
}
