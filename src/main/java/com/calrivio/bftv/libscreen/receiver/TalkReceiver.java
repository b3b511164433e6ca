package com.calrivio.bftv.libscreen.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calrivio.bftv.libscreen.MainScreenActivity;
import com.calrivio.bftv.libscreen.utils.Trace;

/**
 * Registered by the screen saver for the stop and power-key broadcasts: it closes the running
 * screen saver.
 */
public class TalkReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Trace.Info("TalkReceiver " + intent.getAction());
        if (MainScreenActivity.instance != null) {
            MainScreenActivity.instance.finish();
        }
    }
}
