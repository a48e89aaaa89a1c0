/*
 * Reads this app's versionName through the PackageManager of the given context.
 */
package com.moneywise.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The version name from the manifest.
 */
public class VersionHelper {
    private Context context;

    public VersionHelper(Context context) {
        this.context = context;
    }

    /**
     * Throws NameNotFoundException when the package cannot be looked up.
     */
    public String getVersion() throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    }
}
