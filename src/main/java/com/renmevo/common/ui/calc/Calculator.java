/*
 * Keeps a running BigDecimal total, a pending operator and the text being typed. setOperator and
 * calculate fold the typed text into the total.
 */
package com.renmevo.common.ui.calc;

import java.math.BigDecimal;

/**
 * Adding machine for amount fields: digits and "." build the entry, "+" and "-" chain
 * operations, "=" shows the total. The display value always parses as a number.
 */
public class Calculator implements CalcListener {
    private BigDecimal total = BigDecimal.ZERO;
    private String operator;
    private StringBuilder entry = new StringBuilder();

    @Override
    public void input(String digit) {
        // A second "." is ignored, and a leading "." becomes "0.".
        if (".".equals(digit)) {
            if (entry.indexOf(".") >= 0) {
                return;
            }
            if (entry.length() == 0) {
                entry.append('0');
            }
        } else if ("0".equals(entry.toString())) {
            // A lone "0" is replaced, so "0" then "7" gives "7", not "07".
            entry.setLength(0);
        }
        entry.append(digit);
    }

    @Override
    public void setOperator(String operator) {
        if (entry.length() > 0) {
            // With no pending operator, the entry becomes the total. So 5 + 3 - 2 = gives 5, then
            // 8, then 6.
            total = this.operator == null ? new BigDecimal(entry.toString()) : apply();
            entry.setLength(0);
        }
        // Pressing two operators in a row keeps only the last one.
        this.operator = operator;
    }

    @Override
    public void calculate() {
        if (entry.length() > 0) {
            total = this.operator == null ? new BigDecimal(entry.toString()) : apply();
            entry.setLength(0);
        }
        // Without an operator, the next entry followed by an operator replaces the total.
        operator = null;
    }

    private BigDecimal apply() {
        BigDecimal value = new BigDecimal(entry.toString());
        // Any operator other than "-" adds.
        return "-".equals(operator) ? total.subtract(value) : total.add(value);
    }

    @Override
    public void deleteLast() {
        if (entry.length() > 0) {
            entry.setLength(entry.length() - 1);
        }
    }

    @Override
    public void clear() {
        total = BigDecimal.ZERO;
        operator = null;
        entry.setLength(0);
    }

    @Override
    public String getDisplayValue() {
        if (entry.length() > 0) {
            return entry.toString();
        }
        // A total of 8.50 shows as "8.5", and a zero total shows as "0".
        return total.signum() == 0 ? "0" : total.stripTrailingZeros().toPlainString();
    }
}
