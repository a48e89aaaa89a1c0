/*
 * Keeps the toast it last showed in a static field. Cancelling that toast before making a new one
 * means only the newest text is on screen.
 */
package com.moneywise.common.ui;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows one short toast at a time: a new toast replaces the one still showing.
 */
public class ToastHelper {
    private static Toast toast;

    public static void show(Context context, String text) {
        // Cancels and forgets the previous toast, so rapid calls do not queue up toasts.
        cancel();
        toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void show(Context context, int resId) {
        show(context, context.getString(resId));
    }

    public static void showToast(Context context, String text) {
        show(context, text);
    }

    public static void showToast(Context context, int resId) {
        show(context, resId);
    }

    public static void cancel() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
