package com.calrivio.bftv.libscreen;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.Toast;

import com.obtetor.middleware.tv.BFTVCommonManager;
import com.zenvarel.app.SystemControlManager;
import com.calrivio.bftv.libscreen.fragment.MainBaseFragment;
import com.calrivio.bftv.libscreen.fragment.MainImageHouYiFragment;
import com.calrivio.bftv.libscreen.fragment.MainMixFragment;
import com.calrivio.bftv.libscreen.fragment.MainNotBlackVideoFragment;
import com.calrivio.bftv.libscreen.receiver.TalkReceiver;
import com.calrivio.bftv.libscreen.utils.Trace;
import com.calrivio.bftv.libscreen.viewmodel.HouyiViewModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.lang.ref.WeakReference;

/**
 * 屏保界面基类
 * <p/>
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected ScreenSaverHandler mHandler;

    protected Configuration mConfiguration;

    protected TalkReceiver mTalkReceiver;

    protected MainBaseFragment mMainFragment;

    protected HouyiViewModel mViewModel;

    protected static boolean isKillSelf = true;

    public static final String MAIN_FRAGMENT_TAG = "main_fragment";

    public static final int MSG_DECODE_IMAGE = 0;

    public static final int MSG_CHANGE_IMAGE = 1;

    public static final int MSG_DECODE_IMAGE_FOR_MIX = 2;

    public static final int MSG_CHANGE_IMAGE_FOR_MIX = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_screen);
        Trace.Debug("onCreate: isKillSelf = " + isKillSelf);

        initReceiver();
        initImageLoadConfiguration();
        initConfiguration();
        initView();
        mHandler = new ScreenSaverHandler(this);
        TextUtils.isEmpty(BFTVCommonManager.getInstance(getApplicationContext()).getPlatform());
    }

    protected void initView() {
        mViewModel = new HouyiViewModel(getApplicationContext());
        if (getConfiguration().mScreenMode == Configuration.SCREEN_SAVER_MIX_MODE) {  /**surface+图片模式**/
            mMainFragment = new MainMixFragment();//// mViewModel不能持有mActivity的引用，否则内存泄漏。Fragment.onDestroy销毁Fragment
        } else if (getConfiguration().mScreenMode == Configuration.SCREEN_SAVER_IMAGE_MODE) {
            mMainFragment = new MainImageHouYiFragment();
        } else if (getConfiguration().mScreenMode == Configuration.SCREEN_SAVER_VIDEO_SURFACE_MODE
                || getConfiguration().mScreenMode == Configuration.SCREEN_SAVER_VIDEO_TEXTURE_MODE) {
            mMainFragment = new MainNotBlackVideoFragment();
        } else {
            Trace.Error("####no match screen mode");
        }

        mMainFragment.setViewModel(mViewModel);
        addFragment(mMainFragment, MAIN_FRAGMENT_TAG);
    }

    @Override
    public void onConfigurationChanged(android.content.res.Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        Trace.Info("======onStop");
        super.onStop();
        killApp();
    }

    @Override
    protected void onDestroy() {
        Trace.Info("======onDestroy");
        super.onDestroy();
        endReceiver();
        if (mConfiguration.mPlatformString.contains("AML")) {
            ScreenApplication.setAMLPlayerShowLastFrame(false);
            clearAMLLastFrame();
        }
        ScreenApplication.resetVolume(getApplicationContext());
    }

    private void killApp() {
        sendExitBroadCast();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 100);
    }

    protected void killApplication() {
        if (isKillSelf) {
            Trace.Info("###kill BFTVScreensaver process by myself");
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        isKillSelf = true;
    }

    public void noKillApplication() {
        isKillSelf = false;
    }

    protected void initImageLoadConfiguration() {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .threadPoolSize(1)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                .build();
        ImageLoader.getInstance().init(config);
    }

    public Configuration getConfiguration() {
        return mConfiguration;
    }

    public void clearAMLLastFrame() {
        if (!ScreenApplication.PLATFORM.contains("AML"))
            return;

        try {
            SystemControlManager systemControlManager = new SystemControlManager(getApplicationContext());
            systemControlManager.writeSysFs("/sys/class/video/disable_video", "2");
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    protected void showToast(final Context context, final String str) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, str, Toast.LENGTH_LONG).show();
            }
        });
    }

    public Handler getHandler() {
        return mHandler;
    }

    public Fragment getMainFragment() {
        return mMainFragment;
    }

    protected abstract void initConfiguration();

    public abstract void onShowSkipToast(int keycode);

    protected static class ScreenSaverHandler extends Handler {

        private WeakReference<Context> weakReference;

        public ScreenSaverHandler(Context context) {
            weakReference = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BaseActivity activity = (BaseActivity) weakReference.get();
            if (activity == null)
                return;
            switch (msg.what) {
                case MSG_CHANGE_IMAGE:
                    /**换图片 */
                    if (activity.mMainFragment instanceof MainImageHouYiFragment)
                        ((MainImageHouYiFragment) activity.mMainFragment).changeImageView();
                    break;
                case MSG_DECODE_IMAGE:
                    if (activity.mMainFragment instanceof MainImageHouYiFragment)
                        ((MainImageHouYiFragment) activity.mMainFragment).decodeSpecificImage();
                    break;
                case MSG_DECODE_IMAGE_FOR_MIX:
                    if (activity == null)
                        return;
                    Trace.Info("MSG_DECODE_IMAGE_FOR_MIX");
                    if (activity.mMainFragment instanceof MainMixFragment) ///这有可能为空，需要注意
                        ((MainMixFragment) activity.mMainFragment).decodeNext();
                    break;
                case MSG_CHANGE_IMAGE_FOR_MIX: /**换图片 */
                    if (activity.mMainFragment instanceof MainMixFragment) ///这有可能为空，需要注意
                        ((MainMixFragment) activity.mMainFragment).changeToNextItem();
                    break;

            }
        }
    }

    protected void initReceiver() {
        mTalkReceiver = new TalkReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("obtetor.action.STOP_SCREEN_SAVER");
        intentFilter.addAction("obtetor.action.POWER_SHORTPRESSED");
        intentFilter.addAction("obtetor.action.POWER_LONGPRESSED");
        registerReceiver(mTalkReceiver, intentFilter);
    }

    protected void endReceiver() {
        if (mTalkReceiver != null) unregisterReceiver(mTalkReceiver);
    }

    protected void sendExitBroadCast() {
        Trace.Info("=========sendExitBroadCast");
        Intent intent = new Intent();
        intent.setAction("obtetor.action.SCREEN_SAVER_APP_EXIT");
        sendBroadcast(intent);
    }

    protected void addFragment(@NonNull Fragment fragment, @NonNull String tag) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.view_root, fragment, tag);
        fragmentTransaction.commit();
    }

    protected void replaceFragment(Fragment fragment, String tag) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.view_root, fragment, tag);
        fragmentTransaction.commit();
    }
}
