/*
 * Collects typed digits in a string buffer that keys append to, backspace trims from the end, and
 * the display reads back as text.
 */
package com.renmevo.common.ui.calc;

/**
 * The digits typed on the digit pad.
 */
public class NumberPadModel {
    private StringBuilder digits = new StringBuilder();

    public void input(String digit) {
        digits.append(digit);
    }

    public void deleteLast() {
        // The guard stops a backspace on an empty buffer from passing setLength a negative length,
        // which would throw.
        if (digits.length() > 0) {
            digits.setLength(digits.length() - 1);
        }
    }

    public CharSequence getDisplayValue() {
        return digits.toString();
    }
}
