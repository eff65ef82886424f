/*
 * Makes awaitReady wait until one initialization path is chosen. Exactly one of two calls makes
 * that choice: markAsyncInitializationNotUsed chooses the synchronous path, and
 * startAsyncInitialization launches a background initializer. The choice completes the ready
 * deferred once, with the launched job or with null. Callers of awaitReady then join that job and
 * recheck readiness through the provider. A lock guards the job and the completion, so the two
 * paths cannot both win.
 */
package ru.pelraro.social.auth.presentation

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ru.pelraro.util.log.Log

internal class SuperAppKitReadinessGate(
    private val isReadyProvider: () -> Boolean,
) {

    /**
     * Carries the launched job, or null when the synchronous path was chosen.
     */
    private class JobHolder(val job: Job?)

    private val log = Log.getLog("SuperAppKitReadiness")

    /**
     * Completed at most once; awaitReady suspends on it until a path is chosen.
     */
    private val ready = CompletableDeferred<JobHolder>()
    private val lock = Any()

    private var job: Job? = null

    private suspend fun runInitializer(initializer: suspend () -> Unit) {
        try {
            initializer()
        } catch (error: Throwable) {
            if (error is CancellationException) {
                // Cancellation is rethrown so the coroutine cancels rather than finishing as a
                // success.
                throw error
            }
            log.e("SuperAppKit initialization failed", error)
        }
    }

    /**
     * Waits until initialization attempt finishes and verifies global readiness.
     * Returns true only when SuperAppKit is initialized after awaiting.
     */
    suspend fun awaitReady(): Boolean {
        // Fast path
        if (isReady()) {
            return true
        }

        // Join background init, if any
        val holder = ready.await()
        // On the synchronous path there is no job, so the final check runs at once.
        holder.job?.join()

        // Final check
        return isReady()
    }

    /**
     * Returns true if SuperAppKit was initialized
     */
    fun isReady(): Boolean = isReadyProvider()

    fun markAsyncInitializationNotUsed() {
        synchronized(lock) {
            if (job == null) {
                // A repeat call finds the deferred already completed, so that complete does
                // nothing.
                ready.complete(JobHolder(null))
            } else {
                log.w("markAsyncInitializationNotUsed: async init is already running, ignoring")
            }
        }
    }

    fun startAsyncInitialization(
        scope: CoroutineScope,
        initializer: suspend () -> Unit,
    ) {
        synchronized(lock) {
            if (job != null) {
                log.d("startAsyncInitialization: already started")
                return
            }

            // Stops a launch after the synchronous path has been chosen, so an initializer runs at
            // most once.
            if (ready.isCompleted) {
                log.w("startAsyncInitialization: sync init path was already chosen, ignoring")
                return
            }

            val newJob = scope.launch {
                runInitializer(initializer)
            }
            // The job is stored before ready completes, still under the lock, so the check in
            // markAsyncInitializationNotUsed sees it.
            job = newJob
            ready.complete(JobHolder(newJob))
        }
    }
}
