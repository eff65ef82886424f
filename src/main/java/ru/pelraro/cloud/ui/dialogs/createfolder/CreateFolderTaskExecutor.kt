/*
 * Turns the callback-based CreateFolderTask into a suspend call. execute builds a
 * CreateFolderCallbackTask that holds the coroutine continuation, runs it, and waits until one of
 * its callbacks resumes that continuation. Success resumes with the reported path; failure resumes
 * with an exception that execute turns into a failed Result.
 */
package ru.pelraro.cloud.ui.dialogs.createfolder

import android.content.Context
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import ru.pelraro.cloud.models.folder.CreateFolderRequestData
import ru.pelraro.cloud.service.network.tasks.CreateFolderTask
import ru.pelraro.cloud.utils.UserAgentProvider

class CreateFolderTaskExecutor(
    private val appContext: Context,
    private val userAgentProvider: UserAgentProvider
) : CreateFolderExecutor {

    // Cancellation is rethrown; any other exception becomes a failed Result.
    override suspend fun execute(requestData: CreateFolderRequestData): Result<String> = try {
        // Suspends until a callback, the beforeExecute check or cancellation completes the
        // continuation.
        Result.success(suspendCancellableCoroutine<String> { continuation ->
            val task = CreateFolderCallbackTask(
                data = requestData,
                continuation = continuation,
                context = appContext,
                userAgentProvider = userAgentProvider
            )

            // Cancelling the caller's coroutine also cancels the running task.
            continuation.invokeOnCancellation {
                task.cancel()
            }

            // When beforeExecute returns false, the task is never executed and the call fails
            // immediately.
            if (task.beforeExecute()) {
                task.execute()
            } else if (continuation.isActive) {
                continuation.resumeWithException(IllegalStateException("beforeExecute failed"))
            }
        })
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Result.failure(e)
    }

    class CreateFolderCallbackTask(
        data: CreateFolderRequestData,
        private val continuation: CancellableContinuation<String>,
        context: Context,
        userAgentProvider: UserAgentProvider
    ) : CreateFolderTask(context, data, userAgentProvider) {

        override fun onFolderCreateFail(fullCloudFolderPath: String?, error: Exception?) {
            super.onFolderCreateFail(fullCloudFolderPath, error)
            // The isActive check avoids resuming a continuation that was already cancelled or
            // resumed; a null error becomes a generic IllegalStateException.
            if (continuation.isActive) continuation.resumeWithException(error ?: IllegalStateException("create folder failed"))
        }

        override fun onFolderCreateSuccess(fullCloudFolderPath: String?) {
            super.onFolderCreateSuccess(fullCloudFolderPath)
            // A null path resumes with an empty string, so execute then succeeds with "".
            if (continuation.isActive) continuation.resume(fullCloudFolderPath ?: "")
        }
    }
}
