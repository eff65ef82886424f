/*
 * Builds WorkManager Data payloads under keys from SafeOperationResult: either a plain string
 * result, or a success marker with a file count and size.
 */
package common.extensions

import androidx.work.Data
import team.vk.cloud.qualeza.domain.model.SafeOperationResult

internal fun createStringData(value: String): Data {
    return Data.Builder()
        .putString(SafeOperationResult.SafeOperationResultValue.result, value)
        .build()
}

/**
 * size defaults to -1 when the caller has no byte total, which createCountData relies on.
 */
internal fun createResultData(num: Int, size: Long = -1): Data {
    return Data.Builder()
        .putString(
            SafeOperationResult.SafeOperationResultValue.result,
            SafeOperationResult.SafeOperationSuccess.result
        )
        .putInt(SafeOperationResult.SafeOperationSuccessNum.result, num)
        .putLong(SafeOperationResult.SafeOperationSuccessSize.result, size)
        .build()
}

/**
 * Success data carrying only the number of files; the size stays -1.
 */
internal fun createCountData(count: Int): Data = createResultData(count)
