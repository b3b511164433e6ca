/*
 * Queues ad loads and pre-downloads as runnables on a shared executor, and delivers their results
 * through one Handler. That Handler unpacks each message and calls the listener carried inside it.
 * init must run first, because it fills the two static fields that every request hands to its
 * runnable. A request with a null listener or an empty position id is logged and dropped, and no
 * callback ever fires for it. The Handler picks the message type from msg.what and casts msg.obj
 * to match.
 */
package com.cyveto.houyi.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.cyveto.houyi.ad.entity.AdErrorMsg;
import com.cyveto.houyi.ad.entity.AdSuccessMsg;
import com.cyveto.houyi.ad.entity.PreLoadErrorMsg;
import com.cyveto.houyi.ad.entity.PreLoadSuccessMsg;
import com.cyveto.houyi.ad.net.LoadAdRunnable;
import com.cyveto.houyi.ad.net.PreDownloadRunnable;
import com.cyveto.houyi.constants.ADConstant;
import com.cyveto.houyi.interfaces.HouyiAdListener;
import com.cyveto.houyi.interfaces.HouyiPreLoadListener;
import com.cyveto.houyi.utils.HouyiExecutor;
import com.cyveto.houyi.utils.L;

import java.util.LinkedHashMap;

public class HouyiAdLoader {

    /**
     * Holds the application context from init, so the static field never keeps a caller's
     * Activity.
     */
    public static Context mContext;
    /**
     * init creates this with the no-argument Handler constructor. That binds it to the Looper of
     * the thread that calls init, so every listener callback runs on that thread, and init throws
     * if that thread has no Looper.
     */
    public static HouyiHandler mHandler;

    /** 广告位开关关闭 */
    public static final int SWITCH_IS_CLOSED = 0;
    /** 广告位开关打开 */
    public static final int SWITCH_IS_OPEN = 1;

    /** 获取广告数据成功 */
    public static final int MSG_AD_SUCCESS = 12;
    /** 获取广告数据失败 */
    public static final int MSG_AD_FAILED = 13;
    /** 预下载成功 */
    public static final int MSG_PRE_LOAD_SUCCESS = 14;
    /** 预下载失败 */
    public static final int MSG_PRE_LOAD_FAILED = 15;

    /**
     * 初始化
     * @param context {@link Context}
     */
    public static void init(Context context) {
        mContext = context.getApplicationContext();
        mHandler = new HouyiHandler();
    }

    /**
     * 支持自定义标题、描述信息的广告
     *
     * @param adPositionId 广告位Id
     * @param houyiAdListener 广告监听器
     * @param customMap 自定义
     * @param isSwitch 自定义广告开关(1:开 0:关)
     */
    public static void loadAd(String adPositionId, HouyiAdListener houyiAdListener, LinkedHashMap<String, String> customMap, int isSwitch) {
        // Every public overload sends the banner type; only the private method takes another type.
        loadAd(ADConstant.AD_TYPE_BANNER, adPositionId, houyiAdListener, customMap, isSwitch);
    }

    /**
     * 支持自定义标题、描述信息的广告
     *
     * @param adPositionId 广告位Id
     * @param houyiAdListener 广告监听器
     * @param customMap 自定义
     */
    public static void loadAd(String adPositionId, HouyiAdListener houyiAdListener, LinkedHashMap<String, String> customMap) {
        // The switch defaults to closed (0) when the caller gives none.
        loadAd(ADConstant.AD_TYPE_BANNER, adPositionId, houyiAdListener, customMap, SWITCH_IS_CLOSED);
    }

    /**
     * 不支持自定义标题、描述信息的广告
     *
     * @param adPositionId 广告位Id
     * @param houyiAdListener 广告监听器
     */
    public static void loadAd(String adPositionId, HouyiAdListener houyiAdListener) {
        // With no custom map, null goes to the runnable, and the switch defaults to closed.
        loadAd(ADConstant.AD_TYPE_BANNER, adPositionId, houyiAdListener, null, SWITCH_IS_CLOSED);
    }

    /**
     * 不支持自定义标题、描述信息的广告
     *
     * @param adPositionId 广告位Id
     * @param houyiAdListener 广告监听器
     * @param isSwitch 自定义广告开关(1:开 0:关)
     */
    public static void loadAd(String adPositionId, HouyiAdListener houyiAdListener, int isSwitch) {
        // The caller's switch value goes through with a null custom map.
        loadAd(ADConstant.AD_TYPE_BANNER, adPositionId, houyiAdListener, null, isSwitch);
    }

    /**
     * 加载广告
     *
     * @param adType 广告类型
     * @param adPositionId 广告位Id
     * @param houyiAdListener 广告监听器
     * @param customMap 自定义
     * @param isSwitch 自定义广告开关(1:开 0:关)
     */
    private static void loadAd(int adType, String adPositionId, HouyiAdListener houyiAdListener, LinkedHashMap<String, String> customMap, int isSwitch) {
        // This check runs on the caller's thread before anything is queued, so a bad request costs
        // no executor work and gets no failure callback.
        if (houyiAdListener == null || TextUtils.isEmpty(adPositionId)) {
            L.e("the params isn't match. please check the params of adPositionId and HouyiAdListener");
            return;
        }
        // The request runs off the caller's thread. Its result comes back only through a message
        // posted to mHandler, which dispatchMessage below turns into a listener call.
        HouyiExecutor.getInstance().execute(
                new LoadAdRunnable(mContext, adType, adPositionId, houyiAdListener, mHandler, customMap, isSwitch));
    }

    /**
     * 预下载广告
     *
     * @param adPositionId 广告位Id
     * @param preLoadListener 结果回调
     */
    public static void preDownload(String adPositionId, HouyiPreLoadListener preLoadListener) {
        // Same as the three-argument form with the switch set to closed (0).
        preDownload(adPositionId, preLoadListener, SWITCH_IS_CLOSED);
    }

    /**
     * 预下载广告
     *
     * @param adPositionId 广告位Id
     * @param preLoadListener 结果回调
     * @param isSwitch 自定义广告开关(1:开 0:关)
     */
    public static void preDownload(String adPositionId, HouyiPreLoadListener preLoadListener, int isSwitch) {
        // A missing listener or position id is only logged; the request is not queued and no
        // failure callback fires.
        if (preLoadListener == null || TextUtils.isEmpty(adPositionId)) {
            L.e("the params isn't match. please check the params of adPositionId and HouyiPreLoadListener");
            return;
        }
        // Pre-downloads share the executor with ad loads, so both kinds of request queue behind
        // one another.
        HouyiExecutor.getInstance().execute(
                new PreDownloadRunnable(mContext, adPositionId, preLoadListener, mHandler, isSwitch));
    }

    /**
     * 处理消息并回调
     */
    private static class HouyiHandler extends Handler {
        /**
         * Overrides dispatchMessage rather than handleMessage, so every message comes straight
         * here and any Runnable callback attached to a Message is not run.
         */
        @Override
        public void dispatchMessage(Message msg) {
            // A what code not matched below falls through with no action.
            switch (msg.what) {
                case MSG_AD_SUCCESS: // 返回广告数据
                    // A null obj is skipped quietly; an obj of a different type would throw
                    // ClassCastException on the handler's thread.
                    AdSuccessMsg successMsg = (AdSuccessMsg) msg.obj;
                    if (successMsg != null) {
                        HouyiAdListener houyiAdListener = successMsg.getAdListener();
                        if (houyiAdListener != null) {
                            // The position id goes back with the ad list, so one listener used for
                            // several positions can tell the results apart.
                            houyiAdListener.onAdSuccess(successMsg.getAdPositionId(), successMsg.getAdEntityList());
                        }
                    }
                    break;
                case MSG_AD_FAILED: // 返回广告失败
                    AdErrorMsg errorMsg = (AdErrorMsg) msg.obj;
                    if (errorMsg != null) {
                        HouyiAdListener houyiAdListener = errorMsg.getAdListener();
                        if (houyiAdListener != null) {
                            // The error code and exception reach the listener exactly as the
                            // runnable set them, so either may be its default value (0 or null).
                            houyiAdListener.onAdFailed(errorMsg.getAdPositionId(), errorMsg.getErrorCode(), errorMsg.getException());
                        }
                    }
                    break;
                case MSG_PRE_LOAD_SUCCESS: // 预下载成功
                    PreLoadSuccessMsg preLoadSuccessMsg = (PreLoadSuccessMsg) msg.obj;
                    if (preLoadSuccessMsg != null) {
                        HouyiPreLoadListener preLoadListener = preLoadSuccessMsg.getPreLoadListener();
                        if (preLoadListener != null) {
                            // The pre-load listener's onAdSuccess receives a list of PreLoadEntity
                            // items under the downloadUrlList name.
                            preLoadListener.onAdSuccess(preLoadSuccessMsg.getAdPositionId(), preLoadSuccessMsg.getDownloadUrlList());
                        }
                    }
                    break;
                case MSG_PRE_LOAD_FAILED: // 预下载失败
                    PreLoadErrorMsg preLoadErrorMsg = (PreLoadErrorMsg) msg.obj;
                    if (preLoadErrorMsg != null) {
                        HouyiPreLoadListener preLoadListener = preLoadErrorMsg.getPreLoadListener();
                        if (preLoadListener != null) {
                            // This mirrors the ad failure case, but uses the pre-load listener
                            // taken from a PreLoadErrorMsg.
                            preLoadListener.onAdFailed(preLoadErrorMsg.getAdPositionId(), preLoadErrorMsg.getErrorCode(), preLoadErrorMsg.getException());
                        }
                    }
                    break;
            }
        }
    }

}
