package com.renmevo.littlestore.util;

import android.content.Context;
import android.content.Intent;

/**
 * The forum app (package named after the forum's host bbs.shopforum.example): its launch intent
 * and whether it is installed.
 */
public class BbsIntentHelper {
    private static final String BBS_PACKAGE = "example.shopforum.bbs";

    /**
     * Null when the forum app is not installed.
     */
    public static Intent getBbsIntent(Context context) {
        // Returns null when the package is not installed or has no launcher activity.
        return context.getPackageManager().getLaunchIntentForPackage(BBS_PACKAGE);
    }

    public static boolean isBbsAppInstalled(Context context, Intent intent) {
        // A null intent counts as not installed. Otherwise, something must still resolve the
        // intent.
        return intent != null && intent.resolveActivity(context.getPackageManager()) != null;
    }
}
