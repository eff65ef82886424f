/*
 * Enqueues CreateSessionsWorker as unique work for the current upload user after pausing upload.
 * The queue type from the input data decides whether the battery-not-low constraint is attached.
 * Any earlier work under the same name is replaced. The runner returns failure when no upload user
 * id is found.
 */
package ru.pelraro.cloud.upload.internal.stage.preparation

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import java.util.concurrent.TimeUnit
import ru.pelraro.cloud.upload.UploadAppInterface
import team.vk.cloud.core.data.QueueType
import team.vk.cloud.core.domain.GetUploadUserIdUseCase

internal class UniqueCreateSessionsWorkerRunner(
    appContext: Context,
    params: WorkerParameters,
    private val uploadAppInterface: UploadAppInterface,
    private val getUploadUserIdUseCase: GetUploadUserIdUseCase,
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        uploadAppInterface.pauseUpload()
        val userId = getUploadUserIdUseCase.loadUploadUserId()
        if (userId != null) {
            // Missing input defaults to AUTO. A string that names no QueueType makes valueOf
            // throw.
            val queueType = QueueType.valueOf(inputData.getString(QUEUE_TYPE) ?: "AUTO")
            val isAuto = queueType == QueueType.AUTO
            val constraints = Constraints.Builder()
                .setRequiresBatteryNotLow(true)
                .build()
            // Constraints apply only to the automatic queue
            val request = OneTimeWorkRequestBuilder<CreateSessionsWorker>()
                .apply {
                    addTag(CREATE_SESSIONS_WORKER_TAG)
                    if (isAuto) {
                        setConstraints(constraints)
                    }
                }
                .setBackoffCriteria(BackoffPolicy.LINEAR, 10000L, TimeUnit.MILLISECONDS)
                .build()
            WorkManager
                .getInstance(applicationContext)
                .enqueueUniqueWork(CREATE_SESSIONS_WORKER_TAG, ExistingWorkPolicy.REPLACE, request)
            return Result.success()
        } else {
            return Result.failure()
        }
    }

    companion object {
        private const val QUEUE_TYPE = "queue_type"
        /**
         * The tag also serves as the unique work name, so every run of this runner targets the
         * same single CreateSessionsWorker slot.
         */
        private const val CREATE_SESSIONS_WORKER_TAG = "CreateSessionsWorker"
    }
}
