package com.moneywise.common.utils;

/**
 * Number formatting for the cost adjustment lists; same rules as AppUtils.
 */
public class FormatUtils {

    /**
     * Up to three decimals, trailing zeros dropped.
     */
    public static String formatCount(double value) {
        return AppUtils.formatCount(value);
    }

    /**
     * Always two decimals.
     */
    public static String formatMoney(double value) {
        return AppUtils.formatMoney(value);
    }
}
