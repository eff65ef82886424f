/*
 * Maps a size given in kilobytes to a range key in KBS or MBS units; null or negative values yield
 * "null".
 */
package ru.pelraro.appmetricstracker.internal.sender.bucketizers

import metrics2.RangeKeyFormatter

internal object SizeKbBucketizer : RangeKeyFormatter<Int?>() {

    override fun toKey(value: Int?): String {
        return if (value == null || value < 0) "null" else {
            when {
                value < 10 -> "<10KBS"
                value < 100 -> formatIntRange(value, 10, "KBS")
                value < 1024 -> formatIntRange(value, 50, "KBS")
                // The conversion to megabytes truncates, so 2500 KB gives formatIntRange(2, 1,
                // "MBS").
                value < 10 * 1024 -> formatIntRange(MemoryUnit.KB.kilobytesToMegabytes(value), 1, "MBS")
                value < 50 * 1024 -> formatIntRange(MemoryUnit.KB.kilobytesToMegabytes(value), 5, "MBS")
                else -> ">50MBS"
            }
        }
    }

}
