package com.renmevo.littlestore.ui.common.dateswitchbar;

import android.content.DialogInterface;

import com.renmevo.common.ui.popupmenu.MenuItem2;
import com.renmevo.littlestore.bean.enumtype.LSeDateBarTitleFmt;

/**
 * Cancel of the custom range dialog: the bar goes back to the mode last committed in its menu.
 */
class CancelClickListener implements DialogInterface.OnClickListener {

    final LSDateSwitchBar bar;

    CancelClickListener(LSDateSwitchBar bar) {
        this.bar = bar;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        restoreMode(bar);
    }

    static void restoreMode(LSDateSwitchBar bar) {
        // Uses the committed index, so an uncommitted pick in the menu is discarded.
        MenuItem2 item = (MenuItem2) bar.menuItems.get(bar.popupMenu.getSelectedIndex());
        // A menu item id is an ordinal of LSeDateBarTitleFmt, so ids must follow the enum order.
        // An id out of range throws.
        bar.dateShowType = LSeDateBarTitleFmt.values()[item.getId()];
    }
}
