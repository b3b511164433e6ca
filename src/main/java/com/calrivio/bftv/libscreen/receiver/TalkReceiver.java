package com.calrivio.bftv.libscreen.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calrivio.bftv.libscreen.MainScreenActivity;
import com.calrivio.bftv.libscreen.utils.Trace;

/**
 * Registered by the screen saver for the stop and power-key broadcasts: it closes the screen saver
 * that registered it (the running one when the broadcast comes with another context).
 */
public class TalkReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Trace.Info("TalkReceiver " + intent.getAction());
        if (context instanceof Activity) {
            ((Activity) context).finish();
        } else if (MainScreenActivity.instance != null) {
            MainScreenActivity.instance.finish();
        }
    }
}
