package com.renmevo.common.ui.popupview;

/**
 * Where a popup view opens: below a bar at the top, or above a bar at the bottom.
 */
public enum SFPopupViewShowDirection {
    /**
     * The default for SFPopupView; it opens with showAsDropDown below the bar.
     */
    SFPopupViewShowDirectionFromTop,
    SFPopupViewShowDirectionFromBottom
}
