package com.renmevo.common.ui.keyboard;

import android.view.View;

/**
 * Shows the calculator keyboard when its field gains focus and hides it when the field loses it.
 */
public class CalcFocusChangeListener implements View.OnFocusChangeListener {
    private SFCalcEditText editText;

    public CalcFocusChangeListener(SFCalcEditText editText) {
        this.editText = editText;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Only the focus flag is forwarded; the field itself decides whether to show or hide the
        // keyboard.
        editText.onFocusChange(hasFocus);
    }
}
