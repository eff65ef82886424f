/*
 * Turns a count into a range label using ascending inclusive upper bounds: 15 gives "11-20", 450
 * gives "401-500", and anything above 100000 gives "100001+".
 */
package ru.pelraro.cloud.analytics;

public class BucketFormatter {
    private static int[] bucketBounds = {
            0, 10, 20, 30, 40, 50,
            100, 200, 300, 400, 500,
            1000, 10000, 20000, 30000, 40000, 50000, 100000
    };

    public static String formatBucket(int number) {
        if (number <= 0) return "0";

        // Zero and negatives have already returned "0", so a positive number never matches the
        // first bound (0); i is therefore at least 1 and i - 1 stays in range.
        for (int i = 0; i < bucketBounds.length; i++) {
            if (number <= bucketBounds[i]) {
                int lower = bucketBounds[i - 1] + 1;
                int upper = bucketBounds[i];
                return lower + "-" + upper;
            }
        }

        // Если число больше последнего диапазона
        int lastUpper = bucketBounds[bucketBounds.length - 1];
        return (lastUpper + 1) + "+";
    }
}
