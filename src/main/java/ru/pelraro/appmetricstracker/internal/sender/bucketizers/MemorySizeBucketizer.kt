/*
 * Maps a memory size in bytes to a megabyte range key whose step widens with size, capped by
 * ">8GB"; null or negative values yield "null".
 */
package ru.pelraro.appmetricstracker.internal.sender.bucketizers

import metrics2.RangeKeyFormatter

internal object MemorySizeBucketizer : RangeKeyFormatter<Long?>() {

    override fun toKey(bytes: Long?): String {
        if (bytes == null || bytes < 0) return "null"
        if (bytes >= 8L * 1024 * 1024 * 1024) return ">8GB"
        val sizeInMb: Long = bytes / (1024L * 1024)
        // For example, 1500 MiB gives step 1024 and so formatRange(1500, 1024), while 50 MiB gives
        // step 5.
        val step = stepForMegaBytes(sizeInMb)
        return formatRange(sizeInMb, step)
    }

    private fun stepForMegaBytes(megaBytes: Long): Long {
        return when {
            megaBytes < 10 -> 1
            megaBytes < 100 -> 5
            megaBytes < 1024 -> 25
            megaBytes < 2048 -> 1024
            megaBytes < 4096 -> 2048
            else -> 4096
        }
    }

}
