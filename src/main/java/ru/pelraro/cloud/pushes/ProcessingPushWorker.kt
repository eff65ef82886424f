/*
 * Runs Firebase push processing in the background: the service serializes the push map to JSON and
 * queues one job per push under a shared unique name. doWork waits on AppInitHelper, decodes the
 * map, hands it to PushProcessorManager, then sends the libverify event with the sender id stored
 * alongside. A missing or undecodable payload is reported and ends the job as failed.
 */
package ru.pelraro.cloud.pushes

import androidx.hilt.work.HiltWorker
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import android.app.Application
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
import ru.pelraro.cloud.reporting.packets.namedWithParams
import ru.pelraro.cloud.reporting.packets.specify
import ru.pelraro.cloud.reporting.report
import ru.pelraro.cloud.ui.views.AppInitHelper
import ru.pelraro.id.core.MailId
import team.vk.cloud.core.arch.provider.Provider
import vk.team.cloud.logger.facade.CloudLogger

@HiltWorker
class ProcessingPushWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted workerParams: WorkerParameters,
    private val application: Application,
    private val pushProcessorManagerProvider: Provider<PushProcessorManager>
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        AppInitHelper.awaitInit(INIT_APP_TIMEOUT)
        logStart()

        // Only reading and decoding the input sit inside runCatching; handlePush and the libverify
        // call run in onSuccess, so an exception from them escapes doWork instead of being
        // reported as get_data_error.
        return runCatching {
            val dataAsString = checkNotNull(inputData.getString(EXTRA_PARAMS_DATA))
            Json.decodeFromString<Map<String, String>>(dataAsString)
        }.onFailure {
            reportProcessingError(reason = "get_data_error", throwable = it)
            // Returns from doWork itself, so the success branch below never runs after a decode
            // failure.
            return Result.failure()
        }.onSuccess { data ->
            val from = inputData.getString(EXTRA_PARAMS_FROM)
            pushProcessorManagerProvider().handlePush(data, applicationContext)
            // Removes the push_transport tag the service added, so libverify gets the map without
            // it, as on the service's direct path.
            MailId.sendLibverifyEvent(application, from, data - "push_transport")
        }.let {
            return Result.success()
        }
    }

    private fun reportProcessingError(reason: String, throwable: Throwable) {
        namedWithParams("start_processing_push_in_worker_error", mapOf("reason" to reason))
                .specify { setThrowable(throwable) }.report()
    }

    private fun logStart() {
        CloudLogger.d(clazz = "ProcessingPushWorker".javaClass, isSingleLine = true) { "start doWork" }
    }

    companion object {

        private const val INIT_APP_TIMEOUT = 5000L
        private const val EXTRA_PARAMS_DATA = "EXTRA_PARAMS_DATA"
        private const val EXTRA_PARAMS_FROM = "EXTRA_PARAMS_FROM"

        fun enqueue(
            context: Context,
            data: Map<String, String>,
            from: String?
        ) {
            // WorkManager Data holds only simple values, so the map travels as one JSON string,
            // e.g. {"title":"Hi","push_transport":"firebase"}; build() throws if the serialized
            // Data exceeds 10240 bytes.
            val inputData = Data.Builder()
                .putString(EXTRA_PARAMS_DATA, Json.encodeToString(data))
                .also { builder ->
                    from?.let {
                        builder.putString(EXTRA_PARAMS_FROM, it)
                    }
                }
                .build()
            val workRequest = OneTimeWorkRequestBuilder<ProcessingPushWorker>()
                .setInputData(inputData)
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 1, TimeUnit.SECONDS)
                .build()
            // APPEND chains the pushes under one name, so they run one at a time in arrival order;
            // a failed chain is replaced by a new one so later pushes still run.
            WorkManager.getInstance(context)
                .beginUniqueWork(
                    "ProcessingPushWorker",
                    ExistingWorkPolicy.APPEND_OR_REPLACE,
                    workRequest
                )
                .enqueue()
        }
    }

}
