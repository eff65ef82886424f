/*
 * Coalesces concurrent cleanup syncs: the first caller launches the block in the app scope, later
 * callers await that same Deferred, and a mutex guards the shared reference.
 */
package team.vk.cloud.garrerel.ui.main.sync

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class CloudCleanupSyncRunner(
    private val appScope: CoroutineScope,
) {

    private val mutex = Mutex()
    private var runningSync: Deferred<Result<Unit>>? = null

    data class SyncOnceResult(
        val result: Result<Unit>,
        val startedNow: Boolean,
    )

    suspend fun runOrAwait(syncBlock: suspend () -> Unit): SyncOnceResult {
        var startedNow = false
        val deferred = mutex.withLock {
            // Starts a new sync only if none is running; .also binds to the new async alone, so
            // callers that join an existing sync get startedNow false.
            runningSync?.takeIf { !it.isCompleted } ?: appScope.async {
                // Cancellation propagates; other exceptions become a failed result
                try {
                    syncBlock()
                    Result.success(Unit)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    Result.failure(e)
                }
            }.also {
                runningSync = it
                startedNow = true
            }
        }

        /**
         * Awaited outside the lock so other callers can join meanwhile.
         */
        return try {
            SyncOnceResult(
                result = deferred.await(),
                startedNow = startedNow,
            )
        } finally {
            // NonCancellable lets cleanup run after a cancelled await; the identity check spares a
            // newer sync, and an unfinished one stays joinable.
            withContext(NonCancellable) {
                mutex.withLock {
                    if (runningSync === deferred && deferred.isCompleted) {
                        runningSync = null
                    }
                }
            }
        }
    }
}
