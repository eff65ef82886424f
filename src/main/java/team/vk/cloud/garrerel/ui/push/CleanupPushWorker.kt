/*
 * Runs one cleanup push attempt as a WorkManager coroutine job. doWork reads a retry limit and a
 * timeout from pushFeatureProvider, then runWorker checks the user, waits briefly for auto-upload
 * to be idle, runs the cleanup sync, collects device cleaner data and sends it. Each exit path
 * records a finish event in GarreRelAnalytics with a one-based attempt number. The decision to
 * retry or give up always goes through retryOrGiveUp, which compares runAttemptCount with that
 * limit. A successful send clears the stored data for the user.
 */
package team.vk.cloud.garrerel.ui.push

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import cloud.zallario.CloudAccountInfo
import cleanup.DeviceCleanerData
import java.util.concurrent.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull
import team.vk.cloud.garrerel.extdependencies.required.UploadController
import team.vk.cloud.garrerel.ui.analytics.GarreRelAnalytics
import team.vk.cloud.garrerel.ui.analytics.GarreRelAnalytics.CleanupPushRequestReason
import team.vk.cloud.garrerel.ui.analytics.GarreRelAnalytics.CleanupPushRequestStatus
import team.vk.cloud.garrerel.ui.main.sync.RunCleanupSyncForPushUseCase
import vk.team.cloud.logger.facade.CloudLogger

internal class CleanupPushWorker(
    context: Context,
    params: WorkerParameters,
    private val pushFeatureProvider: CloudAccountInfo,
    private val uploadController: UploadController,
    private val runCleanupSyncForPushUseCase: RunCleanupSyncForPushUseCase,
    private val collectDeviceCleanerDataUseCase: CollectDeviceCleanerDataUseCase,
    private val sendDeviceCleanerDataUseCase: SendDeviceCleanerDataUseCase,
    private val saveLastSentInfoForPushTimestampUseCase: DeviceCleanerDataClearer,
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        // Both values are read once per run, so every step and the exception handler use the same
        // limit and timeout.
        val workerConfig = WorkerConfig(
            maxRetryAttempts = pushFeatureProvider.getPendingCount(),
            collectTimeoutMs = pushFeatureProvider.getLastSyncTime(),
        )
        return try {
            runWorker(workerConfig)
        } catch (cancellationException: CancellationException) {
            CloudLogger.logError(cancellationException, LOG_TAG, lazyMessage = { cancelMessage() })
            throw cancellationException
        } catch (exception: Exception) {
            CloudLogger.logError(exception, LOG_TAG, lazyMessage = { failureMessage() })
            GarreRelAnalytics.trackPushRequestFinish(
                CleanupPushRequestStatus.Failure,
                CleanupPushRequestReason.Exception,
                runAttemptCount + 1,
                workerConfig.maxRetryAttempts
            )
            retryOrGiveUp(maxRetryAttempts = workerConfig.maxRetryAttempts, retryReason = "exception")
        }
    }

    private suspend fun runWorker(workerConfig: WorkerConfig): Result {
        // A disabled feature or a missing user ends the work with success, so WorkManager will not
        // retry it.
        val userEmail = resolveUserEmail(maxRetryAttempts = workerConfig.maxRetryAttempts)
            ?: return Result.success()

        checkAutoUploadPrecondition(maxRetryAttempts = workerConfig.maxRetryAttempts)?.let { result ->
            return result
        }

        runCleanupSync()

        // The same timeout is passed to collection and later bounds the send in sendDataOrRetry.
        val data = collectDeviceCleanerDataUseCase(userEmail, workerConfig.collectTimeoutMs)

        // The start event is tracked only once data is collected, so skipped runs report a finish
        // with no start.
        GarreRelAnalytics.trackPushRequestStart(
            attempt = runAttemptCount + 1,
            maxRetryAttempts = workerConfig.maxRetryAttempts
        )

        val apiResponse = sendDataOrRetry(
            userEmail = userEmail,
            data = data,
            workerConfig = workerConfig,
        ) ?: return retryOrGiveUp(workerConfig.maxRetryAttempts, retryReason = "send timeout")

        logRunFinished(data)

        return handleSendStatus(
            apiResponse = apiResponse,
            maxRetryAttempts = workerConfig.maxRetryAttempts,
            userEmail = userEmail
        )
    }

    /**
     * Returns null only when the send exceeds the timeout; other exceptions propagate to doWork.
     * With a timeout of zero or less, withTimeout fails at once.
     */
    private suspend fun sendDataOrRetry(
        userEmail: String,
        data: DeviceCleanerData,
        workerConfig: WorkerConfig,
    ): SendDeviceCleanerDataStatus? {
        return try {
            withTimeout(timeMillis = workerConfig.collectTimeoutMs) {
                sendDeviceCleanerDataUseCase(userEmail, data)
            }
        } catch (timeoutException: TimeoutCancellationException) {
            CloudLogger.logError(
                timeoutException,
                LOG_TAG,
                lazyMessage = { timeoutMessage() }
            )
            GarreRelAnalytics.trackPushRequestFinish(
                status = CleanupPushRequestStatus.Timeout,
                reason = CleanupPushRequestReason.SendTimeout,
                attempt = runAttemptCount + 1,
                maxRetryAttempts = workerConfig.maxRetryAttempts
            )
            return null
        }
    }

    private suspend fun runCleanupSync() {
        runCleanupSyncForPushUseCase()
    }

    // Returns the result to finish with, or null when the worker may proceed.
    private suspend fun checkAutoUploadPrecondition(maxRetryAttempts: Int): Result? {
        val isUploadingInProgress = withTimeoutOrNull(WAIT_NON_ACTIVE_AUTO_UPLOAD_TIMEOUT_IN_MS) {
            uploadController.observeUploadInProgress().first()
        }
        when {
            // An unknown upload state is treated like a busy upload and retried later.
            isUploadingInProgress == null -> {
                GarreRelAnalytics.trackPushRequestFinish(
                    status = CleanupPushRequestStatus.Skipped,
                    reason = CleanupPushRequestReason.AutoUploadStateTimeout,
                    attempt = runAttemptCount + 1,
                    maxRetryAttempts = maxRetryAttempts
                )
                return retryOrGiveUp(maxRetryAttempts, retryReason = "auto upload state timeout")
            }
            isUploadingInProgress -> {
                GarreRelAnalytics.trackPushRequestFinish(
                    status = CleanupPushRequestStatus.Skipped,
                    reason = CleanupPushRequestReason.AutoUploadInProgress,
                    attempt = runAttemptCount + 1,
                    maxRetryAttempts = maxRetryAttempts
                )
                return retryOrGiveUp(maxRetryAttempts, retryReason = "auto upload wait")
            }
            else -> return null
        }
    }

    /**
     * Returns a non-blank email, or null after recording why the run was skipped.
     */
    private fun resolveUserEmail(maxRetryAttempts: Int): String? {
        if (!pushFeatureProvider.isVerified()) {
            GarreRelAnalytics.trackPushRequestFinish(
                status = CleanupPushRequestStatus.Skipped,
                reason = CleanupPushRequestReason.PushDisabled,
                attempt = runAttemptCount + 1,
                maxRetryAttempts = maxRetryAttempts
            )
            return null
        }

        val userEmail = pushFeatureProvider.getUserEmail()
        if (userEmail.isNullOrBlank()) {
            GarreRelAnalytics.trackPushRequestFinish(
                status = CleanupPushRequestStatus.Skipped,
                reason = CleanupPushRequestReason.NoUser,
                attempt = runAttemptCount + 1,
                maxRetryAttempts = maxRetryAttempts
            )
            return null
        }

        return userEmail
    }

    /**
     * runAttemptCount is zero on the first run, so with a limit of 3 runs 0, 1 and 2 retry and run
     * 3 fails, giving up to four runs. A limit of 0 fails on the first problem.
     */
    private fun retryOrGiveUp(
        maxRetryAttempts: Int,
        retryReason: String,
    ): Result {
        if (runAttemptCount >= maxRetryAttempts) {
            CloudLogger.logError(
                loggerTag = LOG_TAG,
                lazyMessage = { giveUpMessage(maxRetryAttempts, retryReason) }
            )
            return Result.failure()
        }
        CloudLogger.logError(
            loggerTag = LOG_TAG,
            lazyMessage = { retryMessage(retryReason, this@CleanupPushWorker) }
        )
        return Result.retry()
    }

    private fun handleSendStatus(
        apiResponse: SendDeviceCleanerDataStatus,
        maxRetryAttempts: Int,
        userEmail: String,
    ): Result {
        // The when is an expression, so these two branches cover every status.
        return when (apiResponse) {
            SendDeviceCleanerDataStatus.SUCCESS -> {
                GarreRelAnalytics.trackPushRequestFinish(
                    status = CleanupPushRequestStatus.Success,
                    attempt = runAttemptCount + 1,
                    maxRetryAttempts = maxRetryAttempts
                )
                // Stored data for this user is cleared only after the server reports success, so a
                // failed send keeps it for the retry.
                saveLastSentInfoForPushTimestampUseCase.clear(userEmail)
                Result.success()
            }
            SendDeviceCleanerDataStatus.FAILURE -> {
                GarreRelAnalytics.trackPushRequestFinish(
                    status = CleanupPushRequestStatus.Failure,
                    reason = CleanupPushRequestReason.SendFailure,
                    attempt = runAttemptCount + 1,
                    maxRetryAttempts = maxRetryAttempts
                )
                // A send failure shares the retry limit with timeouts and exceptions.
                retryOrGiveUp(maxRetryAttempts, retryReason = "FAILURE")
            }
        }
    }

    private fun logRunFinished(data: DeviceCleanerData) {
        CloudLogger.cLogD(LOG_TAG, lazyMessage = { runFinishedMessage(data) })
    }

    companion object {
        private const val LOG_TAG = "CleanupPushWorker"
        /**
         * Upper bound on waiting for the first upload state before the run is skipped and retried.
         */
        private const val WAIT_NON_ACTIVE_AUTO_UPLOAD_TIMEOUT_IN_MS = 5_000L

        private fun runFinishedMessage(data: DeviceCleanerData): String {
            return "Run finished: free=${data.freeSpaceBytes}, " +
                "all=${data.allSpaceBytes}, files=${data.availableFilesToCleanCount}, " +
                "clean=${data.availableBytesToClean}"
        }

        /**
         * The worker is passed in because the companion has no instance from which to read
         * runAttemptCount; the logged attempt is one-based to match analytics.
         */
        private fun retryMessage(retryReason: String, worker: CleanupPushWorker): String {
            return "retry due to $retryReason (attempt ${worker.runAttemptCount + 1})"
        }

        private fun giveUpMessage(maxRetryAttempts: Int, retryReason: String): String {
            return "retry limit reached ($maxRetryAttempts) during $retryReason, giving up"
        }

        private fun timeoutMessage(): String = "Cleanup push request timed out"

        private fun cancelMessage(): String = "Cleanup push worker was cancelled"

        private fun failureMessage(): String = "Cleanup push worker failed with unexpected exception"
    }

    /**
     * Holds the per-run limit and timeout so the helpers do not query pushFeatureProvider again.
     */
    private data class WorkerConfig(
        val maxRetryAttempts: Int,
        val collectTimeoutMs: Long,
    )
}
