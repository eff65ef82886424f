package team.vk.cloud.upload.uploadsdk.api

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters

/**
 * Creates the upload SDK's own workers for WorkManager; null for a worker class that is not the
 * SDK's.
 */
interface UploadSdkWorkerProvider {
    fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters): ListenableWorker?
}
