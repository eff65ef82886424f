/*
 * Keeps two id-keyed listener registries, one for quota updates and one for over-quota state, and
 * lets subclasses push updates to them. Every read or change of a registry runs in a coroutine
 * launched in the scope while that registry's mutex is held, so callers return at once and the
 * work happens later. Failures are passed to onExceptionCaught.
 */
package ru.pelraro.synolio.services.userquota

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.sync.Mutex
import kotlin.uuid.ExperimentalUuidApi
import kotlin.uuid.Uuid

/**
 * Abstract implementation of [UserQuotaService]
 * @param scope [CoroutineScope] where delivering user quota information runs
 * @param listenerIdGenerator a function that creates a unique listener id
 */
@ExperimentalUuidApi
abstract class AbstractQuotaService(
    scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default),
    private val listenerIdGenerator: () -> String = { Uuid.random().toString() }
) : UserQuotaService {
    // Adds a handler so uncaught failures in coroutines launched here go to onExceptionCaught;
    // with the default SupervisorJob, one failed launch does not cancel the others.
    protected val scope = scope + CoroutineExceptionHandler { _, exception ->
        onExceptionCaught(exception)
    }

    // Each registry has its own mutex, so over-quota and quota deliveries never wait on each
    // other.
    private val userQuotaListenersMutex = Mutex()
    private val overQuotaListenersMutex = Mutex()

    protected val userQuotaListeners = mutableMapOf<String, (quota: UserQuota) -> Unit>()
    protected val overQuotaListeners = mutableMapOf<String, (overQuotaState: OverQuotaState) -> Unit>()

    protected fun deliverOverQuotaUpdate(
        overQuotaState: OverQuotaState
    ) {
        synchronizedWith(overQuotaListenersMutex) {
            for (listener in overQuotaListeners.values) {
                listener(overQuotaState)
            }
        }
    }

    protected fun deliverQuotaUpdate(quota: UserQuota) {
        synchronizedWith(userQuotaListenersMutex) {
            for (listener in userQuotaListeners.values) {
                // Catching per listener lets the remaining listeners still get the update when one
                // throws.
                try {
                    listener(quota)
                } catch (e: Exception) {
                    onExceptionCaught(e)
                }
            }
        }
    }

    // Returns the Job without waiting; the action runs later under the lock, and unlock in finally
    // frees the lock even if the action throws.
    private fun synchronizedWith(mutex: Mutex, action: () -> Unit): Job = scope.launch {
        mutex.lock()
        try {
            action()
        } finally {
            mutex.unlock()
        }
    }

    protected open fun onExceptionCaught(th: Throwable) {}

    override fun addOverQuotaStateChangedListener(listener: (overQuotaState: OverQuotaState) -> Unit): String {
        // The id is returned before the launched registration runs, so updates delivered right
        // after this call may not reach this listener.
        val newListenerId = listenerIdGenerator()
        synchronizedWith(overQuotaListenersMutex) {
            overQuotaListeners[newListenerId] = listener
        }
        return newListenerId
    }

    override fun addUserQuotaChangedListener(listener: (quota: UserQuota) -> Unit): String {
        val newListenerId = listenerIdGenerator()
        synchronizedWith(userQuotaListenersMutex) {
            userQuotaListeners[newListenerId] = listener
        }
        return newListenerId
    }

    override fun removeOverQuotaStateChangedListener(id: String) {
        synchronizedWith(overQuotaListenersMutex) {
            overQuotaListeners.remove(id)
        }
    }

    override fun removeUserQuotaChangedListener(id: String) {
        synchronizedWith(userQuotaListenersMutex) {
            userQuotaListeners.remove(id)
        }
    }
}
