/*
 * A WorkManager coroutine worker that pauses the current upload and then schedules one
 * UploadWorker for the requested queue. It reads the queue type and a replace flag from its input
 * data. It stops with failure when the AUTO queue has auto upload turned off or when no upload
 * user id is available. The scheduled request is unique per queue name, so each run either
 * replaces or keeps pending work for that queue.
 */
package ru.pelraro.cloud.upload.internal.stage.upload

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import autoupload.repository.AutoUploadSettingsRepository
import app.cloudsdk.CloudSdkComponent
import java.util.concurrent.TimeUnit
import ru.pelraro.cloud.upload.UploadAppInterface
import team.vk.cloud.core.data.QueueType
import team.vk.cloud.core.domain.GetUploadUserIdUseCase

internal class UniqueUploadWorkerRunner(
    appContext: Context,
    params: WorkerParameters,
    cloudCore: CloudSdkComponent,
    private val uploadAppInterface: UploadAppInterface,
    private val getUploadUserIdUseCase: GetUploadUserIdUseCase,
) : CoroutineWorker(appContext, params) {

    private val uploadQueue: AutoUploadSettingsRepository =
        cloudCore.autoUploadSettingsRepository

    // Этот метод выполняет всю работу и возвращает Result:
    override suspend fun doWork(): Result {

        // Pausing happens before any check, so a run that fails still leaves upload paused.
        uploadAppInterface.pauseUpload()
        // A missing queue type defaults to AUTO, and a name that is not in QueueType makes valueOf
        // throw.
        val queueType =
            QueueType.valueOf(inputData.getString(QUEUE_TYPE) ?: QueueType.AUTO.name)
        val isAuto = queueType == QueueType.AUTO
        val autoUploadConfig = uploadQueue.getAutoUploadSettings()
        // The disabled setting blocks only the AUTO queue.
        if (isAuto && !autoUploadConfig.isAutoUploadEnabled) {
            return Result.failure()
        }
        val userId = getUploadUserIdUseCase.loadUploadUserId()
            ?: return Result.failure()
        val replaceCurrent = inputData.getBoolean(REPLACE_CURRENT, false)

        // Wi-Fi-only maps to UNMETERED, and otherwise any connection is enough.
        val workConstraints = Constraints.Builder()
            .setRequiredNetworkType(if (autoUploadConfig.autoUploadWifiOnly) NetworkType.UNMETERED else NetworkType.CONNECTED)
            .setRequiresBatteryNotLow(true)
            .build()

        val workRequestBuilder =
            OneTimeWorkRequest.Builder(UploadWorker::class.java).apply {
                addTag(queueType.tagWorker)
                setInputData(
                    workDataOf(
                        QUEUE_TYPE to queueType.name,
                    )
                )
                // With linear backoff, retries wait 10 s, then 20 s, then 30 s.
                setBackoffCriteria(
                    BackoffPolicy.LINEAR,
                    10L * 1000L,
                    TimeUnit.MILLISECONDS
                )
                // Only AUTO work waits for network and battery.
                if (isAuto) {
                    setConstraints(workConstraints)
                }
            }

        val uploadWork = workRequestBuilder.build()
        // With REPLACE, unfinished work of the same name is cancelled. With KEEP, this request is
        // dropped if such work exists.
        WorkManager.getInstance(applicationContext).enqueueUniqueWork(
            queueType.nameWorker,
            if (replaceCurrent) {
                ExistingWorkPolicy.REPLACE
            } else {
                ExistingWorkPolicy.KEEP
            },
            uploadWork,
        )
        // Success means the work was scheduled, not that anything was uploaded.
        return Result.success()
    }

    companion object {
        private const val QUEUE_TYPE = "queue_type"
        private const val REPLACE_CURRENT = "replace_current"
    }
}
