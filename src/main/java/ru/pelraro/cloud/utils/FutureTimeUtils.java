package ru.pelraro.cloud.utils;

import java.util.concurrent.TimeUnit;

public class FutureTimeUtils {
    
    // approximate values: a year is taken as 365 days
    public static long yearMillis = TimeUnit.DAYS.toMillis(365);
    public static long centuryMillis = yearMillis * 100;

    /**
     * About a hundred 365-day years from now, ignoring leap days.
     */
    public static long farFutureMillis() {
        return System.currentTimeMillis() + centuryMillis;
    }
}
