/*
 * Maps a byte count to a range key and appends the KB, MB or GB suffix to formatRange's result;
 * sizes below 100 KB and above 10 GiB get fixed labels.
 */
package ru.pelraro.appmetricstracker.internal.sender.bucketizers

import metrics2.RangeKeyFormatter

internal object SizeSuffixBucketizer : RangeKeyFormatter<Long?>() {

    override fun toKey(bytes: Long?): String {
        return if (bytes == null || bytes < 0) "null" else {
            when {
                bytes < 100 * 1024L -> "<100KB"
                bytes < 1024 * 1024L -> formatRange(bytes / 1024L, stepForBytes(bytes)) + "KB"
                bytes < 1024 * 1024 * 1024L -> formatRange(bytes / (1024 * 1024L), stepForBytes(bytes)) + "MB"
                bytes <= 10L * 1024 * 1024 * 1024 -> formatRange(bytes / (1024 * 1024 * 1024L), stepForBytes(bytes)) + "GB"
                else -> ">10GB"
            }
        }
    }


    /**
     * The step comes from the raw byte count: 100 below 1 MiB, 1 below 10 MiB, 10 below 100 MiB,
     * 100 below 1 GiB, and 1 beyond that; for example, 5 MiB gives formatRange(5, 1) + "MB".
     */
    private fun stepForBytes(bytes: Long): Long {
        return when {
            bytes < 1024 * 1024L -> 100
            bytes < 10 * 1024 * 1024L -> 1
            bytes < 100 * 1024 * 1024L -> 10
            bytes < 1024 * 1024 * 1024L -> 100
            else -> 1
        }
    }
}
