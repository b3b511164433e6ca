/*
 * Overwrites the intent's action with the given one, then sends the intent as an ordinary
 * broadcast from the context.
 */
package com.calrivio.bftv.pricetag.utils;

import android.content.Context;
import android.content.Intent;

public class BroadCastUtils {

    public static void sendIntentBroadCast(Context context, String action, Intent intent) {
        intent.setAction(action);
        context.sendBroadcast(intent);
    }
}
