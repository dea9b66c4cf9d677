/*
 * Rounds and formats numbers for display. Two helpers return rounded doubles, and the others
 * return text with two decimals or with grouping separators.
 */
package com.selrorix.battery.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class Utils_Math {
    @Deprecated
    public static double doubleFormat(double value, int n) {
        BigDecimal bigDecimal = BigDecimal.valueOf(value);
        // Rounds half-up at n decimals. BigDecimal.valueOf uses the double's shortest decimal
        // form, so 2.345 with n = 2 gives 2.35.
        return bigDecimal.setScale(n, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static double prettyDouble(double data) {
        // Locale.US fixes '.' as the decimal separator so Double.valueOf can parse the text back.
        // For example, 3.14159 formats to "3.14" and returns 3.14.
        DecimalFormat df = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));
        return Double.valueOf(df.format(data));
    }

    public static String prettyDoubleStr(double data) {
        DecimalFormat df = new DecimalFormat("#0.00");
        // Uses the default locale, so the separator may be a comma; the result is only for
        // display.
        return df.format(data);
    }

    public static String formatPrice(double value, boolean isHalfUp) {
        DecimalFormat nf = new DecimalFormat();
        nf.setMaximumFractionDigits(2);
        nf.setGroupingSize(3);
        // FLOOR rounds toward negative infinity, so 1234.567 shows as 1,234.56, while HALF_UP
        // gives 1,234.57. The separators come from the default locale.
        nf.setRoundingMode(isHalfUp ? RoundingMode.HALF_UP : RoundingMode.FLOOR);
        return nf.format(value);
    }

    public static String formatLongPrice(long value, boolean isHalfUp) {
        DecimalFormat nf = new DecimalFormat();
        nf.setMaximumFractionDigits(2);
        nf.setGroupingSize(3);
        nf.setRoundingMode(isHalfUp ? RoundingMode.HALF_UP : RoundingMode.FLOOR);
        // A long has no fraction digits, so only grouping shows, as in 1234567 giving 1,234,567.
        return nf.format(value);
    }
}
