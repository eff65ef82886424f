/*
 * Buckets a duration in milliseconds by whole seconds up to 10, with ">10SEC" beyond that; null
 * yields "null".
 */
package ru.pelraro.appmetricstracker.internal.sender.bucketizers

import metrics2.RangeKeyFormatter

internal object DurationSecondsBucketizer : RangeKeyFormatter<Long?>() {

    override fun toKey(durationMs: Long?): String {
        return if (durationMs == null) {
            "null"
        } else {
            // Integer division truncates, so 10999 ms still counts as 10 and gets a range.
            val durationSec = durationMs / 1000
            if (durationSec <= 10) {
                formatRange(durationSec, 1)
            } else {
                ">10SEC"
            }
        }
    }
}
