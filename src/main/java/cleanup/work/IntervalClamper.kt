/*
 * Raises any requested interval below 15 minutes, zero and negatives included, to 15 and logs an
 * error; e.g. 10 returns 15, while 20 passes through as 20.
 */
package cleanup.work

import vk.team.cloud.logger.facade.CloudLogger

internal object IntervalClamper {

    private const val MIN_INTERVAL_MINUTES = 15L

    fun clampIntervalMinutes(requestedMinutes: Int): Long {
        if (requestedMinutes.toLong() >= MIN_INTERVAL_MINUTES) {
            return requestedMinutes.toLong()
        }
        CloudLogger.logError(tag = TAG) {
            "requested interval ${requestedMinutes}min is below WorkManager's minimum (${MIN_INTERVAL_MINUTES}min), clamping"
        }
        return MIN_INTERVAL_MINUTES
    }

    private const val TAG = "ManualUploadBackfillScheduler"
}
