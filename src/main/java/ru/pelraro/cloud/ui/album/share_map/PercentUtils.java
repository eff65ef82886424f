/*
 * Turns a count out of a total into a percent rounded down to one decimal, never below 1. It also
 * builds a label that drops the decimal part for whole numbers.
 */
package ru.pelraro.cloud.ui.album.share_map;

import java.math.RoundingMode;

import ru.pelraro.cloud.utils.NumberUtils;

public class PercentUtils {

    /**
     * Example: 1 of 300 gives 0.33, rounded down to 0.3 and raised to the floor of 1; 2 of 3 gives
     * 66.66… and then 66.6.
     */
    public static double percentOf(int limit, int total) {
        double percent = limit * 100. / total;
        percent = NumberUtils.roundDouble(percent, 1, RoundingMode.DOWN);

        return percent >= 1. ? percent : 1.;
    }

    public static PercentResult formatPercent(int count, int totalCount) {
        double value = 0.;
        if (totalCount > 0) {
            value = percentOf(count, totalCount);
        }

        // A whole 25.0 becomes "25" and 7.5 stays "7.5"; a total of 0 skips percentOf and yields 0
        // with "0".
        if (value % 1. == 0.) {
            return new PercentResult(value, String.valueOf((int) value));
        } else {
            return new PercentResult(value, String.valueOf(value));
        }
    }

    public static class PercentResult {
        public final double value;
        public final String text;

        public PercentResult(double value, String text) {
            this.value = value;
            this.text = text;
        }
    }
}
