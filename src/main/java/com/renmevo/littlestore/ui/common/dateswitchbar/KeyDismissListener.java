/*
 * Lets the back key cancel the custom range dialog by restoring the bar's committed mode and
 * closing it.
 */
package com.renmevo.littlestore.ui.common.dateswitchbar;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Back key on the custom range dialog: closes it as cancel does.
 */
class KeyDismissListener implements DialogInterface.OnKeyListener {

    final LSDateSwitchBar bar;

    KeyDismissListener(LSDateSwitchBar bar) {
        this.bar = bar;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only back on key-up is handled; key-down and other keys return false so the dialog
        // treats them as usual and one press acts once.
        if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP) {
            return false;
        }
        CancelClickListener.restoreMode(bar);
        dialog.dismiss();
        // True consumes the event so the dialog does not handle back again.
        return true;
    }
}
