package com.renmevo.common.ui.calc;

import android.view.View;

/**
 * Passes key taps to the digit pad.
 */
public class NumberPadButtonListener implements View.OnClickListener {
    private SFNumberPad pad;

    public NumberPadButtonListener(SFNumberPad pad) {
        this.pad = pad;
    }

    @Override
    public void onClick(View view) {
        // The pad gets the tapped view itself, so one listener can serve every key.
        pad.onKeyClick(view);
    }
}
