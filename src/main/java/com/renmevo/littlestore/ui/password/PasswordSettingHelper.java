package com.renmevo.littlestore.ui.password;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the PIN setting screen in a mode (48 set, 64 turn off, 80 change) and reports a saved
 * change back as RESULT_OK.
 */
public class PasswordSettingHelper {
    private static final String LOCK_MODE = "lockMode";

    public static void start(Activity activity, int lockMode) {
        Intent intent = new Intent(activity, LSPasswordSettingActivity.class);
        intent.putExtra(LOCK_MODE, lockMode);
        // The lock mode doubles as the request code, so the caller's onActivityResult can tell
        // which mode returned.
        activity.startActivityForResult(intent, lockMode);
    }

    public static void init(LSPasswordSettingActivity activity) {
        // Without the extra, the screen opens in set mode (48).
        activity.setLockMode(activity.getIntent().getIntExtra(LOCK_MODE, 48));
    }

    public static void onPasswordChanged(LSPasswordSettingActivity activity) {
        // This only sets the result. Android delivers it to the caller once the activity finishes.
        activity.setResult(Activity.RESULT_OK);
    }
}
