/*
 * Stand-in for the push SDK (a push service that cannot be had here). It gives the app a client id
 * and hands a payload to the registered intent service: starting that service with the extra
 * "payload" (bytes) delivers it as a transmitted message, as the SDK's own service would.
 */
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("push_standin", Context.MODE_PRIVATE);
    }

    /**
     * Starts the app's push service and gives the device a client id (kept across starts).
     */
    public void initialize(Context context, Class<? extends Service> serviceClass) {
        if (getClientid(context) == null) {
            prefs(context).edit().putString("clientid", UUID.randomUUID().toString().replace("-", "")).apply();
        }
        context.startService(new Intent(context, serviceClass));
    }

    /**
     * Registers the service that receives the SDK's callbacks and tells it the client id.
     */
    public void registerPushIntentService(Context context, Class<? extends GTIntentService> serviceClass) {
        prefs(context).edit().putString("intent_service", serviceClass.getName()).apply();
        String clientId = getClientid(context);
        if (clientId != null) {
            context.startService(new Intent(context, serviceClass).putExtra(GTIntentService.EXTRA_CLIENT_ID, clientId));
        }
    }

    public String getClientid(Context context) {
        return prefs(context).getString("clientid", null);
    }
}
