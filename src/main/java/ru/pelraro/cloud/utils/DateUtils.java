package ru.pelraro.cloud.utils;

import java.util.Calendar;

/** Date helpers of the app's own code. */
public final class DateUtils {
    private DateUtils() {
    }

    /** The current time in milliseconds (show timestamps compared with System.currentTimeMillis()). */
    public static long now() {
        return System.currentTimeMillis();
    }

    /** Clears the time of day, leaving the calendar at the start of its day. */
    public static void clearTime(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }
}
