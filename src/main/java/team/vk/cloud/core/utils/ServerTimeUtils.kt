package team.vk.cloud.core.utils

import java.util.concurrent.TimeUnit

object ServerTimeUtils {

    /**
     * Ignores leap days, so a hundred years here is 36500 days.
     */
    private val YEAR_MILLIS = TimeUnit.DAYS.toMillis(365)
    private val OFFSET_MILLIS = 100 * YEAR_MILLIS

    /** Upper bound for timestamps: now plus a hundred years. */
    fun currentServerTime(): Long =
        System.currentTimeMillis() + OFFSET_MILLIS

    /** Returns the timestamp divided by 1000 if that value is within range, otherwise the timestamp itself. */
    fun normalize(timestamp: Long) =
        timestamp.milliSecondsToSeconds()
            .takeIf { it.isPlausible() }
            ?: timestamp

    /**
     * Both bounds count as valid: 0 and exactly currentServerTime() pass.
     */
    fun isInvalid(timestamp: Long): Boolean =
        timestamp.isOutOfRange()

    private fun Long.isOutOfRange() =
        this > currentServerTime() ||
            this < 0

    /**
     * Strict bounds, unlike isOutOfRange. Any input of 1000 or more divides to a positive value,
     * e.g. 1_700_000_000_000 becomes 1_700_000_000. Below 1000 it divides to 0 and the input comes
     * back unchanged.
     */
    private fun Long.isPlausible() =
        this > 0 && this < currentServerTime()

    private fun Long.milliSecondsToSeconds() =
        this / 1000
}
