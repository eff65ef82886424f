/*
 * Buckets durations in milliseconds into 200 ms ranges, using ">10SEC" only above 10000 ms.
 */
package ru.pelraro.appmetricstracker.internal.sender.bucketizers

import metrics2.RangeKeyFormatter

/**
 * bucketizes durations to the 200 ms groups ranges
 */
internal object DurationTwoHundredMsBucketizer : RangeKeyFormatter<Any>() {

    override fun toKey(o: Any): String {
        return bucketize((o as Number).toLong())
    }

    fun bucketize(durationMs: Long): String {
        val maxStartTime = 10 * 1000
        val bucketSize = 200L
        // The comparison is strict, so exactly 10000 ms still gets a range, giving
        // formatRange(10000, 200).
        return if (durationMs > maxStartTime) {
            ">10SEC"
        } else {
            formatRange(durationMs, bucketSize)
        }
    }

}
