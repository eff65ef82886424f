/*
 * Shares one US-locale year-month-day SimpleDateFormat through the companion object.
 */
package app.mapper

import java.text.SimpleDateFormat
import java.util.Locale

class DateFormats {
    companion object {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    }
}
