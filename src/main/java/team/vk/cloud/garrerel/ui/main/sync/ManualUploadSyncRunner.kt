/*
 * Ensures at most one sync block runs at a time: callers that arrive while a sync is active await
 * the same Deferred instead of starting another. The mutex guards reading and replacing
 * syncDeferred, the job runs in appScope, and each caller gets the shared result plus whether it
 * started the run itself.
 */
package team.vk.cloud.garrerel.ui.main.sync

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class ManualUploadSyncRunner(
    private val appScope: CoroutineScope,
) {
    private val mutex = Mutex()
    private var syncDeferred: Deferred<Result<Unit>>? = null

    /** Joins a sync that is still running, or starts a new one in [appScope]. */
    suspend fun runOrAwait(syncBlock: suspend () -> Unit): SyncOnceResult {
        val (deferred, startedNow) =
            mutex.withLock {
                val current = syncDeferred
                // A completed or cancelled job is never reused, so the next call starts a fresh
                // sync.
                if (current?.isActive == true) {
                    current to false
                } else {
                    val newDeferred =
                        appScope.async {
                            try {
                                syncBlock()
                                Result.success(Unit)
                            } catch (e: CancellationException) {
                                throw e
                            } catch (e: Exception) {
                                Result.failure(e)
                            }
                        }
                    syncDeferred = newDeferred
                    newDeferred to true
                }
            }

        return SyncOnceResult(
            result = deferred.await(),
            startedNow = startedNow,
        )
    }

    data class SyncOnceResult(
        val result: Result<Unit>,
        val startedNow: Boolean,
    )
}
