/*
 * Deletes a cloud file from a coroutine by wrapping the callback-based ContinuationTask in a
 * cancellable suspension on the IO dispatcher. The task's success or failure callback resumes the
 * caller, and cancelling the caller cancels the task.
 */
package ru.pelraro.cloud.feature.elletec.data

import android.content.Context
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.utils.UserAgentProvider
import team.vk.cloud.elletec.impl.dependencies.CartRepository

class CartRepositoryImpl(
    private val context: Context,
    private val userAgentProvider: UserAgentProvider,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : CartRepository {

    override suspend fun deleteByCloudPath(cloudPath: String) {
        withContext(ioDispatcher) {
            suspendCancellableCoroutine { cont ->
                val task = ContinuationTask(
                    cloudPath = cloudPath,
                    continuation = cont,
                    context = context,
                    userAgentProvider = userAgentProvider
                )
                // The hook is registered before the task starts, so a cancellation that arrives
                // while the task is running still reaches task.cancel().
                cont.invokeOnCancellation {
                    task.cancel()
                }
                // When beforeExecute returns false, execute is never called and the caller fails
                // with IllegalStateException instead of hanging unresumed.
                if (task.beforeExecute()) {
                    task.execute()
                } else {
                    cont.resumeWithException(
                        IllegalStateException("Before execution finishes with error")
                    )
                }
            }
        }
    }

}
