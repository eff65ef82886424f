/*
 * RuStore counterpart of the Firebase push worker: the map is stored as JSON in the job input,
 * queued as unique work under its own name, then decoded and passed to PushProcessorManager after
 * waiting on AppInitHelper. It carries no sender id and sends no libverify event.
 */
package ru.pelraro.cloud.pushes

import androidx.hilt.work.HiltWorker
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import java.util.concurrent.TimeUnit
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import ru.pelraro.cloud.pushes.rustore.RuStorePushReporter
import ru.pelraro.cloud.ui.views.AppInitHelper
import team.vk.cloud.core.arch.provider.Provider
import vk.team.cloud.logger.facade.CloudLogger

@HiltWorker
class ProcessingRustorePushWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted workerParams: WorkerParameters,
    private val pushProcessorManagerProvider: Provider<PushProcessorManager>
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        AppInitHelper.awaitInit(INIT_APP_TIMEOUT)
        logStart()

        // Only the input read and JSON decode are guarded; an exception from handlePush escapes
        // doWork without the RuStore error report.
        return runCatching {
            val dataAsString = checkNotNull(inputData.getString(EXTRA_PARAMS_DATA))
            Json.decodeFromString<Map<String, String>>(dataAsString)
        }.onFailure {
            RuStorePushReporter.reportStartProcessingPushInWorkerError(reason = "get_data_error", error = it)
            // Bad input is reported through RuStorePushReporter with reason get_data_error, and a
            // failure result ends the job without retry.
            return Result.failure()
        }.onSuccess { data ->
            pushProcessorManagerProvider().handlePush(data, applicationContext)
        }.let {
            return Result.success()
        }
    }

    private fun logStart() {
        CloudLogger.d(clazz = "ProcessingRustorePushWorker".javaClass, isSingleLine = true) {
            "RuStore push processing started"
        }
    }

    companion object {
        private const val INIT_APP_TIMEOUT = 5000L
        private const val EXTRA_PARAMS_DATA = "EXTRA_PARAMS_DATA"

        fun enqueue(context: Context, data: Map<String, String>) {
            val inputData = Data.Builder()
                .putString(EXTRA_PARAMS_DATA, Json.encodeToString(data))
                .build()

            val workRequest = OneTimeWorkRequestBuilder<ProcessingRustorePushWorker>()
                .setInputData(inputData)
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 1, TimeUnit.SECONDS)
                .build()

            // APPEND_OR_REPLACE under its own name keeps RuStore pushes in one ordered chain,
            // separate from the Firebase chain, so a failure in one chain does not block the
            // other.
            WorkManager.getInstance(context)
                .beginUniqueWork(
                    "ProcessingRustorePushWorker",
                    ExistingWorkPolicy.APPEND_OR_REPLACE,
                    workRequest
                )
                .enqueue()
        }
    }
}
