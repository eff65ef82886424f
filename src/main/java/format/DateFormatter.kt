package format

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Formats report timestamps as ISO 8601 in UTC, e.g. "2024-01-31T12:00:00.000Z".
 */
object DateFormatter {

    private const val PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"

    fun format(date: Date): String {
        val formatter = SimpleDateFormat(PATTERN, Locale.US)
        formatter.timeZone = TimeZone.getTimeZone("UTC")
        return formatter.format(date)
    }
}
