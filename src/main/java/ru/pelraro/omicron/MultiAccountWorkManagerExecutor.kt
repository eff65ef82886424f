/*
 * Schedules and cancels one unique periodic WorkManager job for account updates of a single app
 * id, and reports each scheduling and cancellation to the listener. The nested worker decides each
 * run's outcome: it retries while offline and fails once the attempt limit is passed. It succeeds
 * only when the Omicron instance for that app id reports a successful task result. Scheduling,
 * cancelling and the worker all derive the work name from WorkRequestFactory with the same app id,
 * so they refer to the same unique job.
 */
package ru.pelraro.omicron

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import app.network.NetworkConnectivity
import config.listeners.OmicronListener
import ru.pelraro.omicron.scheduler.ScheduledExecutor.TaskResult
import ru.pelraro.omicron.util.WorkRequestFactory
import app.scheduler.DelayedUpdateScheduler

internal class MultiAccountWorkManagerExecutor(
    context: Context,
    private val appId: String,
    private val analyticsHandler: OmicronListener,
    private val syncRequiresBatteryNotLow: Boolean
) : DelayedUpdateScheduler {

    private val appContext: Context = context.applicationContext

    /**
     * WorkManager creates this worker, which reads its app id from inputData through
     * WorkRequestFactory.
     */
    class MultiAccountOmicronSyncWorker(
        context: Context,
        workerParams: WorkerParameters
    ) : CoroutineWorker(context, workerParams) {

        override suspend fun doWork(): Result {
            val appId = WorkRequestFactory.getAppId(inputData)
            val workName = WorkRequestFactory.getAccountsUpdateWorkName(appId)
            val omicron = Omicron.getInstance(appId)
            val log = Omicron.getLogger(appId)
            val periodicSyncListener = omicron.statusCallback
            // The offline check comes first, so an offline run retries without notifying the
            // listener and before the attempt limit is checked.
            return if (!NetworkConnectivity.checkInternetConnection()) {
                log.w(TAG, "Skip sync, no internet connection")
                Result.retry()
            } else if (runAttemptCount > RUN_ATTEMPT_LIMIT) {
                periodicSyncListener.onPeriodicSyncFinished(workName, TaskResult.FAIL.toString())
                Result.failure()
            } else if (omicron.taskResult === TaskResult.SUCCESS) {
                periodicSyncListener.onPeriodicSyncFinished(workName, TaskResult.SUCCESS.toString())
                Result.success()
            } else {
                // Omicron has not reported success yet, so the run is retried.
                Result.retry()
            }
        }

        companion object {
            private const val RUN_ATTEMPT_LIMIT = 5
        }
    }

    override fun scheduleWithDelay(initialDelay: Long, period: Long, forceUpdate: Boolean) {
        // A forced update starts at once: forceUpdate=true with an initialDelay of 60000 uses 0.
        val startDelayMs = if (forceUpdate) 0L else initialDelay
        val updateRequest = WorkRequestFactory.createAccountsUpdateWork(appId, startDelayMs, period, syncRequiresBatteryNotLow)
        // CANCEL_AND_REENQUEUE replaces an already scheduled job so the new timing applies now.
        // UPDATE keeps the existing job and updates its spec.
        val policy = when {
            forceUpdate -> ExistingPeriodicWorkPolicy.CANCEL_AND_REENQUEUE
            else -> ExistingPeriodicWorkPolicy.UPDATE
        }
        val workName = WorkRequestFactory.getAccountsUpdateWorkName(appId)
        WorkManager.getInstance(appContext).enqueueUniquePeriodicWork(workName, policy, updateRequest)
        analyticsHandler.onPeriodicSyncScheduled(workName)
    }

    override fun cancel() {
        val workName = WorkRequestFactory.getAccountsUpdateWorkName(appId)
        WorkManager.getInstance(appContext).cancelUniqueWork(workName)
        analyticsHandler.onPeriodicSyncCanceled(workName)
    }

    private companion object {

        const val TAG = "MultiAccountWorkManagerExecutor"
    }
}
