/*
 * Runs the screensaver as an activity that decides, as each picture is shown, which hints to
 * display and what a confirm press or voice command launches. onShowSkipToast stores the index of
 * the current ad entry in mCurShowIndex. When at least 1800000 ms (30 minutes) have passed since
 * onResume or the last switch, it also swaps the main fragment for a SecondaryAdFragment.
 * performClick later reads that stored index to launch or download an app, open a web page or fire
 * a parsed intent, then counts the click. Key presses and voice callbacks both lead into
 * performClick. The voice observer is added in onResume and removed in onDestroy.
 */
package com.calrivio.bftv.libscreen;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.cyveto.houyi.count.HouyiCountEngine;
import com.mineza.fui.tell.Tell;
import com.mineza.fui.tell.TellManager;
import com.mineza.fui.thirdparty.InterceptionData;
import com.mineza.fui.thirdparty.VoiceFeedback;
import com.mineza.fui.thirdparty.notify.DataChange;
import com.mineza.fui.thirdparty.notify.IVoiceObserver;
import com.calrivio.bftv.libscreen.fragment.SecondaryAdFragment;
import com.calrivio.bftv.libscreen.model.DataEntity;
import com.calrivio.bftv.libscreen.model.HouYiDataEntity;
import com.calrivio.bftv.libscreen.utils.IntentUtils;
import com.calrivio.bftv.libscreen.utils.NetworkUtils;
import com.calrivio.bftv.libscreen.utils.Trace;
import com.calrivio.bftv.libscreen.utils.Utils;
import com.calrivio.bftv.libscreen.view.SecAdToast;
import com.calrivio.bftv.libscreen.view.TipsToast;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class MainScreenActivity extends BaseActivity implements IVoiceObserver {

    /**
     * Points at the live activity from onCreate until onDestroy clears it.
     */
    public static MainScreenActivity instance = null;
    /**
     * -1 means no ad entry has been shown yet, so performClick ignores clicks. Entries that are
     * not HouYiDataEntity return before this is updated, so it keeps the last ad index seen.
     */
    private int mCurShowIndex = -1;  // the index for showing PictureView

    /**
     * Start of the 30-minute window for switching to the secondary ad fragment; reset in onResume
     * and on each switch.
     */
    private long lastTime;
    //广告弹出间隔，单位ms
    private static final long secAdStartTime = 1800000;

    @Override
    protected void initConfiguration() {
        // Mixed screensaver mode, with pictures changing every 15000 ms.
        mConfiguration = new Configuration.Builder(this)
                .initScreenMode(Configuration.SCREEN_SAVER_MIX_MODE)
                .initChangeTime(15*1000)
                .initPlatformString()
                .build();
    }

    /**
     * @param curShowIndex showing pic index
     */
    @Override
    public void onShowSkipToast(int curShowIndex) {
        Trace.Debug("onShowSkipToast("+curShowIndex+")");
        // Ignores indexes the current fragment's list cannot hold.
        if (mMainFragment.getList() == null) return;
        if(curShowIndex >= mMainFragment.getList().size()) return;

        // Checked only while the fragment is not already secondary, so the switch happens at most
        // once per fragment. It returns before any hint is shown and before mCurShowIndex is
        // updated for this index.
        if (!(mMainFragment instanceof SecondaryAdFragment) && System.currentTimeMillis() - lastTime >= secAdStartTime) {
            lastTime = System.currentTimeMillis();
            mMainFragment = new SecondaryAdFragment();
            mMainFragment.setViewModel(mViewModel);
            replaceFragment(mMainFragment, MAIN_FRAGMENT_TAG);
            return;
        }
        // Only HouYiDataEntity entries carry jump intents and ad flags, so all other entries show
        // no hints.
        DataEntity dataEntity = (DataEntity) mMainFragment.getList().get(curShowIndex);
        if(!(dataEntity instanceof HouYiDataEntity)) return;
        mCurShowIndex = curShowIndex;
        final HouYiDataEntity houYiDataEntity = (HouYiDataEntity) dataEntity;
        String intentString = houYiDataEntity.getIntent();
        Trace.Debug("intentString = " + intentString);
        String adType = houYiDataEntity.getAdType();
        //有跳转intent
        boolean showIntent = !TextUtils.isEmpty(intentString);
        // Selects the "download and install" wording instead of "view details".
        boolean isApkAdType = adType.equals(HouYiDataEntity.AD_TYPE_APK);
        boolean showAd = houYiDataEntity.showAdFlag();//是否显示广告标识

        // The secondary screen uses its own wording, which also mentions closing with Back.
        final boolean isSecondaryScreen = mMainFragment instanceof SecondaryAdFragment;
        //广告文案
        String contentStr = isSecondaryScreen ? "按确定键查看详情返回键关闭" : (isApkAdType ? "按确认键下载安装" : "按确认键查看详情");
        //1.显示隐藏"按确认键查看详情…"
        if (showIntent) {
            // The confirm hint appears only when a jump intent exists; otherwise any hint still on
            // screen is hidden.
            TipsToast.makeText(getApplicationContext(), contentStr, Toast.LENGTH_SHORT).show();
        } else {
            if (TipsToast.getToast() != null) {
                TipsToast.getToast().hide();
            }
        }

        //2.显示隐藏“广告XXs”toast
        if(isSecondaryScreen) {
            // A one-element array lets the anonymous Runnable change the remaining seconds. With
            // sTime 3, the text reads 3 at once, then 2, 1 and 0 at one-second steps, and the
            // toast hides one second after reaching 0.
            final int[] sTimeArray = {houYiDataEntity.getSTime()};
            final String str = "广告" + sTimeArray[0] + "s";
            SecAdToast.makeText(getApplicationContext(), str, Toast.LENGTH_SHORT).show();
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (sTimeArray[0] != 0) {
                        sTimeArray[0]--;
                        String secAdStr = "广告 " + sTimeArray[0] + "s";
                        SecAdToast.getToast().setText(secAdStr);
                        getHandler().postDelayed(this, 1000);
                    } else {
                        if (SecAdToast.getToast() != null) {
                            SecAdToast.getToast().hide();
                        }
                        // Nothing reposts on this branch, so the countdown stops here.
                        getHandler().removeCallbacks(this);
                    }
                }
            }, 1000);
        }else {
            // Outside the secondary screen, only a plain ad label is shown, and only when the
            // entry's ad flag is set.
            if (showAd) {//显示"广告"
                SecAdToast.makeText(getApplicationContext(), "广告", Toast.LENGTH_SHORT).show();
            } else {
                if (SecAdToast.getToast() != null) {
                    SecAdToast.getToast().hide();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the static reference is already valid while the base class
        // initialises.
        instance = this;
        //设置应用程序永不结束
        noKillApplication();
        super.onCreate(savedInstanceState);


    }

    /**
     * Acts on the entry at mCurShowIndex. APK ads are launched if already installed at a high
     * enough version and downloaded otherwise; http links open in WebViewActivity; anything else
     * is parsed as an intent. Successful clicks are then counted.
     */
    private void performClick() {
        if (mMainFragment.getList() == null) return;
        int size = mMainFragment.getList().size();
        if (0 == size) {
            return;
        } else if (mCurShowIndex < 0 || mCurShowIndex >= size) {
            return;
        }

        DataEntity dataEntity = (DataEntity) mMainFragment.getList().get(mCurShowIndex);
        if(!(dataEntity instanceof HouYiDataEntity)) return;
        // No jump is tried offline; the user gets a toast instead.
        if (!NetworkUtils.isConnected(this)) {
            Trace.Info("==========onKeyDown not skip because The Network is not disconnected");
            showToast(getApplicationContext(), getString(R.string.not_skip_for_disconnect_network));
            return;
        }
        final HouYiDataEntity houYiDataEntity = (HouYiDataEntity) dataEntity;
        final String intentString = houYiDataEntity.getIntent();
        if (!TextUtils.isEmpty(intentString)) {
            Trace.Info("==========onKeyDown skip index==" + mCurShowIndex + "; intentString==" + intentString);
        } else {
            Trace.Warn("intentString is null. no respond click!");
            return;
        }

        //检测是否是apk跳转类型。1：apk
        boolean isApkAdType = houYiDataEntity.getAdType().equals(HouYiDataEntity.AD_TYPE_APK);
        // Cleared only when a download service starts, so the screensaver stays up while the
        // download runs.
        boolean finished = true;//activity是否finish
        if(isApkAdType) {
            Trace.Debug("adType is apk!");
            // error ends up true if any of apkUrl, md5 or packageName is missing. For example,
            // JSON with apkUrl and md5 but no packageName fails. A parse exception also sets it.
            boolean error = false;//检测json格式是否有错
            try {
                JSONObject jsonObject = new JSONObject(intentString);
                error = !jsonObject.has("apkUrl");
                error = jsonObject.has("md5") ? error : true;
                error = jsonObject.has("packageName") ? error : true;
                if(!error) {
                    String apkUrl = jsonObject.getString("apkUrl");
                    String md5 = jsonObject.getString("md5");
                    String packageName = jsonObject.getString("packageName");
                    String name = "";
                    if(jsonObject.has("name")) {
                        name = jsonObject.getString("name");
                    }
                    //如果版本高或者应用未安装，就下载安装
                    if (jsonObject.has("versionCode") && Utils.isPackageInstalled(getApplicationContext(), packageName)) {
                        int jsonVersionCode = jsonObject.getInt("versionCode");
                        Trace.Debug("json versionCode="+jsonVersionCode);
                        int installedVersionCode = Utils.getVersionCode(getApplicationContext(), packageName);
                        //json versionCode <= installed versionCode
                        if(jsonVersionCode <= installedVersionCode) {
                            Trace.Debug(packageName+" has installed. versionCode = "+installedVersionCode);
                            if(jsonObject.has("installed_jump")){
                                try{
                                    // If installed_jump cannot be parsed or launched, the app is
                                    // opened by package name instead.
                                    IntentUtils.parseAndLaunchIntent(getApplicationContext(),jsonObject.getString("installed_jump"));
                                }catch (Exception e){
                                    Utils.launchAppByPackageName(this,packageName);
                                }
                            }else{
                                Utils.launchAppByPackageName(this,packageName);
                            }

                            //直接跳转后结束
                            finish();
                            return;
                        }
                    }
                    // Extras for ApkAdvService: the download URL, checksum, package, display name
                    // (empty when absent) and download type.
                    Intent intent = new Intent(this, ApkAdvService.class);
                    intent.putExtra("apkUrl", apkUrl);
                    intent.putExtra("md5", md5);
                    intent.putExtra("packageName", packageName);
                    intent.putExtra("name", name);
                    intent.putExtra("downloadType", "APK_DOWNLOAD");
                    Trace.Debug("start ApkAdvService");
                    //启动下载服务
                    startService(intent);
                    finished = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                error = true;
            }
            // On a JSON error, shows a toast and leaves without finishing or counting.
            if(error) {
                Toast.makeText(this, getString(R.string.skip_error), Toast.LENGTH_LONG).show();
                return;
            }
        }else if(intentString.startsWith("http")){//web类型跳转
            WebViewActivity.newInstance(this,intentString);
        } else {//跳转OTT应用
            try{
                // Remaining strings are handed to IntentUtils; if that throws, the error toast
                // shows and nothing is counted.
                IntentUtils.parseAndLaunchIntent(this,intentString);
            }catch(Exception e) {
                e.printStackTrace();
                Toast.makeText(this, getString(R.string.skip_error), Toast.LENGTH_LONG).show();
                return;
            }
        }
        //统计
        Trace.Debug("AdId = "+houYiDataEntity.getAdId()+", AdPosition = "+houYiDataEntity.getAdPositionId());
        //统计自身点击
        HouyiCountEngine.countSelfClick(houYiDataEntity.getAdId(), houYiDataEntity.getAdPositionId());
        //统计第三方点击
        if (houYiDataEntity.getClick() != null) {
            // Each third-party click URL is reported separately; a null list skips this step.
            for (int i = 0, size2 = houYiDataEntity.getClick().size(); i < size2; i++) {
                String thirdSkipUrl = houYiDataEntity.getClick().get(i);
                HouyiCountEngine.countThird(thirdSkipUrl);
                Trace.Debug("###click countThird(" + thirdSkipUrl + ") ");
            }
        }

        //finish MainScreenActivity
        if(finished) {
            // Not reached after an APK download starts, because finished is false on that path.
            finish();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down events are filtered. Volume returns false without reaching super. Left and
        // right are swallowed. Back is logged and passed on. Center and Enter trigger the click.
        if(event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()){
                case KeyEvent.KEYCODE_VOLUME_UP:
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                    //音量键不作处理
                    return false;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    //左右方向键，消耗事件
                    return true;
                case KeyEvent.KEYCODE_BACK:
                    Trace.Debug("###dispatchKeyEvent back Key");
                    break;
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                    Trace.Debug("###dispatchKeyEvent ok Key");
                    performClick();
                    return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, before the voice command is registered.
        forbidOldScreenStart(this);
        Log.d("jayz", "ScreenSaver onResume()");
        // Restarts the 30-minute window for the secondary ad switch.
        lastTime = System.currentTimeMillis();

        //1.绑定语音拦截，接收语音回调
        DataChange.getInstance().addObserver(this);
        registerVoiceBar();
    }

    /***
     * 禁止启动老版本投放
     */
    public void forbidOldScreenStart(Context context){
        ActivityManager mActivityManager;
        mActivityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        if (mActivityManager!=null){
            // Asks the system to kill the background processes of that fixed package.
            mActivityManager.killBackgroundProcesses("com.obtetor.screensaver");
        }
    }

    @Override
    public VoiceFeedback update(final InterceptionData data) {
        // Posted to the activity's handler so that performClick and finish run there instead of on
        // the calling thread. Returns null as feedback.
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                String switchTag = data.needValue;
                // Type 4 matches the tellType registered in registerVoiceBar.
                if( data.tellType == 4) {

                    switch (switchTag){
                        case "clickTag":{
                             performClick();
                        }break;
                        case "backTag":{
                            finish();
                        }break;
                    }
                }
            }
        });
        return null;
    }
    //注册语音命令
    private void registerVoiceBar(){
        //构建语音命令集合
        ConcurrentHashMap<String,String> commands =new ConcurrentHashMap<String, String>();
        // Three confirm phrases map to clickTag and three close phrases map to backTag; update
        // switches on these tags.
        commands.put("确定", "clickTag");
        commands.put("确认", "clickTag");
        commands.put("查看详情", "clickTag");
        commands.put("关闭", "backTag");
        commands.put("退出", "backTag");
        commands.put("返回", "backTag");

        //注册语音
        Tell tell = new Tell();
        tell.setAppCacheMap(commands);
        // The package name and type 4 tell TellManager which app the commands belong to.
        tell.pck = getPackageName();
        tell.tellType= 4;
        TellManager.getInstance().tell(getApplication(), tell);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //2.销毁语音拦截
        DataChange.getInstance().deleteObserver(this);
        // Clears the static reference so it does not outlive the activity.
        if(instance != null ) instance = null;
        if(TipsToast.getToast() != null){
            TipsToast.getToast().hide();
        }
        if(SecAdToast.getToast() != null){
            SecAdToast.getToast().hide();
        }
        // Runs after the observer is removed and both toasts are hidden.
        killApplication();
    }
}
