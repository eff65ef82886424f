/*
 * Schedules SyncFilesWorker as unique work named "SyncFilesWorker". After pausing upload, it fails
 * when auto upload is disabled or no user id is available. Otherwise it enqueues a one-time
 * request that needs a connected network and a battery that is not low. ExistingWorkPolicy.REPLACE
 * cancels any pending or running work with that name, so only the newest sync request remains.
 */
package ru.pelraro.cloud.upload.internal.stage.synchronizing

import android.content.Context

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters

import app.cloudsdk.CloudSdkComponent

import java.util.concurrent.TimeUnit

import ru.pelraro.cloud.upload.UploadAppInterface

import team.vk.cloud.core.domain.GetUploadUserIdUseCase

class UniqueSyncFilesWorkerRunner(
    appContext: Context,
    params: WorkerParameters,
    cloudCore: CloudSdkComponent,
    private val uploadAppInterface: UploadAppInterface,
    private val getUploadUserIdUseCase: GetUploadUserIdUseCase
) : CoroutineWorker(appContext, params) {

    private val statusRepository = cloudCore.autoUploadSettingsRepository

    override suspend fun doWork(): Result {
        uploadAppInterface.pauseUpload()
        val autoUploadEnabled = statusRepository.getAutoUploadSettings().isAutoUploadEnabled
        if (!autoUploadEnabled) return Result.failure()

        val uid = getUploadUserIdUseCase.loadUploadUserId()
        if (uid != null) {
            val workConstraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .setRequiresBatteryNotLow(true)
                .build()

            // When SyncFilesWorker returns retry, linear backoff grows the delay by 10000 ms per
            // attempt, giving 10 s, then 20 s, then 30 s.
            val syncFilesRequest =
                OneTimeWorkRequest.Builder(SyncFilesWorker::class.java)
                    .addTag("SyncFilesWorker")
                    .setBackoffCriteria(
                        BackoffPolicy.LINEAR,
                        10000,
                        TimeUnit.MILLISECONDS
                    )
                    .setConstraints(workConstraints)
                    .build()
            WorkManager
                .getInstance(applicationContext)
                .enqueueUniqueWork(
                    "SyncFilesWorker",
                    ExistingWorkPolicy.REPLACE,
                    syncFilesRequest
                )
        } else {
            return Result.failure()
        }
        // Success here only means the request was enqueued, not that the sync has run.
        return Result.success()
    }

    companion object
}
