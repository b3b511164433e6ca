/*
 * Stand-in for the TV voice assistant's client classes (the assistant is another program on the
 * TV and is not rebuilt here): the members this project calls, working in one process.
 */
package com.mineza.fui.tell;

import android.content.Context;
import android.content.Intent;

/**
 * Hands a Tell to the assistant as the broadcast ACTION_TELL (extras pck, tellType and the
 * words-to-value map "commands").
 */
public class TellManager {

    public static final String ACTION_TELL = "com.mineza.fui.tell.ACTION_TELL";
    private static final TellManager INSTANCE = new TellManager();

    public static TellManager getInstance() {
        return INSTANCE;
    }

    public void tell(Context context, Tell tell) {
        Intent intent = new Intent(ACTION_TELL);
        intent.putExtra("pck", tell.pck);
        intent.putExtra("tellType", tell.tellType);
        intent.putExtra("commands", tell.getAppCacheMap());
        context.sendBroadcast(intent);
    }
}
