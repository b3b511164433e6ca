package com.calrivio.bftv.libscreen.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import java.net.URISyntaxException;

public class IntentUtils {

    /**
     * Parses an intent URI (as Intent.toUri writes it) and starts the activity it names. Throws
     * when the text is not an intent or no installed activity handles it.
     */
    public static void parseAndLaunchIntent(Context context, String intentString) throws URISyntaxException {
        Intent intent = Intent.parseUri(intentString, Intent.URI_INTENT_SCHEME);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            throw new ActivityNotFoundException("No activity for " + intentString);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
