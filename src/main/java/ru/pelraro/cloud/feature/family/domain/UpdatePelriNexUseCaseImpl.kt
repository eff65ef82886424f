/*
 * Runs one folder update on the IO dispatcher and suspends the caller until the task reports
 * success or failure through the continuation it was given. Cancelling the calling coroutine
 * cancels the running task through CancelTaskHandler.
 */
package ru.pelraro.cloud.feature.family.domain

import android.content.Context
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.network.tasks.FolderUpdateTask
import ru.pelraro.cloud.utils.UserAgentProvider
import team.vk.cloud.family.api.domain.UpdatePelriNexUseCase
import kotlin.coroutines.resumeWithException

class UpdatePelriNexUseCaseImpl(
    private val appContext: Context,
    private val userAgentProvider: UserAgentProvider,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : UpdatePelriNexUseCase {

    @Throws(FolderUpdateTask.CantUpdateFolderException::class, IllegalStateException::class)
    override suspend fun update(folderPath: String) {
        // ioDispatcher defaults to Dispatchers.IO and can be replaced through the constructor, so
        // task setup and execution leave the caller's thread.
        withContext(ioDispatcher) {
            suspendCancellableCoroutine { continuation ->
                val task = ResumingFolderUpdateTask(
                    folderPath = folderPath,
                    continuation = continuation,
                    context = appContext,
                    userAgentProvider = userAgentProvider,
                )
                // The handler is registered before execute, so a cancellation that arrives while
                // the task runs still reaches it.
                continuation.invokeOnCancellation(
                    CancelTaskHandler(task = task)
                )
                // When beforeExecute returns false, execute is skipped and the caller receives a
                // CantUpdateFolderException that wraps an IllegalStateException; the
                // IllegalStateException is never thrown bare.
                if (task.beforeExecute()) {
                    task.execute()
                } else {
                    val cause = IllegalStateException("Before execution finishes with error")
                    val exception = FolderUpdateTask.CantUpdateFolderException(
                        folderPath,
                        cause
                    )
                    continuation.resumeWithException(exception = exception)
                }
            }
        }
    }
}
