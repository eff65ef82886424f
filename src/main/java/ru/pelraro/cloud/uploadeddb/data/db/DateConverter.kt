/*
 * Turns dates into yyyy-MM-dd text in the US locale and parses them back, with null passed through
 * both ways; the time of day is dropped, so a parsed value is midnight.
 */
package ru.pelraro.cloud.uploadeddb.data.db

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DateConverter {
    fun formatDate(date: Date?): String? {
        return if (date == null) {
            null
        } else {
            SimpleDateFormat(DATE_FORMAT, Locale.US).format(date)
        }
    }

    fun parseDate(dateStr: String?): Date? {
        return if (dateStr == null) {
            null
        } else {
            SimpleDateFormat(DATE_FORMAT, Locale.US).parse(dateStr) ?: error("cannot parse date from db")
        }
    }

    companion object {
        private const val DATE_FORMAT = "yyyy-MM-dd"
    }
}
