/*
 * Application class that sets the ad picture path in every process. Only in the process named
 * APP_PROCESS_NAME does it copy bundled pictures, read the platform string, set a player property
 * on some platforms and initialise the ad SDK. Static helpers mute the master volume while
 * remembering the old level and restore it later, with sCurVolume carrying the value between the
 * two calls.
 */
package com.calrivio.bftv.libscreen;

import android.app.Application;
import android.content.Context;

import com.cyveto.houyi.HouyiSDK;
import com.cyveto.houyi.utils.LogHelper;
import com.obtetor.middleware.tv.BFTVCommonManager;
import com.calrivio.bftv.libscreen.utils.FileStorageUtil;
import com.calrivio.bftv.libscreen.utils.Trace;
import com.calrivio.bftv.libscreen.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ScreenApplication extends Application {

    public static final String APP_PROCESS_NAME = "com.calrivio.bftv.pricetag";  //进程名
    public static final String DEFAULT_PIC_PATH = "default_pic";    //默认图片路径
    /**
     * Filled in onCreate and ends with a path separator, so file names can be appended directly.
     */
    public static String HOUYI_AD_PIC_PATH ; //houyi图片路径
    /**
     * Keeps this default in processes other than the main one, where it is never overwritten.
     */
    public static String PLATFORM = "MST_6A838" ; //盒子平台 及芯片型号
    protected volatile boolean mIsThisApp = false;    //当前进程是否是投屏进程 true:是投屏进程
    /**
     * -1 means no saved volume, which makes resetVolume do nothing.
     */
    private static int sCurVolume = -1;  //记录当前音量

    @Override
    public void onCreate() {
        super.onCreate();
        HOUYI_AD_PIC_PATH = getFilesDir().getAbsolutePath() + File.separator + "houyi_ad" + File.separator ;
        //判断当前进程是否是本进程
        if (Utils.getProcessName(this, android.os.Process.myPid()).equals(APP_PROCESS_NAME)) {
            mIsThisApp = true;
            copyAssets();
            // 平台
            PLATFORM = BFTVCommonManager.getInstance(this).getPlatform() ;
            //设置AML平台播放器保留最后一帧。区分版本和盒子型号
            if(Utils.getFUIVersion(this) >= 3 && PLATFORM.contains("AML")) {
                Trace.Debug("setprop media.amplayer.displast_frame 1");
                setAMLPlayerShowLastFrame(true);
            }
            LogHelper.setDebugEnable(false);
            HouyiSDK.init(this);
        }

        //创建houyi图片目录
        if (!FileStorageUtil.isExists(HOUYI_AD_PIC_PATH)) FileStorageUtil.mkdir(HOUYI_AD_PIC_PATH);

    }

    //静音并记录当前音量
    public static void muteVolume(Context context) {
        BFTVCommonManager mUserAudio = BFTVCommonManager.getInstance(context);
        sCurVolume = mUserAudio.getSaveAudioMasterVolume() ;
        Trace.Debug("current volume = "+sCurVolume+"; now mute.");
        mUserAudio.setAudioMasterVolume(0) ;
    }
    //恢复原音量
    public static void resetVolume(Context context) {
        // Restores only a value saved by muteVolume, then clears it, so a second call changes
        // nothing.
        if(sCurVolume >= 0) {
            Trace.Debug("set volume " + sCurVolume);
            BFTVCommonManager mUserAudio = BFTVCommonManager.getInstance(context);
            mUserAudio.setAudioMasterVolume(sCurVolume) ;
        }
        sCurVolume = -1;
    }

    public static void setAMLPlayerShowLastFrame(boolean show){
        // true writes "1"; false writes an empty value.
        String value = (show ? "1" : "");
        try {
            // SystemProperties is reached by reflection. Every failure is printed and ignored, so
            // the caller never sees an exception.
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method m = cls.getMethod("set", String.class, String.class);
            m.invoke(null, "media.amplayer.displast_frame", value);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /************************************
     * 拷贝assets到指定路径
     */
    private void copyAssets() {
        // Decides by file count alone. With 4 pictures in assets and 4 files on disk, nothing is
        // copied. With 4 against 3, the 3 files are deleted and all assets are copied again.
        String defaultPicPath = getFilesDir().getAbsolutePath()
                + File.separator + DEFAULT_PIC_PATH;
        File file = new File(defaultPicPath);
        int count = 0 ;
        try {
            String[] assetsStrings = getAssets().list("pic");
            Trace.Info("==========copyAssets assetsStrings.size=="+assetsStrings.length);
            // count stays 0 if listing fails, so an existing non-empty folder is cleared and
            // recopied.
            if(assetsStrings != null) count = assetsStrings.length;
        }catch (IOException e){
            e.printStackTrace();
        }
        if(file.exists()) {
            File[] files = file.listFiles();
            //1.不拷贝：文件个数相等
            if(files != null && files.length == count){
                Trace.Info("==========copyAssets no copy return");
                return;
            }
            if(files != null) {
                for (File f :files) {
                    f.delete();
                }
                Trace.Info("==========copyAssets delete to copy");
            }
        }else{
            //2.直接拷贝
            file.mkdirs();
            Trace.Info("==========copyAssets mkdirs to copy");
        }

        Utils.copyAssets(getApplicationContext(), file.getAbsolutePath());
    }

}
