/*
 * Schedules or cancels repeating cleanup push work; interval, initial delay and retry backoff are
 * given in hours, seconds and minutes, matching the units used in GarreRelPushConfig.
 */
package cloud.zallario

import team.vk.cloud.garrerel.extdependencies.cloud.CleanupPushWorkPolicy

interface GarreRelScheduler {
    fun schedule(
        repeatIntervalHours: Int,
        launchDelaySeconds: Int,
        autoUploadRetryBackoffMinutes: Int,
        schedulingReason: String,
        workPolicy: CleanupPushWorkPolicy
    )

    fun cancel()
}
