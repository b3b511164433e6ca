/*
 * Long-running Android service that owns the floating price window. On creation it registers one
 * broadcast receiver, builds a WindowPresenter with itself as the Iview, loads data, starts a
 * daily refresh and shows the window according to the saved status tag. After that the receiver
 * turns show, close and change requests, connectivity changes, screen and standby events, and
 * repeated system-dialog closes into presenter calls. SHOW_TAG, the home-press countdown and
 * WindowPresenter.pressWindowReady are static state shared across receiver calls and with the
 * presenter. The Iview callbacks are empty, so presenter results reach the screen only through the
 * floating window.
 */
package com.calrivio.bftv.pricetag.service;

import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.calrivio.bftv.pricetag.db.dao.PriceTagDao;
import com.calrivio.bftv.pricetag.db.dao.PriceTagDb;
import com.calrivio.bftv.pricetag.domain.ParamInfo;
import com.calrivio.bftv.pricetag.domain.PriceDataInfo;
import com.calrivio.bftv.pricetag.presenter.WindowPresenter;
import com.calrivio.bftv.pricetag.utils.ConfigHelper;
import com.calrivio.bftv.pricetag.utils.NetWorkUtils;
import com.calrivio.bftv.pricetag.view.Iview;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ControlService extends Service implements Iview {
    /**
     * The value the countdown resets to; a toggle fires once it drops to 1, which is the third
     * close-system-dialogs broadcast within one 2-second window.
     */
    private static int homePressLimit = 3;
    private static int homePressCountdown = homePressLimit;
    private final static int GRAY_SERVICE_ID = 1001;
    public final static int LARGE_WINDOW_ID = 1002;
    /**
     * Set to LARGE_WINDOW_ID when the window is shown and to 1003 when it is closed;
     * WindowPresenter.initWindowStatus reads it to pick the view size.
     */
    public static int SHOW_TAG=1000;
    private WindowPresenter presenter;
    private ScheduledExecutorService scheduler;
    private String serialNumber;
    private static long mExitTime;

    @Override
    public void loadCustomer(String url) {

    }

    @Override
    public void loadPriceData(PriceDataInfo info) {

    }

    @Override
    public void loadManager(String url) {

    }

    @Override
    public void resetView(boolean isBig) {

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Below API 18 only this service goes foreground; from 18 on, GrayInnerService is also
        // started with the same notification id.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            startForeground(GRAY_SERVICE_ID, new Notification());
        } else {
            startService(new Intent(this, GrayInnerService.class));
            startForeground(GRAY_SERVICE_ID, new Notification());
        }
        // Asks the system to restart the service after it is killed and to redeliver the last
        // intent.
        return START_REDELIVER_INTENT;
    }

    /*
     * 在 startForeground（）后启动一个内部 Service，
     * 其内部再 startForeground（）后立即 stopForeground（true）
     */
    /*这样主service的notification会去掉*/
    public static class GrayInnerService extends Service {

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            startForeground(GRAY_SERVICE_ID, new Notification());
            /*service结束,防止重复startForeground*/
            stopForeground(true);
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }

        @Nullable
        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered before any loading, so show, close and push-id broadcasts arriving during
        // start-up are already handled.
        registerWindowShowReceiver();
        presenter = new WindowPresenter(this, this);
        try {
            serialNumber = ConfigHelper.getUUID(this);
        } catch (Exception e) {
            serialNumber = "";
        }
        String pushid = ConfigHelper.getPushid(getApplicationContext());
        presenter.loadData(serialNumber, pushid);
        // initSchedule must run before initFloatWindow, which uses scheduler to queue its retry.
        initSchedule();
        initFloatWindow();
    }

    private void initFloatWindow() {
        // Without a network, a retry of this method is queued for 3 seconds later; showWindow
        // below runs in either case, so each offline retry calls it again.
        if (!NetWorkUtils.isNetworkAvailable(getApplicationContext())) {
            scheduler.schedule(new Runnable() {
                @Override
                public void run() {
                    initFloatWindow();
                    Log.e("initfloatwindow", "----3秒后重复请求");
                }
            }, 3, TimeUnit.SECONDS);
        }
        showWindow();
    }

    private void showWindow() {
        // An empty tag means no choice has been saved yet: the window is shown and "show" is
        // stored. "show" shows it again, and any other tag, such as "close", leaves it hidden.
        String status = ConfigHelper.getStatusTag(getApplicationContext());
        Log.e("initfloatwindow", "----" + status);
        if (TextUtils.isEmpty(status)) {
            SHOW_TAG=LARGE_WINDOW_ID;
            presenter.showFloatWindow(getApplicationContext());
            // An empty serial number skips this second load; onCreate has already requested data
            // once.
            if (!TextUtils.isEmpty(serialNumber)) {
                presenter.loadData(serialNumber, ConfigHelper.getPushid(getApplicationContext()));
            }
            ConfigHelper.saveStatusTag("show", getApplicationContext());
        } else if (status.equals("show")) {
            SHOW_TAG=LARGE_WINDOW_ID;
            presenter.showFloatWindow(getApplicationContext());
            if (!TextUtils.isEmpty(serialNumber)) {
                presenter.loadData(serialNumber, ConfigHelper.getPushid(getApplicationContext()));
            }
        }
    }

    private void initSchedule() {
        if (scheduler != null) {
            scheduler.shutdown();
        }
        scheduler = Executors.newScheduledThreadPool(1);
        // Refreshes the customer code once a day, the first time one hour after start.
        scheduler.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                presenter.loadPriceCode(getApplicationContext());
            }
        }, 1, 24, TimeUnit.HOURS);
    }

    /**
     * Runs on the main thread for every registered action. The if/else chain handles at most one
     * action, and the screen and standby checks at the end run for every action, apart from that
     * chain.
     */
    BroadcastReceiver windowshowReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.mineza.window.show")) {
                if (presenter != null) {
                    SHOW_TAG=LARGE_WINDOW_ID;
                    // Saving "show" makes the next onCreate reopen the window through showWindow.
                    ConfigHelper.saveStatusTag("show", getApplicationContext());
                    presenter.showFloatWindow(getApplicationContext());
                    if (!TextUtils.isEmpty(serialNumber)) {
                        presenter.loadData(serialNumber, ConfigHelper.getPushid(getApplicationContext()));
                    }
                }
            } else if (intent.getAction().equals("com.mineza.window.close")) {
                if (presenter != null) {
                    SHOW_TAG=1003;
                    presenter.hideFloatWindow(getApplicationContext());
                    ConfigHelper.saveStatusTag("close", getApplicationContext());
                }
            } else if (intent.getAction().equals("com.mineza.window.changed")) {
                if (presenter != null) {
                    // Requests fresh price data and meanwhile caches and shows the pushed TIPS,
                    // SMALL_TITLE and PRICE extras at once.
                    presenter.loadPriceTagData(getApplicationContext());
                    ParamInfo param = new ParamInfo();
                    param.setTips(intent.getStringExtra("TIPS"));
                    param.setSmallTitle(intent.getStringExtra("SMALL_TITLE"));
                    param.setPrice(intent.getStringExtra("PRICE"));
                    ConfigHelper.updateCache(param, context);
                    presenter.reload(param);
                }
            } else if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                if (presenter != null) {
                    presenter.loadPriceTagData(getApplicationContext());
                    presenter.loadPriceCode(getApplicationContext());
                    presenter.loadManagerCode(getApplicationContext());
                    // After a connectivity change all three requests are repeated and the window
                    // is shown, whatever status tag is saved.
                    presenter.showFloatWindow(getApplicationContext());
                }
            } else if (intent.getAction().equals("android.intent.action.CLOSE_SYSTEM_DIALOGS")) {
                String reason = intent.getStringExtra("reason");
                if ("recentapps".equals(reason)) {//最近任务键
                    return;
                }
                // 2 秒内连续多次触发时切换浮窗显示
                if (WindowPresenter.pressWindowReady) {
                    WindowPresenter.pressWindowReady = false;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ControlService.homePressCountdown = homePressLimit;
                            WindowPresenter.pressWindowReady = true;
                        }
                    }, 2000);
                } else {
                    ControlService.homePressCountdown--;
                    if (ControlService.homePressCountdown == 1) {
                        presenter.toggleShow();
                        ControlService.homePressCountdown = homePressLimit;
                    }
                }
            } else if (intent.getAction().equals("com.mineza.fui.pricetag.pushid")) {
                String pushid = intent.getStringExtra("PUSHID");
                ConfigHelper.savePushid(pushid, context);
                // A push id is stored in the database only once; a repeated id finds an existing
                // row and is not added again.
                PriceTagDao dao = PriceTagDao.getInstance(context);
                if (dao.queryForFields("pushid", pushid) == null) {
                    PriceTagDb db = new PriceTagDb();
                    db.setPushid(pushid);
                    dao.add(db);
                }
            }
            // Checked after the chain, so screen-off, a short power press and the start of quick
            // standby hide the window whatever else matched.
            if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF) || intent.getAction().equals("obtetor.action.POWER_SHORTPRESSED") || intent.getAction().equals("obtetor.action.START_QUICK_STANDBY")) {
                Log.e("intentintent", "ACTION_SCREEN_OFF");
                if (presenter != null) {
                    presenter.hideFloatWindow(getApplicationContext());
                }
            }
            // Screen-on and the end of quick standby show the window again without consulting the
            // saved status tag.
            if (intent.getAction().equals(Intent.ACTION_SCREEN_ON) || intent.getAction().equals("obtetor.action.EXIT_QUICK_STANDBY")) {
                Log.e("intentintent", "ACTION_SCREEN_ON");
                if (presenter != null) {
                    presenter.showFloatWindow(getApplicationContext());
                }
            }
        }
    };


    private void registerWindowShowReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.mineza.window.show");
        filter.addAction("com.mineza.window.close");
        filter.addAction("com.mineza.window.changed");
        filter.addAction("android.media.VOLUME_CHANGED_ACTION");
        filter.addAction("obtetor.action.EXIT_QUICK_STANDBY");
        filter.addAction("obtetor.action.START_QUICK_STANDBY");
        filter.addAction("com.mineza.fui.pricetag.pushid");
        filter.addAction("com.mineza.fui.pricetag.pushid");
        //锁屏了
        filter.addAction("android.intent.action.SCREEN_OFF");
//解锁了
        filter.addAction("android.intent.action.SCREEN_ON");
        //关机
        filter.addAction("obtetor.action.POWER_SHORTPRESSED");
        filter.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS");
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(windowshowReceiver, filter);
    }

    @Override
    public void onDestroy() {
        // Saves "close" through the presenter before releasing the receiver registered in onCreate
        // and the daily scheduler.
        presenter.resetWindowStatus();
        unregisterReceiver(windowshowReceiver);
        scheduler.shutdown();
        super.onDestroy();
    }

}
