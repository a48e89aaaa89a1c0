package com.renmevo.common.ui.popupmenu;

import com.renmevo.common.ui.popupview.SFPopupView;

/**
 * Told when a popup menu is shown, when an entry is tapped, and when the menu closes.
 */
public interface PopupMenuDelegate {
    void onMenuItemSelected(SFPopupMenu popupMenu);

    void onPopupViewShown(SFPopupView popupView);

    /**
     * Called from the popup window's dismiss callback, whatever closed it.
     */
    void onPopupViewDismissed(SFPopupView popupView);
}
