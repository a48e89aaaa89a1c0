package com.renmevo.common.ui.calc;

import android.view.View;

/**
 * Passes key taps to the calculator popup.
 */
public class CalcButtonListener implements View.OnClickListener {
    private SFCalc calc;

    public CalcButtonListener(SFCalc calc) {
        this.calc = calc;
    }

    @Override
    public void onClick(View view) {
        // The tapped view tells the calculator which key it was.
        calc.onKeyClick(view);
    }
}
