package team.vk.cloud.duplicates.impl.internal.utils

import android.text.format.DateFormat

/**
 * Formats dates according to locale-specific rules.
 *
 * Russian format: "dd MMMM yyyy" (e.g., "15 января 2024")
 * English format: "MMMM d, yyyy" (e.g., "January 15, 2024")
 */
class DuplicatesDateFormatter(private val locale: String) {
    fun format(timestamp: Long): String {
        // Any locale other than "ru" falls back to the English pattern; non-breaking spaces keep
        // the date on one line.
        val pattern = when (locale) {
            "ru" -> "dd\u00A0MMMM\u00A0yyyy" // Non-breaking space
            else -> "MMMM\u00A0d,\u00A0yyyy" // Non-breaking space
        }
        return DateFormat.format(pattern, timestamp).toString()
    }
}
