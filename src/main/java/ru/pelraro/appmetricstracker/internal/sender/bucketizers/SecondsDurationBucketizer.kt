/*
 * Buckets durations in milliseconds into whole-second ranges by truncating division, with ">60SEC"
 * from 60000 ms on; for example, 5400 ms gives formatRange(5, 1).
 */
package ru.pelraro.appmetricstracker.internal.sender.bucketizers

import metrics2.RangeKeyFormatter

internal object SecondsDurationBucketizer : RangeKeyFormatter<Any>() {

    override fun toKey(o: Any): String {
        return bucketize((o as Number).toLong())
    }

    fun bucketize(durationMs: Long): String {
        return if (durationMs >= 60000) {
            ">60SEC"
        } else {
            formatRange((durationMs / 1000), 1)
        }
    }
}
