/*
 * Wraps the default SharedPreferences. An instance fetches them once from its context, while the
 * static methods look them up on each call, and the static putBoolean builds a throwaway instance.
 */
package com.renmevo.littlestore.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's default shared preferences, read and written by key, statically or through an
 * instance bound to a context.
 */
public class PreferenceHelper {
    private SharedPreferences prefs;

    public PreferenceHelper(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void putBoolean(String key, boolean value) {
        // commit writes synchronously before returning, so later reads see the value; its boolean
        // result is ignored.
        prefs.edit().putBoolean(key, value).commit();
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        new PreferenceHelper(context).putBoolean(key, value);
    }
}
