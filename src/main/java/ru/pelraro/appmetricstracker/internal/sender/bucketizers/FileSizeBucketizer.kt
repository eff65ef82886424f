/*
 * Maps a file size in bytes to a range key: 10 KB steps below 100 KB, 50 KB steps below 1 MiB,
 * then 1 MB and 10 MB steps up to 100 MiB; null or negative values yield "null".
 */
package ru.pelraro.appmetricstracker.internal.sender.bucketizers

import metrics2.RangeKeyFormatter

internal object FileSizeBucketizer : RangeKeyFormatter<Long?>() {

    override fun toKey(value: Long?): String {
        return if (value == null || value < 0) "null" else {
            when {
                value < 10 * 1024 -> "<10KB"
                value < 100 * 1024 -> formatRange(MemoryUnit.BYTES.bytesToKilobytes(value), 10, "KB")
                // For example, 250000 bytes becomes 244 KB by truncating division, giving
                // formatRange(244, 50, "KB").
                value < 1024 * 1024 -> formatRange(MemoryUnit.BYTES.bytesToKilobytes(value), 50, "KB")
                value < 10 * 1024 * 1024 -> formatRange(MemoryUnit.BYTES.bytesToMegabytes(value), 1, "MB")
                value < 100 * 1024 * 1024 -> formatRange(MemoryUnit.BYTES.bytesToMegabytes(value), 10, "MB")
                else -> ">100MB"
            }
        }
    }
}
