/*
 * Forwards each click to its report fragment's toggleSelected and casts the clicked view to
 * Button, so it must be attached only to Buttons.
 */
package com.renmevo.littlestore.ui.report2;

import android.view.View;
import android.widget.Button;

/**
 * Toggles a report page's year/month button.
 */
class DateButtonClickListener implements View.OnClickListener {
    final LSReportFragment fragment;

    DateButtonClickListener(LSReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.toggleSelected((Button) v);
    }
}
