/*
 * Hands a newly received Firebase push token from the caller to a background job that passes it to
 * PushTokenUpdater. The companion's enqueue packs the token into WorkManager input data and
 * schedules one unique, network-constrained request. Later, doWork waits for app init, reports a
 * start event, reads the token back under the same key and maps the updater's result to a
 * WorkManager Result.
 */
package ru.pelraro.cloud.pushes.token

import androidx.hilt.work.HiltWorker
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import app.work.NetworkTypeProvider
import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import ru.pelraro.cloud.pushes.token.update.PushTokenUpdater
import ru.pelraro.cloud.reporting.packets.namedWithParams
import ru.pelraro.cloud.reporting.packets.packetWithParams
import ru.pelraro.cloud.reporting.packets.specify
import ru.pelraro.cloud.reporting.report
import ru.pelraro.cloud.ui.views.AppInitHelper
import vk.team.cloud.logger.facade.CloudLogger

/**
 * Worker для обработки полученного firebase токена.
 */
@HiltWorker
internal class ProcessingNewFirebasePushTokenWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted workerParams: WorkerParameters,
    private val pushTokenUpdater: PushTokenUpdater
) : CoroutineWorker(context, workerParams) {


    companion object {
        private const val TAG = "ProcessingNewFirebasePushTokenWorker"
        private const val NEW_PUSH_TOKEN_WORKER_NAME = "ProcessingNewFirebasePushTokenWorker"
        private const val EXTRA_PARAMS_NEW_PUSH_TOKEN = "EXTRA_PARAMS_NEW_PUSH_TOKEN"

        /**
         * Callable from any thread with a Context; the token travels only through input data, so
         * doWork can see nothing else the caller holds.
         */
        fun enqueue(context: Context, newPushToken: String) {
            val inputData = Data.Builder().apply {
                putString(EXTRA_PARAMS_NEW_PUSH_TOKEN, newPushToken)
            }.build()

            val request =
                OneTimeWorkRequest.Builder(ProcessingNewFirebasePushTokenWorker::class.java)
                    .setInputData(inputData)
                    .setConstraints(buildConstraints())
                    .build()

            val workManager = WorkManager.getInstance(context)
            // REPLACE under a fixed name means a newer token cancels any still pending or running
            // job for an older one, so only the latest token is processed.
            workManager.beginUniqueWork(
                NEW_PUSH_TOKEN_WORKER_NAME,
                ExistingWorkPolicy.REPLACE, request
            ).enqueue()
        }

        /**
         * The job will not start until the network type given by NetworkTypeProvider is available.
         */
        private fun buildConstraints(): Constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkTypeProvider.defaultNetworkType)
            .build()
    }

    /**
     * The reason goes into the packet's params; the throwable is attached only when one is passed,
     * otherwise the packet carries the reason alone.
     */
    private fun reportError(reason: String, throwable: Throwable? = null) {
        packetWithParams("processing_new_firebase_push_token_error", mapOf("reason" to reason))
                .specify {
                    if (throwable != null) {
                        setThrowable(throwable)
                    }
                }.report()
    }

    override suspend fun doWork(): Result {
        // Runs before the token is read so the updater and reporting are used only after waiting
        // on app init, bounded by the given limit.
        AppInitHelper.awaitInit(5000)
        CloudLogger.logInfo("ProcessingNewFirebasePushTokenWorker") { "start doWork" }
        namedWithParams("start_new_push_token_worker").report()

        val newPushToken = inputData.getString(EXTRA_PARAMS_NEW_PUSH_TOKEN)

        // A missing token can only come from input data not built by enqueue; it returns failure
        // rather than retry because rerunning would read the same data.
        if (newPushToken == null) {
            reportError("input_data_is_null")
            return Result.failure()
        }

        val result = pushTokenUpdater.updatePushTokenIfNeed(TAG, newPushToken)
        // NoNeedUpdate counts as success, and Failure ends the work with no retry requested.
        return when (result) {
            is PushTokenUpdater.UpdateResult.Success, is PushTokenUpdater.UpdateResult.NoNeedUpdate -> Result.success()
            is PushTokenUpdater.UpdateResult.Failure -> Result.failure()
        }
    }
}
