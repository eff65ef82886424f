/*
 * Maps the standby bucket codes used by UsageStatsManager to fixed lowercase names that are sent
 * with analytics.
 */
package ru.pelraro.appmetricstracker.monitors.appstandbybucket

import android.app.usage.UsageStatsManager

internal enum class AppStandbyBucket(val analyticsName: String) {
    EXEMPTED("exempted"),
    ACTIVE("active"),
    WORKING_SET("working_set"),
    FREQUENT("frequent"),
    RARE("rare"),
    RESTRICTED("restricted"),
    NEVER("never"),
    UNKNOWN("unknown");

    companion object {
        /**
         * The codes for EXEMPTED and NEVER are kept as local constants rather than read from
         * UsageStatsManager.
         */
        private const val STANDBY_BUCKET_EXEMPTED = 5
        private const val STANDBY_BUCKET_NEVER = 50

        /**
         * Any code that matches none of the listed constants maps to UNKNOWN, so the lookup never
         * throws.
         */
        fun fromCode(code: Int): AppStandbyBucket =
            when (code) {
                STANDBY_BUCKET_EXEMPTED -> EXEMPTED
                UsageStatsManager.STANDBY_BUCKET_ACTIVE -> ACTIVE
                UsageStatsManager.STANDBY_BUCKET_WORKING_SET -> WORKING_SET
                UsageStatsManager.STANDBY_BUCKET_FREQUENT -> FREQUENT
                UsageStatsManager.STANDBY_BUCKET_RARE -> RARE
                UsageStatsManager.STANDBY_BUCKET_RESTRICTED -> RESTRICTED
                STANDBY_BUCKET_NEVER -> NEVER
                else -> UNKNOWN
            }
    }
}
