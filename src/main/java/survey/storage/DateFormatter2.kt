/*
 * Converts dates to and from yyyy-MM-dd text in the US locale, making a new formatter per call.
 * The time of day is dropped, and unreadable text throws.
 */
package survey.storage

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal class DateFormatter2 {
    fun formatDate(date: Date): String {
        val formatter = SimpleDateFormat(DATE_FORMAT, Locale.US)

        return formatter.format(date)
    }

    fun parseDate(dateStr: String): Date {
        val formatter = SimpleDateFormat(DATE_FORMAT, Locale.US)

        return formatter.parse(dateStr) ?: error("cannot parse date from db")
    }

    companion object {
        private const val DATE_FORMAT = "yyyy-MM-dd"
    }
}
