/*
 * Formats and divides doubles through BigDecimal, so results have a fixed number of decimals
 * rounded half-up; division by zero gives zero instead of throwing.
 */
package com.pelraria.business.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Number formatting for money and points; rounding is half-up.
 */
public class MoneyFormatter {

    /**
     * Exactly scale decimals: formatDecimal(2.5, 2) gives "2.50".
     */
    public static String formatDecimal(double value, int scale) {
        // valueOf goes through the double's shortest decimal text, so 2.675 at scale 2 gives 2.68.
        return BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    public static BigDecimal divideValue(double dividend, double divisor, int scale) {
        // A zero divisor gives 0 with scale 0 instead of an ArithmeticException, so callers see
        // "0" whatever scale they asked for.
        if (divisor == 0) {
            return BigDecimal.ZERO;
        }
        // E.g. 1 / 3 at scale 2 gives 0.33, and 2 / 3 gives 0.67.
        return BigDecimal.valueOf(dividend).divide(BigDecimal.valueOf(divisor), scale, RoundingMode.HALF_UP);
    }

    public static String divideToString(double dividend, double divisor, int scale) {
        return divideValue(dividend, divisor, scale).toPlainString();
    }

    /**
     * The quotient to scale decimals; with stripZeros, trailing zeros are dropped ("75" rather than
     * "75.000").
     */
    public static String divideFormat(double dividend, double divisor, int scale, boolean stripZeros) {
        BigDecimal value = divideValue(dividend, divisor, scale);
        // toPlainString after stripping matters: 100.00 strips to 1E+2, and the plain form prints
        // it as "100".
        return stripZeros ? value.stripTrailingZeros().toPlainString() : value.toPlainString();
    }
}
