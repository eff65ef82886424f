/*
 * Buckets a duration in milliseconds: 10 ms steps below 100 ms, 50 ms steps below one second, and
 * whole-second steps below 10 s; null or negative values yield "null".
 */
package ru.pelraro.appmetricstracker.internal.sender.bucketizers

import java.util.concurrent.TimeUnit
import metrics2.RangeKeyFormatter

internal object DurationBucketizer : RangeKeyFormatter<Long?>() {

    override fun toKey(value: Long?): String {
        return if (value == null || value < 0) "null" else {
            when {
                value < 10 -> "<10MS"
                value < 100 -> formatRange(value, 10, "MS")
                value < 1000 -> formatRange(value, 50, "MS")
                value < 10_000 -> {
                    // toSeconds truncates, so 2999 ms becomes 2 and gives formatRange(2, 1,
                    // "SEC").
                    val duration = TimeUnit.MILLISECONDS.toSeconds(value)
                    formatRange(duration, 1, "SEC")
                }
                else -> ">10SEC"
            }
        }
    }
}
