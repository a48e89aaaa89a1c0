package com.renmevo.littlestore.ui.password;

import android.app.Activity;
import android.content.Intent;

import com.renmevo.common.utils.PasswordStore;
import com.renmevo.littlestore.LSApp;

/**
 * Shows the lock screen while a PIN is stored and not yet entered. Mode 16 lets Back close the
 * lock screen; any other mode sends Back to the home screen.
 */
public class LoginModeHelper {
    private static final String MODE = "mode";

    public static void showLoginIfLocked(Activity activity) {
        // The lock screen shows only while this run has not verified the PIN and a non-empty PIN
        // is stored. An empty PIN means no lock.
        if (!LSApp.passwordVerified && new PasswordStore(activity).getPassword().length() > 0) {
            activity.startActivity(new Intent(activity, LSLoginActivity.class));
        }
    }

    public static void init(LSLoginActivity activity) {
        // A missing "mode" extra gives 0, which is not 16, so Back goes to the home screen.
        activity.setMode(activity.getIntent().getIntExtra(MODE, 0));
    }
}
