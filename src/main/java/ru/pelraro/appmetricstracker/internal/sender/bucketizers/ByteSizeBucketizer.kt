/*
 * Maps a byte count to a range key with a KB, MB or GB unit; sizes below 100 KB and above 10 GiB
 * get fixed labels, and null yields "null".
 */
package ru.pelraro.appmetricstracker.internal.sender.bucketizers

import metrics2.RangeKeyFormatter

internal object ByteSizeBucketizer : RangeKeyFormatter<Long?>() {

    override fun toKey(bytes: Long?): String {
        if (bytes == null) return "null"
        return when {
            bytes < 100 * 1024L -> "<100KB"
            // For example, 300000 bytes becomes 292 KB with step 50, giving formatRange(292, 50,
            // "KB").
            bytes < 1024 * 1024L -> formatRange(bytes / 1024L, stepForBytes(bytes), "KB")
            bytes < 1024 * 1024 * 1024L -> formatRange(bytes / (1024 * 1024L), stepForBytes(bytes), "MB")
            bytes <= 10L * 1024 * 1024 * 1024 -> formatRange(bytes / (1024 * 1024 * 1024L), stepForBytes(bytes), "GB")
            else -> ">10GB"
        }
    }

    /**
     * For the sizes that toKey passes in (at least 100 KB), anything under 1 GiB gets step 50 and
     * anything larger gets step 1.
     */
    private fun stepForBytes(bytes: Long): Long {
        return when {
            bytes < 100 -> 10
            bytes < 1024 * 1024 * 1024L -> 50
            bytes < 1 -> 1
            bytes < 10 -> 10
            bytes < 1024 * 1024 * 1024L -> 100
            else -> 1
        }
    }
}
