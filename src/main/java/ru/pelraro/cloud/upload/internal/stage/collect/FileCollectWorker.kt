/*
 * Runs a manual file collection. It pauses uploading and records its own WorkManager id as the
 * current manual work. It then cancels pending session-creation work, runs the collect interactor
 * and reports success once collect returns.
 */
package ru.pelraro.cloud.upload.internal.stage.collect

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import ru.pelraro.cloud.upload.UploadAppInterface
import ru.pelraro.cloud.upload.internal.UploadWorkManagerController

internal class FileCollectWorker(
    appContext: Context,
    params: WorkerParameters,
    private val uploadAppInterface: UploadAppInterface,
    private val collectFilesInteractor: CollectFilesInteractor,
    private val uploadWorkManagerController: UploadWorkManagerController,
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        uploadAppInterface.pauseUpload()

        // Atomically mark this worker as the current manual work
        val currentWorkId = UploadWorkManagerController.appManualWorkId
        // Retries until the value read just before is swapped for this worker's id, so this run
        // ends up recorded whatever was stored. This happens before sessions are cancelled and
        // files are collected.
        while (true) {
            val prevValue = currentWorkId.value
            if (currentWorkId.compareAndSet(prevValue, id)) {
                break
            }
        }
        uploadWorkManagerController.cancelCreateSessionsWork()
        collectFilesInteractor.collect()
        return Result.success()
    }
}
