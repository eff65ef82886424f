/*
 * Schedules and cancels a single periodic CleanupPushWorker job in WorkManager, keyed by one
 * unique name so repeated schedule calls act on the same job. schedule builds a connected-network
 * request from the given hours, seconds and minutes, lets WorkPolicyMapper pick keep or replace
 * for an existing job, then reports the reason and lowercased policy name; cancel removes the job
 * by that name.
 */
package cleanup.work

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import app.reporting.cleanup.CleanUpSpaceReporter
import cloud.zallario.GarreRelScheduler
import java.util.concurrent.TimeUnit
import team.vk.cloud.garrerel.extdependencies.cloud.CleanupPushWorkPolicy
import team.vk.cloud.garrerel.ui.push.CleanupPushWorker
import vk.team.cloud.logger.facade.CloudLogger

internal class GarreRelPushScheduler(
    private val context: Context,
) : GarreRelScheduler {

    override fun cancel() {
        CloudLogger.cLogD(TAG) { "cancelAll" }
        WorkManager.getInstance(context).cancelUniqueWork(WORK_NAME)
    }

    override fun schedule(
        repeatIntervalHours: Int,
        launchDelaySeconds: Int,
        autoUploadRetryBackoffMinutes: Int,
        schedulingReason: String,
        workPolicy: CleanupPushWorkPolicy,
    ) {
        CloudLogger.cLogD(TAG) {
            "enqueue periodic work, repeatHours=${repeatIntervalHours.toLong()}, delaySeconds=${launchDelaySeconds.toLong()}, backoffMinutes=${autoUploadRetryBackoffMinutes.toLong()}, workPolicy=$workPolicy"
        }

        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        val request = PeriodicWorkRequest.Builder(
            CleanupPushWorker::class.java,
            repeatIntervalHours.toLong(),
            TimeUnit.HOURS
        )
            .setConstraints(constraints)
            .setBackoffCriteria(
                BackoffPolicy.LINEAR,
                autoUploadRetryBackoffMinutes.toLong(),
                TimeUnit.MINUTES
            )
            .apply {
                // A zero or negative delay adds no initial delay, so the first run may start as
                // soon as the network constraint is met.
                if (launchDelaySeconds > 0) {
                    setInitialDelay(launchDelaySeconds.toLong(), TimeUnit.SECONDS)
                }
            }.build()

        // With KEEP_EXISTING a job already enqueued under WORK_NAME stays and this request is
        // dropped; REPLACE_EXISTING swaps this request in.
        WorkManager.getInstance(context)
            .enqueueUniquePeriodicWork(
                WORK_NAME,
                WorkPolicyMapper.toExistingPolicy(workPolicy),
                request
            )

        // Reported after enqueueing whichever policy applied, e.g. REPLACE_EXISTING is sent as
        // replace_existing.
        CleanUpSpaceReporter.reportPushWorkScheduled(schedulingReason, workPolicy.name.lowercase())
    }

    private companion object {
        const val TAG = "GarreRelPush"
        const val WORK_NAME = "native_cleanup_push"
    }
}
