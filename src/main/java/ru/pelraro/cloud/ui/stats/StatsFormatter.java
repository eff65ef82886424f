/*
 * Static helpers for showing statistic numbers: rounding away from zero, a short value format and
 * digit grouping with spaces.
 */
package ru.pelraro.cloud.ui.stats;

import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class StatsFormatter {
    public static double roundUp(double value, int precision) {
        // BigDecimal.valueOf works from the double's decimal string, and RoundingMode.UP moves
        // away from zero: 0.12 at precision 1 gives 0.2, and -0.12 gives -0.2.
        BigDecimal bigDecimal = BigDecimal.valueOf(value);
        bigDecimal = bigDecimal.setScale(precision, RoundingMode.UP);
        return bigDecimal.doubleValue();
    }

    public static String formatValue(double value) {
        // Values below 1 keep one decimal, rounded up (0.05 becomes "0.1"); larger values are
        // rounded to a whole number (2.5 becomes "3").
        if (value < 1) {
            return String.valueOf(roundUp(value, 1));
        } else {
            return String.valueOf(Math.round(value));
        }
    }

    public static void setFormattedNumber(TextView textView, Integer number) {
        // A null number leaves the TextView's current text unchanged.
        if (number == null) {
            return;
        }
        // Symbols other than the grouping separator come from the default locale; 1234567 is shown
        // as "1 234 567".
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setGroupingSeparator(' ');
        DecimalFormat formatter = new DecimalFormat("###,###", symbols);
        textView.setText(formatter.format(number));
    }
}
