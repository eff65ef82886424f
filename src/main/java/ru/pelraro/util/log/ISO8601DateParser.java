package ru.pelraro.util.log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats log timestamps as ISO 8601 with milliseconds and zone offset.
 */
final class ISO8601DateParser {
    private static final SimpleDateFormat FORMAT =
            new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);

    private ISO8601DateParser() {
    }

    static synchronized String toString(Date date) {
        return FORMAT.format(date);
    }
}
