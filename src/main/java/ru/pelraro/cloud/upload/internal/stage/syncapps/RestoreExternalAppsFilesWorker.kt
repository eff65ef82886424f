/*
 * Runs the restore of external apps' files as a WorkManager coroutine job. It calls pauseUpload
 * first, then runs the restore interactor. The returned count, size and duration are saved as
 * session stats. Finally it reports a RestoreExternalAppsCompleted event with those figures plus
 * the done-items count.
 */
package ru.pelraro.cloud.upload.internal.stage.syncapps

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import analytics.events.RestoreExternalAppsCompleted
import app.cloudsdk.upload.UploadSessionStore
import ru.pelraro.cloud.upload.UploadAppInterface

class RestoreExternalAppsFilesWorker(
    appContext: Context,
    params: WorkerParameters,
    private val uploadAppInterface: UploadAppInterface,
    private val restoreFilesInteractor: RestoreExternalAppsFilesInteractor,
    private val autoUploadInternalParametersRepository: UploadSessionStore,
) : CoroutineWorker(
    appContext,
    params,
) {

    companion object;

    override suspend fun doWork(): Result {
        uploadAppInterface.pauseUpload()

        val result = restoreFilesInteractor()

        autoUploadInternalParametersRepository.saveSessionStats(
            result.restoredFilesCount,
            result.restoredFilesSize,
            result.durationMs
        )

        uploadAppInterface.onEvent(
            RestoreExternalAppsCompleted(
                result.restoredFilesCount,
                result.restoredDoneItemsCount,
                result.restoredFilesSize,
                result.durationMs,
            )
        )

        // Success is returned no matter how many files were restored; the job ends any other way
        // only if one of the calls above throws.
        return Result.success()
    }
}
