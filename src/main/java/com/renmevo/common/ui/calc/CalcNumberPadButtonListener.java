package com.renmevo.common.ui.calc;

import android.view.View;

/**
 * Passes key taps to the inline calculator pad.
 */
public class CalcNumberPadButtonListener implements View.OnClickListener {
    private SFCalcNumberPad pad;

    public CalcNumberPadButtonListener(SFCalcNumberPad pad) {
        this.pad = pad;
    }

    @Override
    public void onClick(View view) {
        // The pad reads which key it was from the tapped view.
        pad.onKeyClick(view);
    }
}
