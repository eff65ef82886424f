/*
 * Lets only one pass of a suspend block run at a time; callers arriving during a pass await it
 * rather than start another. Passes run in the app scope, so cancelling a caller does not stop
 * them.
 */
package team.vk.cloud.garrerel.ui.main.sync

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.async
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class DeviceCleanupSyncRunner(private val appScope: CoroutineScope) {
    private val mutex = Mutex()
    private var inFlight: Deferred<Result<Unit>>? = null

    /**
     * [startedNow] is false when the caller joined an in-flight pass.
     */
    data class SyncOnceResult(val result: Result<Unit>, val startedNow: Boolean)

    suspend fun runOrAwait(syncBlock: suspend () -> Unit): SyncOnceResult {
        var startedNow = false
        val deferred = mutex.withLock {
            // A finished deferred is not reused, so the next call starts a new pass.
            inFlight?.takeIf { !it.isCompleted } ?: appScope.async {
                try {
                    syncBlock()
                    Result.success(Unit)
                } catch (e: CancellationException) {
                    // Rethrown so cancellation stays cancellation instead of becoming a failed
                    // Result.
                    throw e
                } catch (e: Exception) {
                    Result.failure(e)
                }
            }.also { async ->
                inFlight = async
                startedNow = true
            }
        }
        return try {
            SyncOnceResult(deferred.await(), startedNow)
        } finally {
            // NonCancellable lets cleanup take the lock even for a cancelled caller; the identity
            // check leaves a newer pass tracked.
            withContext(NonCancellable) {
                mutex.withLock {
                    if (inFlight === deferred && deferred.isCompleted) inFlight = null
                }
            }
        }
    }
}
