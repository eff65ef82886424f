package ru.pelraro.synolio.utils

import kotlinx.datetime.Instant

/**
 * The bundle build time (an ISO 8601 instant) in epoch millis; null when it does not parse.
 */
fun String.toEpochMillis(): Long? = runCatching { Instant.parse(this).toEpochMilliseconds() }.getOrNull()

/**
 * Whether this build time is later than [other]; a time that does not parse is never later.
 */
fun String.isTimeAfter(other: String): Boolean {
    val time = toEpochMillis() ?: return false
    val otherTime = other.toEpochMillis() ?: return true
    return time > otherTime
}
