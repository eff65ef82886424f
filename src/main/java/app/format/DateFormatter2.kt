/*
 * Converts between Date and "yyyy-MM-dd" text with Locale.US and passes null through both ways. A
 * new SimpleDateFormat is made on each call, because that class keeps mutable state and is not
 * thread-safe.
 */
package app.format

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DateFormatter2 {
    fun formatDate(date: Date?): String? {
        if (date == null) return null
        // Only the calendar date is kept: the time of day is dropped when formatting.
        return SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date)
    }

    fun parseDate(dateStr: String?): Date? {
        return dateStr?.let { parsedDateStr ->
            SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(parsedDateStr)
                ?: error("cannot parse date from db")
        }
    }
}

/** The same converter under the name the generated DAOs use. */
typealias DateFormatter = DateFormatter2
