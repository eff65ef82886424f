/*
 * Formats epoch timestamps either as clock times or as underscore-separated timestamps in a given
 * zone. The clock-time functions default to UTC. TimeFormatUtils forwards to the top-level
 * functions.
 */
package team.vk.cloud.core.utils

import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

fun formatTimeMillis(millis: Long, zoneId: ZoneId = ZoneId.of("UTC")): String {
    return Instant.ofEpochMilli(millis)
        .atZone(zoneId)
        .format(DateTimeFormatter.ofPattern("HH:mm"))
}

/**
 * Takes seconds since the epoch; for example, 3600 in UTC gives "01:00".
 */
fun formatTimeSeconds(seconds: Long, zoneId: ZoneId = ZoneId.of("UTC")): String {
    return Instant.ofEpochSecond(seconds)
        .atZone(zoneId)
        .format(DateTimeFormatter.ofPattern("HH:mm"))
}

/**
 * Joins day, month, year and time with underscores and has no zone default, so the caller must
 * pass one.
 */
fun formatFileTimestamp(seconds: Long, zoneId: ZoneId): String {
    return Instant.ofEpochSecond(seconds)
        .atZone(zoneId)
        .format(DateTimeFormatter.ofPattern("dd_MM_y_HH_mm_ss"))
}

object TimeFormatUtils {
    /**
     * Fully qualified because this member has the same name and parameter types; an unqualified
     * call would recurse into itself.
     */
    fun formatFileTimestamp(timestamp: Long, zoneId: ZoneId): String = team.vk.cloud.core.utils.formatFileTimestamp(timestamp, zoneId)

    /** [formatTimeSeconds] in its default zone. */
    fun formatTimeSecondsDefault(seconds: Long): String = formatTimeSeconds(seconds)

    /** The time [from] (epoch millis) at which the wait ends, as "HH:mm". */
    fun formatTimeLeft(from: Long): String = formatTimeMillis(from)
}
