/*
 * Adapts the result callbacks of DeleteFileTask to a coroutine continuation. A suspended caller
 * resumes with Unit on success or rethrows the reported exception on failure.
 */
package ru.pelraro.cloud.feature.elletec.data

import android.content.Context
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import ru.pelraro.cloud.service.network.tasks.DeleteFileTask
import ru.pelraro.cloud.utils.UserAgentProvider

class ContinuationTask(
    cloudPath: String,
    private val continuation: CancellableContinuation<Unit>,
    context: Context,
    userAgentProvider: UserAgentProvider
) : DeleteFileTask(
    context,
    cloudPath,
    false,
    false,
    null,
    false,
    userAgentProvider
) {

    /**
     * Both callbacks resume the same continuation, so the task is expected to report exactly one
     * outcome.
     */
    override fun sendDeleteFail(fullCloudFilePath: String?, exception: Exception) {
        continuation.resumeWithException(exception)
    }

    override fun sendDeleteSuccess(fullCloudFilePath: String?) {
        continuation.resume(Unit)
    }

}
