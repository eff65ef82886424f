package team.vk.cloud.core.utils

import android.text.format.DateFormat

/**
 * Общий хелпер для форматирования дат по шаблону.
 */
object DateFormatter {

    /**
     * Uses Android DateFormat patterns, and the timestamp is read in the device's default time
     * zone.
     */
    fun formatDate(timestamp: Long, format: String): String {
        return DateFormat.format(format, timestamp).toString()
    }
}
