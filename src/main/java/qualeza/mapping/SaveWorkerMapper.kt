/*
 * Converts a StorageOperationResult into a WorkManager result that always reports success. Success
 * carries num and size as result data. Each error carries its SafeOperationResult string, so the
 * outcome is read from output data and not from the work state.
 */
package qualeza.mapping

import androidx.work.ListenableWorker
import common.extensions.createResultData
import common.extensions.createStringData
import app.qualeza.model.StorageOperationResult
import team.vk.cloud.qualeza.domain.model.SafeOperationResult

fun StorageOperationResult.toWorkerResult(): ListenableWorker.Result = when(this) {
    is StorageOperationResult.Success -> ListenableWorker.Result.success(
        createResultData(num, size)
    )
    is StorageOperationResult.NotOverQuotaError -> ListenableWorker.Result.success(
        createStringData(SafeOperationResult.NotOverQuotaError.result)
    )
    is StorageOperationResult.ArchiveLimitError -> ListenableWorker.Result.success(
        createStringData(SafeOperationResult.ArchiveLimitError.result)
    )
    is StorageOperationResult.UnknownError -> ListenableWorker.Result.success(
        createStringData(SafeOperationResult.UnknownSaveError.result)
    )
}
