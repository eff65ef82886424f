package team.vk.cloud.upload.uploadsdk.impl.data

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import ru.pelraro.cloud.upload.CloudUploadFeature
import team.vk.cloud.upload.uploadsdk.api.UploadSdkProvider
import team.vk.cloud.upload.uploadsdk.api.UploadSdkWorkerProvider

/**
 * Builds the upload SDK through [create] once, on first use, and hands its workers to WorkManager.
 */
class LazyUploadSdkProvider(create: () -> CloudUploadFeature) : UploadSdkProvider, UploadSdkWorkerProvider {

    private val sdk by lazy(create)

    override fun provide(): CloudUploadFeature = sdk

    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters,
    ): ListenableWorker? = sdk.getStageManager().createWorker(appContext, workerClassName, workerParameters)
}
