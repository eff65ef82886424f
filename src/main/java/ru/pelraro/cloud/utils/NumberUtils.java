package ru.pelraro.cloud.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Number helpers.
 */
public final class NumberUtils {

    private NumberUtils() {
    }

    /**
     * Rounds [value] to [places] decimals with [mode]; the decimal form of the double is used, so
     * 1.2 rounded down to one place stays 1.2.
     */
    public static double roundDouble(double value, int places, RoundingMode mode) {
        return BigDecimal.valueOf(value).setScale(places, mode).doubleValue();
    }

    /**
     * Parses a decimal long; null or unparsable text gives 0, the "no date" value
     * MailAccountInfo uses for accounts without a login date.
     */
    public static long parseLongSafe(String value) {
        try {
            return value == null ? 0L : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
