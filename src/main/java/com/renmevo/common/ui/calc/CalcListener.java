package com.renmevo.common.ui.calc;

/**
 * What a calculator pad drives: digit entry, plus and minus, equals, delete and clear.
 */
public interface CalcListener {
    void input(String digit);

    void setOperator(String operator);

    void calculate();

    void deleteLast();

    void clear();

    /**
     * Text to show for the current entry or result.
     */
    String getDisplayValue();
}
