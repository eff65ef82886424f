/*
 * Adapts the callback-style FolderUpdateTask to a coroutine. The error event resumes the supplied
 * continuation with an exception, and the success event resumes it with Unit.
 */
package ru.pelraro.cloud.feature.family.domain

import android.content.Context
import kotlinx.coroutines.CancellableContinuation
import ru.pelraro.cloud.service.network.tasks.FolderUpdateTask
import ru.pelraro.cloud.utils.UserAgentProvider
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class ResumingFolderUpdateTask(
    folderPath: String,
    private val continuation: CancellableContinuation<Unit>,
    context: Context,
    userAgentProvider: UserAgentProvider,
) : FolderUpdateTask(
    context,
    folderPath,
    false,
    userAgentProvider
) {

    override fun sendErrorEvent(fullCloudFolderPath: String, error: Exception?) {
        val exception = CantUpdateFolderException(
            fullCloudFolderPath,
            error
        )
        // The underlying error is wrapped together with the folder path, so callers catch a single
        // exception type.
        continuation.resumeWithException(exception = exception)
    }

    /**
     * The fingerprint and noChanges are dropped, so success only tells the caller that the update
     * finished.
     */
    override fun sendSuccessEvent(
        fullCloudFolderPath: String,
        fingerprint: ByteArray?,
        noChanges: Boolean,
    ) = continuation.resume(value = Unit)
}
