/*
 * Fetches metadata for a list of cloud paths by running a MultistatTask and suspending the caller
 * until the task calls back. The found objects and the per-path problems come back together as a
 * pair, and task errors are rethrown to the caller.
 */
package ru.pelraro.cloud.data.sources.metad

import android.content.Context
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject
import ru.pelraro.cloud.net.cloudapi.api2.MultistatRequest
import ru.pelraro.cloud.utils.UserAgentProvider

class FileStatRemoteDataSource(
    private val context: Context,
    private val userAgentProvider: UserAgentProvider
) {
    // Wraps the callback-based multistat task into a cancellable suspend call
    suspend fun fetchFileStats(
        paths: List<String>
    ) = suspendCancellableCoroutine<Pair<List<CloudFileSystemObject>, List<MultistatRequest.PathProblem>>> { cont ->
        val task = object :
            MultistatTask(context, paths, userAgentProvider) {
            override fun onResult(response: MultistatRequest.MultistatResponse) {
                // Both lists are returned together, so callers get partial successes alongside
                // per-path failures.
                cont.resume(response.objects to response.problems)
            }

            override fun onError(ex: Exception) {
                cont.resumeWithException(ex)
            }

            // Left empty because the coroutine's own cancellation already ends the suspension.
            override fun onCancel() {}
        }
        // Registered before execute so that cancelling the caller also cancels the running task.
        cont.invokeOnCancellation {
            task.cancel()
        }
        task.execute()
    }
}
