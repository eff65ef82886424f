/*
 * Deletes a cloud folder as a suspending call by wrapping the callback-based FolderDeleteTask in a
 * cancellable coroutine that runs on the IO dispatcher. The folder path is joined from the parent
 * path and the folder name. The task's success and failure callbacks resume the coroutine. The
 * task goes onto the dispatcher's folder-operations queue only if its beforeExecute check passes;
 * otherwise the call fails at once with CantDeleteFolderException.
 */
package ru.pelraro.cloud.feature.family.domain

import android.content.ContentResolver
import android.content.Context
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject
import ru.pelraro.cloud.service.network.NetworkTaskDispatcher
import ru.pelraro.cloud.service.network.tasks.FolderDeleteTask
import ru.pelraro.cloud.utils.UserAgentProvider
import team.vk.cloud.family.api.domain.DeleteRegularFolderUseCase

class DeleteRegularFolderUseCaseImpl(
    private val appContext: Context,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val userAgentProvider: UserAgentProvider,
    private val taskDispatcher: NetworkTaskDispatcher,
) : DeleteRegularFolderUseCase {
    @Throws(FolderDeleteTask.CantDeleteFolderException::class, IllegalStateException::class)
    override suspend fun delete(parentFolderAbsolutePath: String, folderName: String) {
        withContext(ioDispatcher) {
            // The caller stays suspended until one of the three resume paths below runs, and only
            // one of them should run for each task.
            suspendCancellableCoroutine<Unit> { continuation ->
                val fullPath = CloudFileSystemObject.joinPath(parentFolderAbsolutePath, folderName)
                // An anonymous subclass routes the task's outcome callbacks into the continuation;
                // the five boolean flags are passed through as given.
                val task = object : FolderDeleteTask(
                    appContext,
                    fullPath,
                    taskDispatcher,
                    true,
                    true,
                    true,
                    true,
                    true,
                    userAgentProvider,
                ) {
                    override fun handleFailure(
                        contentResolver: ContentResolver?,
                        fullCloudFolderPath: String,
                        exception: Exception?,
                    ) {
                        // Wraps the task's exception, which may be null, together with the path
                        // the task reports.
                        val error = FolderDeleteTask.CantDeleteFolderException(fullCloudFolderPath, exception)
                        continuation.resumeWith(Result.failure(error))
                    }

                    override fun handleSuccess(fullCloudFolderPath: String) {
                        continuation.resumeWith(Result.success(Unit))
                    }
                }

                // Stop the delete task when the caller's coroutine is cancelled
                continuation.invokeOnCancellation {
                    task.cancel()
                }

                // If beforeExecute returns false, nothing is enqueued, so no callback will ever
                // fire and this method must resume the coroutine itself.
                if (task.beforeExecute()) {
                    taskDispatcher.folderOperationsQueue.enqueue(task.taskKey, task)
                } else {
                    // Uses the locally joined fullPath and a synthetic IllegalStateException as
                    // the cause, because there is no task exception to wrap.
                    val error = FolderDeleteTask.CantDeleteFolderException(
                        fullPath,
                        IllegalStateException("Before execution finishes with error")
                    )
                    continuation.resumeWith(Result.failure(error))
                }
            }
        }
    }
}
