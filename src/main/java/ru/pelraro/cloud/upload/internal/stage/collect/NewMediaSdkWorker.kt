/*
 * Acts as a WorkManager listener for new images and videos in shared storage that renews itself.
 * The request built here runs after media content changes. The worker pauses uploading and
 * triggers an automatic-queue upload. It then enqueues a fresh request under the same unique name,
 * so watching continues after each run.
 */
package ru.pelraro.cloud.upload.internal.stage.collect

import android.content.Context
import android.provider.MediaStore
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import java.time.Duration
import java.util.concurrent.TimeUnit
import ru.pelraro.cloud.upload.UploadAppInterface
import ru.pelraro.cloud.upload.internal.domain.TriggerUploadUseCase
import team.vk.cloud.core.data.QueueType
import team.vk.cloud.core.services.logger.Logger2

internal class NewMediaSdkWorker(
    appContext: Context,
    params: WorkerParameters,
    private val uploadAppInterface: UploadAppInterface,
    private val triggerUploadUseCase: TriggerUploadUseCase,
    private val sdkLogger: Logger2,
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        uploadAppInterface.pauseUpload()
        // A failed trigger is logged and swallowed, so the listener is still re-enqueued and the
        // work still reports success.
        try {
            sdkLogger.d("UPLOAD_SDK_MEDIA_LISTENER_TAG", "new media foud")
            triggerUploadUseCase.trigger(QueueType.AUTO)
        } catch (e: Exception) {
            sdkLogger.w("UPLOAD_SDK_MEDIA_LISTENER_TAG", "error trigger", e)
        }
        enqueueMediaListener()
        return Result.success()
    }

    private fun enqueueMediaListener() {
        // REPLACE is needed here because this running work holds the unique name. KEEP would keep
        // the running work and drop the new request, which would end the watch.
        WorkManager.getInstance(applicationContext).enqueueUniqueWork(
            "UPLOAD_SDK_NEW_MEDIA_LISTENER",
            ExistingWorkPolicy.REPLACE,
            createWorkRequest(),
        )
    }

    companion object {
        fun createWorkRequest(): OneTimeWorkRequest {
            // Observes both media collections, including descendant URIs. After a change it waits
            // until 5 s pass with no further change, but no longer than 15 s from the first
            // change, so a burst of new files gives one run.
            val constraints = Constraints.Builder()
                .setRequiresCharging(false)
                .setRequiredNetworkType(NetworkType.NOT_REQUIRED)
                .setRequiresBatteryNotLow(false)
                .addContentUriTrigger(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true)
                .addContentUriTrigger(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true)
                .setTriggerContentUpdateDelay(5, TimeUnit.SECONDS)
                .setTriggerContentMaxDelay(15, TimeUnit.SECONDS)
                .build()

            return OneTimeWorkRequest.Builder(NewMediaSdkWorker::class.java)
                .setConstraints(constraints)
                .addTag("UPLOAD_SDK_MEDIA_LISTENER_TAG")
                .setInitialDelay(Duration.ZERO)
                .build()
        }
    }
}
