/*
 * Converts an OperationResult into a WorkManager result. Every branch, errors included, returns
 * success, and the outcome travels in the output data: a count for Success, otherwise a
 * SafeOperationResult string naming the error.
 */
package qualeza.mapping

import androidx.work.ListenableWorker
import common.extensions.createCountData
import common.extensions.createStringData
import model.OperationResult
import team.vk.cloud.qualeza.domain.model.SafeOperationResult

fun OperationResult.toWorkerResult(): ListenableWorker.Result = when (this) {
    is OperationResult.Success -> ListenableWorker.Result.success(
        createCountData(count)
    )
    is OperationResult.NoSpaceError -> ListenableWorker.Result.success(
        createStringData(SafeOperationResult.NoSpaceError.result)
    )
    is OperationResult.EmptyError -> ListenableWorker.Result.success(
        createStringData(SafeOperationResult.EmptyError.result)
    )
    is OperationResult.UnknownError -> ListenableWorker.Result.success(
        createStringData(SafeOperationResult.UnknownRestoreError.result)
    )
}
