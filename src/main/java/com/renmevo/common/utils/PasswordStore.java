/*
 * Keeps one string under a single key in a private preferences file. A missing entry reads as the
 * empty string, and a check passes only on exact equality, so null never matches.
 */
package com.renmevo.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The 4-digit lock password, kept in the app's preferences; an empty password means no lock.
 */
public class PasswordStore {
    private static final String PREFS_NAME = "password_lock";
    private static final String KEY_PASSWORD = "password";

    private SharedPreferences prefs;

    public PasswordStore(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public String getPassword() {
        return prefs.getString(KEY_PASSWORD, "");
    }

    public void setPassword(String password) {
        // commit writes synchronously, so the new value is stored by the time this returns.
        prefs.edit().putString(KEY_PASSWORD, password).commit();
    }

    public boolean checkPassword(String password) {
        return getPassword().equals(password);
    }
}
