/*
 * Converts a java.time.Instant to kotlin.time.Instant, keeping seconds and nanoseconds.
 */
package time

import kotlin.time.Instant

fun java.time.Instant.toKotlinInstant() = Instant.fromEpochSeconds(epochSecond, nano)
