package com.moneywise.common.app;

import android.app.Application;

import com.moneywise.common.utils.AppUtils;

/**
 * Application base: hands the application context to AppUtils.
 */
public class MWApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Sets the context that every AppUtils helper reads.
        AppUtils.init(this);
    }
}
