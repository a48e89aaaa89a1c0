package com.renmevo.common.ui.keyboard;

/**
 * Code and label given to a digit key when the calculator keyboard shuffles its digits.
 */
public class ShuffledKey {
    /**
     * Code and label are fixed once built; there are no setters.
     */
    private int code;
    private CharSequence label;

    public ShuffledKey(SFCalcEditText editText, int code, CharSequence label) {
        this.code = code;
        this.label = label;
    }

    public int getCode() {
        return code;
    }

    public CharSequence getLabel() {
        return label;
    }
}
