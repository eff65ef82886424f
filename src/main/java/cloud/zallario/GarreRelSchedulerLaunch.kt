package cloud.zallario

import team.vk.cloud.garrerel.extdependencies.cloud.CleanupPushWorkPolicy

/**
 * Schedules the cleanup push with the push config's own timing (repeat interval, launch delay,
 * retry backoff). The account figures are accepted and not used for the timing.
 */
@Suppress("UNUSED_PARAMETER")
fun GarreRelScheduler.schedule(
    quota: Int,
    usedSpace: Int,
    accountType: Int,
    launchReason: String,
    workPolicy: CleanupPushWorkPolicy,
) {
    val config = GarreRelPushConfig()
    schedule(
        repeatIntervalHours = config.throttleHours,
        launchDelaySeconds = config.launchDelaySeconds,
        autoUploadRetryBackoffMinutes = config.autoUploadRetryBackoffMinutes,
        schedulingReason = launchReason,
        workPolicy = workPolicy,
    )
}
