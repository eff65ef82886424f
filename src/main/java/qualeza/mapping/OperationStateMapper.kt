/*
 * Maps a WorkManager WorkInfo to a QualeZaOperationState. Running, cancelled and failed work map
 * directly, and enqueued or blocked work becomes Wait. Succeeded work is classified further from
 * its output data.
 */
package qualeza.mapping

import androidx.work.WorkInfo
import team.vk.cloud.qualeza.domain.model.SafeOperationResult
import team.vk.cloud.qualeza.domain.model.QualeZaOperationState

fun WorkInfo.toOperationState(): QualeZaOperationState =
    when (state) {
        WorkInfo.State.RUNNING -> QualeZaOperationState.Running
        WorkInfo.State.CANCELLED -> QualeZaOperationState.Failed
        WorkInfo.State.FAILED -> QualeZaOperationState.Failed
        WorkInfo.State.SUCCEEDED -> readFinishedState(this)
        else -> QualeZaOperationState.Wait
    }

private fun readFinishedState(workInfo: WorkInfo): QualeZaOperationState {
    val data = workInfo.outputData
    // With no result string in the output, the outcome is Unknown.
    val result = data.getString(SafeOperationResult.SafeOperationResultValue.result)
        ?: return QualeZaOperationState.Unknown
    // Only the success marker gives FinishedWithSuccess; any other string is passed through as the
    // error.
    return when (result) {
        SafeOperationResult.SafeOperationSuccess.result -> QualeZaOperationState.FinishedWithSuccess(
            // number = 0
            data.getInt(SafeOperationResult.SafeOperationSuccessNum.result, 0),
            // size = -1
            data.getLong(SafeOperationResult.SafeOperationSuccessSize.result, -1)
        )
        else -> QualeZaOperationState.FinishedWithError(result)
    }
}
