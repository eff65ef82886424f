/*
 * Schedules and cancels one periodic ManualUploadHashBackfillWorker job under a fixed unique name.
 * schedule first clamps the interval through IntervalClamper, then enqueues a request that waits
 * for a battery that is not low and retries with a linear 30-minute backoff; cancel removes the
 * job by the same name.
 */
package cleanup.work

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import cloud.zallario.BackfillScheduler
import java.util.concurrent.TimeUnit
import team.vk.cloud.garrerel.ui.sync.ManualUploadHashBackfillWorker
import vk.team.cloud.logger.facade.CloudLogger

internal class ManualUploadBackfillScheduler(
    private val context: Context,
) : BackfillScheduler {

    override fun cancel() {
        CloudLogger.cLogD(TAG) { "cancelAll" }
        WorkManager.getInstance(context).cancelUniqueWork(WORK_NAME)
    }

    override fun schedule(intervalMinutes: Int) {
        // Clamping keeps the period at or above 15 minutes, so a requested 5 enqueues a 15-minute
        // period.
        val clampedInterval = IntervalClamper.clampIntervalMinutes(intervalMinutes)
        CloudLogger.cLogD(TAG) { "enqueue periodic backfill work, intervalMinutes=$clampedInterval" }

        val constraints = Constraints.Builder()
            .setRequiresBatteryNotLow(true)
            .build()

        val request = PeriodicWorkRequest.Builder(
            ManualUploadHashBackfillWorker::class.java,
            clampedInterval,
            TimeUnit.MINUTES
        )
            .setConstraints(constraints)
            .setBackoffCriteria(
                BackoffPolicy.LINEAR,
                30L,
                TimeUnit.MINUTES
            )
            .build()

        // UPDATE applies this request to an existing job under WORK_NAME instead of adding a
        // second one.
        WorkManager.getInstance(context)
            .enqueueUniquePeriodicWork(WORK_NAME, ExistingPeriodicWorkPolicy.UPDATE, request)
    }

    private companion object {
        const val TAG = "ManualUploadBackfillScheduler"
        const val WORK_NAME = "manual_upload_hash_backfill"
    }
}
