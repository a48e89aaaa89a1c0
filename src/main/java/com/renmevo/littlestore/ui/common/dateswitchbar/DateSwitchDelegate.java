package com.renmevo.littlestore.ui.common.dateswitchbar;

import android.widget.ImageButton;

/**
 * Told when a date bar steps with an arrow and whenever its period changes.
 */
public interface DateSwitchDelegate {
    void onArrowClicked(ImageButton button);

    /**
     * Implementers reread the bar's mode and dates here, as LSChartFragment does.
     */
    void onDateChanged(LSDateSwitchBar bar);
}
