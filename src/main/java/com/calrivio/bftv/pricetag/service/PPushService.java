package com.calrivio.bftv.pricetag.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The push SDK's service, declared by the app and handed to PushManager.initialize; it keeps the
 * SDK's connection in the app's process and has no behaviour of its own.
 */
public class PPushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
