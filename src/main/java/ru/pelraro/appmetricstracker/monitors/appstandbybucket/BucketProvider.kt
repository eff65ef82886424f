package ru.pelraro.appmetricstracker.monitors.appstandbybucket

import android.app.usage.UsageStatsManager
import android.content.Context
import android.os.Build

/** Reads the app's current standby bucket (API 28+); UNKNOWN where it can't be read. */
class BucketProvider(context: Context) {
    private val usageStats = context.getSystemService(Context.USAGE_STATS_SERVICE) as? UsageStatsManager

    internal fun getBucket(): AppStandbyBucket {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return AppStandbyBucket.UNKNOWN
        val manager = usageStats ?: return AppStandbyBucket.UNKNOWN
        return AppStandbyBucket.fromCode(manager.appStandbyBucket)
    }
}
