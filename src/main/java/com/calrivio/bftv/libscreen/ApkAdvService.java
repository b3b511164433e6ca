package com.calrivio.bftv.libscreen;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.cyveto.houyi.count.HouyiCountEngine;
import com.calrivio.bftv.libscreen.houyi.HouyiDataRepository;
import com.calrivio.bftv.libscreen.net.DownloadHelper;
import com.calrivio.bftv.libscreen.utils.NetworkUtils;
import com.calrivio.bftv.libscreen.utils.Trace;
import com.calrivio.bftv.libscreen.view.LoadingToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * apk广告service
 * <p/>
 */
public class ApkAdvService extends Service {
    /**
     * 下载下来apk存放的目录
     */
    private String downloadDir = "/data/misc/obtetor";
    private String appName = "";
    public static final String KEY_URL = "pt_url";

    //////
    public static final String KEY_DOWNLOAD_TYPE = "downloadType";
    public static final String KEY_SEC_URL = "url";
    public static final String KEY_FILE_PATH = "file_path";

    /**
     * 下载最外圈的url
     */
    public static final String KEY_APK_URL = "apkUrl";

    /**
     * MD5
     */
    public static final String KEY_MD5 = "md5";
    /**
     * packageName
     */
    public static final String KEY_PACKAGE_NAME = "packageName";
    /**
     * versionCode
     */
    public static final String KEY_VERSION_CODE = "versionCode";
    /**
     * APP名字
     */

    public static final String KEY_APP_NAME = "name";

    private LoadingToast mToast;

    private String mFilePath = "";

    //记录APk下载队列而不是SharePreference数据。
    private List<String> mLoadUrlList = new ArrayList<>();

    /**
     * apk下载监听
     */
    private DownloadHelper.OnDownloadCompletedListener apkDownloadListener = new DownloadHelper.OnDownloadCompletedListener() {

        private long lastTime = 0;
        private long curTime = 0;

        @Override
        public void onDownloadStart() {
            Trace.Debug("onDownloadStart()");
            showToast(ApkAdvService.this, appName + " 开始下载", Toast.LENGTH_SHORT);
        }

        @Override
        public void onDownloadCompleted(int result, String filePath, String url) {
            Trace.Debug("onDownloadCompleted()" + result + "; " + filePath);
            mFilePath = filePath;
            curTime = lastTime = 0;
            if (result == DownloadHelper.DOWNLOAD_SUCCESS) {
                try {
                    showToast(ApkAdvService.this, appName + " 下载完成 准备安装", Toast.LENGTH_SHORT);
                } catch (Exception e) {
                    e.getMessage();
                }

                Intent intent = new Intent();
                intent.setAction("com.obtetor.ACTION.SILENT_INSTALL");
                intent.putExtra("FILE_NAME", filePath);
                intent.putExtra("REMOVE_APK_AFTER_INSTALL", true);
                intent.putExtra("NEED_HINT_INSTALL_RESULT", false);
                intent.putExtra("CALL_INSTALLER_APP_PACKAGE_NAME", "com.obtetor.screensaver");

                //send广播安装
                ApkAdvService.this.sendBroadcast(intent);
                Trace.Debug("sendBroadcast" + intent.getAction());

                ///统计应用下载成功
                HouyiCountEngine.countAppPreLoadSuccess(HouyiDataRepository.HOUYI_AD_SCREEN_SAVER);
            } else if (result == DownloadHelper.DOWNLOAD_FAILED) {
                showToast(ApkAdvService.this, appName + " 下载失败", 2);
                File loadFile = new File(filePath);
                if (loadFile.exists()) {
                    loadFile.delete();
                }
                ///统计应用下载失败
                HouyiCountEngine.countAppPreLoadFail(HouyiDataRepository.HOUYI_AD_SCREEN_SAVER);
            }

            //如果完成清理列表。
            int index = -1;
            for (int i = 0; i < mLoadUrlList.size(); i++) {
                if (mLoadUrlList.get(i).equals(url))
                    index = i;
            }
            if (index >= 0)
                mLoadUrlList.remove(index);
        }

        @Override
        public void onProgress(int progress) {
            String text = appName + " 正在下载" + progress + "%";

            curTime = System.currentTimeMillis();
            if ((curTime - lastTime) >= 1000) {
                if (0 != lastTime) {
                    showToast(ApkAdvService.this, text, Toast.LENGTH_SHORT);
                }
                lastTime = curTime;
            }

            if (progress == 100) {
                showToast(ApkAdvService.this, text, Toast.LENGTH_SHORT);
            }
        }
    };

    /**
     * 注册apk安装完成广播的接收器
     */
    private BroadcastReceiver installCompleteReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            Trace.Debug("installCompleterReceiver result:" + intent.getIntExtra("SILENT_INSTALL_RESULT", -1));
            if (intent.getIntExtra("SILENT_INSTALL_RESULT", -1) == 1) {
                showToast(context, appName + "安装成功", 2);
            } else {
                showToast(context, appName + "安装失败", 2);
            }

            File loadFile = new File(mFilePath);
            if (loadFile.exists()) {
                loadFile.delete();
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        //注册广播
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.obtetor.ACTION.SILENT_INSTALL_COMPLETE");
        registerReceiver(installCompleteReceiver, filter);
        Trace.Debug("onCreate() : registerReceiver()");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        //下载，安装
        Trace.Debug("onStartCommand()");
        // A sticky restart brings no intent.
        String downloadType = intent == null ? null : intent.getStringExtra(ApkAdvService.KEY_DOWNLOAD_TYPE);
        if ("APK_DOWNLOAD".equals(downloadType)) {
            String downloadUrl = intent.getStringExtra(ApkAdvService.KEY_APK_URL);
            Trace.Debug("download url = " + downloadUrl);
            String md5 = intent.getStringExtra(ApkAdvService.KEY_MD5);
            appName = intent.getStringExtra(ApkAdvService.KEY_APP_NAME);
            Trace.Debug("appName=" + appName);

            //检测是否已经在队列中，在~。就不下载~~
            if (mLoadUrlList.contains(downloadUrl)) {
                Trace.Debug("this url has added. return ! " + downloadUrl);
                return super.onStartCommand(intent, flags, startId);
            }

            ///统计应用预加载开始
            HouyiCountEngine.countAppPreLoadTry(HouyiDataRepository.HOUYI_AD_SCREEN_SAVER);

            DownloadHelper downloadHelper = new DownloadHelper(ApkAdvService.this, downloadUrl, md5, downloadDir);
            downloadHelper.setDownloadCompletedListener(apkDownloadListener);

            mLoadUrlList.add(downloadUrl);
            downloadHelper.execute();
        } else if ("SEC_AD_DOWNLOAD".equals(downloadType)) {
            String path = intent.getStringExtra(KEY_FILE_PATH);
            String url = intent.getStringExtra(KEY_SEC_URL);
            DownloadHelper downloadHelper = new DownloadHelper(ApkAdvService.this, url, path);
            downloadHelper.execute();
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * showToast 显示
     *
     * @param text
     */
    private void showToast(Context context, CharSequence text, int duration) {
        Trace.Debug("duration= " + duration);
        if (mToast == null) {
            mToast = LoadingToast.makeText(context, text, duration);
        } else {
            /**
             * 1. 显示下载时 断开连接，隐藏显示
             * 2. 显示下载事 重新连接，继续按照新的内容显示
             */
            if (!NetworkUtils.isConnected(getApplicationContext())) {
                mToast.hide();
            }
            mToast.setText(text);
        }
        mToast.show();
        if (duration == 2 || duration == 4) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mToast.hide();
                }
            }, duration * 1000);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(installCompleteReceiver);
        Trace.Debug("onDestroy() ：unregisterReceiver()");
    }
}
