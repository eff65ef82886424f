/*
 * Checks whether two local date-times fall on the same calendar date.
 */
package team.vk.cloud.core.utils

import java.time.LocalDateTime

public fun LocalDateTime.isSameDay(other: LocalDateTime): Boolean {
    // Time of day is ignored.
    return this.year == other.year && this.monthValue == other.monthValue && this.dayOfMonth == other.dayOfMonth
}
