/*
 * Buckets durations in milliseconds into 500 ms ranges, with ">10SEC" from 10000 ms on; an
 * argument that isn't a Number makes the cast in toKey throw.
 */
package ru.pelraro.appmetricstracker.internal.sender.bucketizers

import metrics2.RangeKeyFormatter

internal object DurationHalfSecondBucketizer : RangeKeyFormatter<Any>() {

    override fun toKey(o: Any): String {
        return bucketize((o as Number).toLong())
    }

    fun bucketize(durationMs: Long): String {
        return if (durationMs < 10_000) {
            formatRange(durationMs, 500)
        } else {
            ">10SEC"
        }
    }

}
