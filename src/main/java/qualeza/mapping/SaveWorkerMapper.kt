package qualeza.mapping

import androidx.work.ListenableWorker
import common.extensions.createResultData
import common.extensions.createStringData
import model.SaveResult
import team.vk.cloud.qualeza.domain.model.SafeOperationResult

/**
 * Errors are also reported as success with a string code, so WorkManager never retries or marks
 * these as failed.
 */
fun SaveResult.toWorkerResult(): ListenableWorker.Result = when(this) {
    is SaveResult.SaveSuccess -> ListenableWorker.Result.success(
        createResultData(count, size)
    )
    is SaveResult.NotOverQuotaError -> ListenableWorker.Result.success(
        createStringData(SafeOperationResult.NotOverQuotaError.result)
    )
    is SaveResult.ArchiveLimitError -> ListenableWorker.Result.success(
        createStringData(SafeOperationResult.ArchiveLimitError.result)
    )
    is SaveResult.UnknownSaveError -> ListenableWorker.Result.success(
        createStringData(SafeOperationResult.UnknownSaveError.result)
    )
}
