/*
 * Turns an application size in bytes into a range key: fixed labels below 10 MiB and above 500
 * MiB, 2 MB steps below 150 MiB, and 5 MB steps above that.
 */
package ru.pelraro.appmetricstracker.internal.sender.bucketizers

import metrics2.RangeKeyFormatter

internal object AppSizeBucketizer : RangeKeyFormatter<Any>() {

    override fun toKey(o: Any): String {
        return bucketize((o as Number).toLong())
    }

    fun bucketize(appSize: Long): String {
        val MIN_APP_SIZE = 10 * 1024 * 1024L // 10Mb
        val MAX_APP_SIZE = 500 * 1024 * 1024L // 500Mb
        val MIDDLE_APP_SIZE = 150 * 1024 * 1024L // 150Mb
        val MB = 1024 * 1024
        return when {
            appSize < MIN_APP_SIZE -> "<10MB"
            appSize < MIDDLE_APP_SIZE -> formatRange(appSize / MB, 2)
            // The bound is inclusive, so exactly 500 MiB still gets a range; for example, 200 MiB
            // gives formatRange(200, 5).
            appSize <= MAX_APP_SIZE -> formatRange(appSize / MB, 5)
            else -> ">500MB"
        }
    }
}
