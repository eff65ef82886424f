/*
 * Does the same job for a RuStore push token as the Firebase worker does for its token: enqueue
 * stores the token in input data and schedules a unique, network-constrained one-time request.
 * Later, doWork waits for app init, reads the token, hands it to RuStorePushTokenUpdater and turns
 * the result into success or failure. Reporting goes through RuStorePushReporter, not through
 * packets built here.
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
import ru.pelraro.cloud.pushes.rustore.RuStorePushReporter
import ru.pelraro.cloud.pushes.token.update.RuStorePushTokenUpdater
import ru.pelraro.cloud.ui.views.AppInitHelper
import vk.team.cloud.logger.facade.CloudLogger

@HiltWorker
internal class ProcessingNewRuStorePushTokenWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted workerParams: WorkerParameters,
    private val pushTokenUpdater: RuStorePushTokenUpdater,
) : CoroutineWorker(context, workerParams) {

    companion object {
        private const val TAG = "ProcessingNewRuStorePushTokenWorker"
        private const val NEW_PUSH_TOKEN_WORKER_NAME = "ProcessingNewRuStorePushTokenWorker"
        private const val EXTRA_PARAMS_NEW_PUSH_TOKEN = "EXTRA_PARAMS_NEW_PUSH_TOKEN"

        /**
         * The input key string matches the Firebase worker's, but each worker reads only its own
         * request's data, so the two never clash.
         */
        fun enqueue(context: Context, newPushToken: String) {
            val inputData = Data.Builder().apply {
                putString(EXTRA_PARAMS_NEW_PUSH_TOKEN, newPushToken)
            }.build()

            val request =
                OneTimeWorkRequest.Builder(ProcessingNewRuStorePushTokenWorker::class.java)
                    .setInputData(inputData)
                    .setConstraints(buildConstraints())
                    .build()

            val workManager = WorkManager.getInstance(context)
            // This unique name differs from the Firebase worker's, so REPLACE here cancels only an
            // older RuStore token job, never a Firebase one.
            workManager.beginUniqueWork(
                NEW_PUSH_TOKEN_WORKER_NAME,
                ExistingWorkPolicy.REPLACE,
                request
            ).enqueue()
        }

        private fun buildConstraints(): Constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkTypeProvider.defaultNetworkType)
            .build()
    }

    override suspend fun doWork(): Result {
        AppInitHelper.awaitInit(5000)
        CloudLogger.logInfo("ProcessingNewRuStorePushTokenWorker") { "RuStore push token processing started" }
        RuStorePushReporter.reportStartNewTokenWorker()

        val newPushToken = inputData.getString(EXTRA_PARAMS_NEW_PUSH_TOKEN)
        // A null token means the input data lacks the key; this is reported and ends as failure,
        // since a retry would see the same data.
        if (newPushToken == null) {
            RuStorePushReporter.reportProcessingNewTokenError("input_data_is_null")
            return Result.failure()
        }

        val result = pushTokenUpdater.updatePushTokenIfNeed(TAG, newPushToken)
        // Both Success and NoNeedUpdate finish the work successfully; Failure returns failure, so
        // WorkManager does not schedule another attempt.
        return when (result) {
            is RuStorePushTokenUpdater.PushTokenUpdateResult.Success,
            is RuStorePushTokenUpdater.PushTokenUpdateResult.NoNeedUpdate,
                -> Result.success()

            is RuStorePushTokenUpdater.PushTokenUpdateResult.Failure -> Result.failure()
        }
    }
}
