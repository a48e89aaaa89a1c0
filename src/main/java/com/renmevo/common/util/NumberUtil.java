/*
 * Treats any double closer to zero than one millionth as zero, which absorbs floating-point
 * rounding.
 */
package com.renmevo.common.util;

/**
 * Number checks for amounts.
 */
public class NumberUtil {
    private static final double EPSILON = 0.000001;

    public static boolean isZero(double value) {
        return Math.abs(value) < EPSILON;
    }
}
