package com.renmevo.littlestore.ui.common.dateswitchbar;

import android.content.DialogInterface;

/**
 * Confirm of the custom range dialog: the picked range becomes the bar's period.
 */
class ConfirmClickListener implements DialogInterface.OnClickListener {

    final LSDateSwitchBar bar;

    ConfirmClickListener(LSDateSwitchBar bar) {
        this.bar = bar;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Cancel and back only restore the mode; only this path applies the picked range.
        bar.applyPendingRange();
    }
}
