package com.renmevo.littlestore.ui.common;

import android.view.View;

/**
 * Receives the taps on the nav bar's buttons; the button's tag tells which one (0 is back).
 */
public interface LSNavBarDelegate
{
    /**
     * button.getTag() is an Integer: 0 for the title, 1 and up for the right buttons in order.
     */
    void LSNavBarButtonOnClick(LSNavBar bar, View button);
}
